/*
 * Shows a bottom-anchored, full-width dialog with two WeiXin targets, timeline and single chat,
 * plus a dismiss area. Each target click builds a fresh Share subclass for the same ShareChannel,
 * checks that WeiXin is installed, then either shares or shows a toast, and closes the dialog
 * either way.
 */
package com.veltatra.uiframe.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltatra.commonlib.ToastUtils;
import com.veltatra.uiframe.R;

public class ShareDialog extends Dialog {

    private Activity mContext;
    LinearLayout shareWxnFriendCircle;
    LinearLayout shareWxnFriend;
    RelativeLayout alDismiss;
    private ShareChannel channel;

    /**
     * Takes an Activity rather than a plain Context because the Share constructors require one.
     */
    public ShareDialog(@NonNull Activity context, ShareChannel shareChannel) {
        super(context, R.style.dl_dialog_style);
        mContext = context;
        channel = shareChannel;
        View view = LayoutInflater.from(context).inflate(R.layout.share_weixin_dialog, null);
        setContentView(view);
        shareWxnFriendCircle = view.findViewById(R.id.share_wxn_friend_circle);
        shareWxnFriend = view.findViewById(R.id.share_wxn_friend);
        alDismiss = view.findViewById(R.id.al_dismiss);
        shareWxnFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share share = new WeiXinTimelineShare(mContext, channel);
                // Dismiss follows in both branches; with From 0 the actual send happens later from
                // the thumbnail callback, after the dialog has already closed.
                if (share.isIntalled()) {
                    share.share();
                } else {
                    ToastUtils.showToast("未安装微信");
                }
                dismiss();
            }
        });
        shareWxnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance per click also creates a new IWXAPI handle each time.
                Share weiXinFriendShare = new WeiXinFriendShare(mContext, channel);
                if (weiXinFriendShare.isIntalled()) {
                    weiXinFriendShare.share();
                } else {
                    ToastUtils.showToast("未安装微信");
                }
                dismiss();
            }
        });
        alDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window attributes are set after setContentView so the sheet spans the screen width,
        // sizes to its content and sits at the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

}
