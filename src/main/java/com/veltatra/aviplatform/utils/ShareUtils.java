package com.veltatra.aviplatform.utils;

import android.app.Activity;
import android.view.View;

import com.veltatra.networkframe.utils.DynamicShareRecordUtils;
import com.veltatra.uiframe.share.ShareChannel;
import com.veltatra.uiframe.share.ShareDialog;

/**
 * 分享动态: opens the WeChat share sheet for a dynamic's page and counts the share on the server.
 * The thumbnail is fetched from the image URL (ShareChannel from 0).
 */
public class ShareUtils {
    protected final Activity activity;
    protected final View parentView;
    protected final ShareChannel channel = new ShareChannel();

    public ShareUtils(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    public void setShareData(String dataId, String shareUrl, String title, String content, String imageUrl) {
        channel.setDataId(dataId);
        channel.setShareUrl(shareUrl);
        channel.setTitle(title);
        channel.setContent(content);
        channel.setShareImageUrl(imageUrl);
    }

    public void open() {
        if (activity.isFinishing()) {
            return;
        }
        new ShareDialog(activity, channel).show();
        recordShare();
    }

    /**
     * 动态分享加1
     */
    protected void recordShare() {
        DynamicShareRecordUtils.insertDt(channel.getDataId());
    }
}
