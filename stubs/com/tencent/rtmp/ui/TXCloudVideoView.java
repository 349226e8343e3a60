// Stand-in for the TRTC SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView, LiteAVSDK), whose native
// renderer can't load here: a FrameLayout on which the TRTCCloud stand-in "renders" a stream as a coloured
// frame labelled with the stream's user id. Only the members the app and its live-room model use.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {
    private TextView mFrame;
    private TextView mLog;
    private String mUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stand-in renderer: shows the video of {@code userId}, or clears the view when it is null. */
    public void render(String userId) {
        mUserId = userId;
        if (userId == null) {
            if (mFrame != null) removeView(mFrame);
            mFrame = null;
            updateLog();
            return;
        }
        if (mFrame == null) {
            mFrame = new TextView(getContext());
            mFrame.setGravity(Gravity.CENTER);
            mFrame.setTextColor(Color.WHITE);
            addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mFrame.setBackgroundColor(Color.HSVToColor(new float[]{(userId.hashCode() & 0x7fffffff) % 360, 0.6f, 0.5f}));
        mFrame.setText(userId);
        updateLog();
    }

    /** Shows or hides the debug overlay: which stream the view shows. */
    public void showLog(boolean show) {
        if (show && mLog == null) {
            mLog = new TextView(getContext());
            mLog.setTextColor(Color.YELLOW);
            addView(mLog, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        } else if (!show && mLog != null) {
            removeView(mLog);
            mLog = null;
        }
        updateLog();
    }

    private void updateLog() {
        if (mLog != null) {
            mLog.setText(mUserId != null ? "video: " + mUserId : "no video");
            bringChildToFront(mLog);
        }
    }

    /** The user whose video this view shows, or null. */
    public String getRenderedUserId() {
        return mUserId;
    }
}
