/*
 * Shows a full-screen popup at the bottom of the publish-dynamic screen offering the album or
 * video recording, and hands the choice to ReleaseNewsActivity. The constructor reuses the picture
 * picker layout and relabels its two options for video. While the popup shows, the activity
 * background is dimmed to 0.7. The dismiss listener restores it to 1 however the popup closes.
 */
package com.veltatra.aviplatform.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.ReleaseNewsActivity;

/**
 * 选择视频弹窗 of the publish-dynamic screen: album (the app's video picker) or recording a video.
 * Same layout and behaviour as live/PictureSelectUtils2, with video actions.
 */
public class PictureSelectUtils implements View.OnClickListener {
    private final ReleaseNewsActivity mActivity;
    private final View parentView;
    private final PopupWindow pop;

    public PictureSelectUtils(ReleaseNewsActivity activity, View parentView) {
        this.mActivity = activity;
        this.parentView = parentView;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_select_pictureutils, null);
        TextView album = contentView.findViewById(R.id.view_selet_pictureutils_xiangce);
        TextView record = contentView.findViewById(R.id.view_selet_pictureutils_paizhao);
        album.setText(R.string.app_select_video_album);
        record.setText(R.string.app_select_video_record);
        album.setOnClickListener(this);
        record.setOnClickListener(this);
        contentView.findViewById(R.id.view_selet_pictureutils_quxiao).setOnClickListener(this);
        // -1 for both sizes is MATCH_PARENT, so the popup covers the window and its layout places
        // the options.
        pop = new PopupWindow(contentView, -1, -1);
        pop.setOnDismissListener(() -> TipsUtil.setBackgroundAlpha(mActivity, 1f));
    }

    /**
     * 打开窗口; a second call while it shows closes it.
     */
    public void openWindow() {
        // Works as a toggle: when already showing, this call only closes it.
        if (pop.isShowing()) {
            pop.dismiss();
            return;
        }
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming comes after showing; dismissal reverses it through the dismiss listener.
        TipsUtil.setBackgroundAlpha(mActivity, 0.7f);
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses first, including cancel, whose only effect is closing; the
        // background alpha is then restored by the dismiss listener.
        pop.dismiss();
        int id = v.getId();
        if (id == R.id.view_selet_pictureutils_xiangce) {
            mActivity.selectPicture();
        } else if (id == R.id.view_selet_pictureutils_paizhao) {
            // RecordVideo asks for the camera and microphone itself.
            mActivity.RecordVideo();
        }
    }
}
