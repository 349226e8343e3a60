package com.veltatra.aviplatform.utils;

import android.app.Activity;
import android.view.View;

/**
 * 分享直播 (MyAouter.share): the same sheet as ShareUtils with the live's id, share URL, title,
 * description and cover. The live screens count the share themselves, so nothing is recorded here.
 */
public class MyShareUtils extends ShareUtils {

    public MyShareUtils(Activity activity, View parentView) {
        super(activity, parentView);
    }

    @Override
    protected void recordShare() {
    }
}
