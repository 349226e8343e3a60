/*
 * A single co-host tile that stacks a full-size cloud video view with a kick-out label in the
 * top-end corner. The label is hidden until showKickoutBtn(true) is called. The package-private
 * fields userId, isUsed and isPK, and the click listener setter, are left for code in the same
 * package to set. This class only reads userId back.
 */
package com.tencent.liteav.liveroom.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.liveroom.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 一个连麦画面：内含渲染视频的 TXCloudVideoView 和右上角的“踢出”按钮（默认隐藏）。
 * 由 TCVideoViewMgr 按用户分配和回收。
 */
public class TCVideoView extends FrameLayout {
    private final TXCloudVideoView mPlayerVideo;
    private final TextView         mKickoutBtn;
    /**
     * None of these three fields is set in this class. They start as null and false.
     */
    String  userId;
    boolean isUsed;
    boolean isPK;

    public TCVideoView(Context context) {
        this(context, null);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerVideo = new TXCloudVideoView(context);
        addView(mPlayerVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mKickoutBtn = new TextView(context);
        mKickoutBtn.setText(R.string.trtcliveroom_kick_out);
        mKickoutBtn.setTextColor(0xFFFFFFFF);
        mKickoutBtn.setBackgroundResource(R.drawable.color_ff5933_16dp_solid_shape);
        // 4 dp converted to pixels and truncated, for example density 3 gives 12 px. The label
        // then gets 24 px of horizontal padding and 12 px of vertical padding.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mKickoutBtn.setPadding(pad * 2, pad, pad * 2, pad);
        mKickoutBtn.setVisibility(View.GONE);
        // The label is added after the video view, so it is drawn on top of the video in the
        // top-end corner.
        addView(mKickoutBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public TXCloudVideoView getPlayerVideo() {
        return mPlayerVideo;
    }

    public void showKickoutBtn(boolean show) {
        mKickoutBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is attached to the kick-out label, and only code in the same package can set
     * it.
     */
    void setOnKickoutListener(View.OnClickListener listener) {
        mKickoutBtn.setOnClickListener(listener);
    }

    public String getUserId() {
        return userId;
    }
}
