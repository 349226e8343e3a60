package com.veltatra.aviplatform.utils;

import android.app.Activity;
import android.view.View;

/**
 * Second live share entry (MyAouter.share2), with the same data and sheet as MyShareUtils.
 */
public class MyShareUtils2 extends MyShareUtils {

    public MyShareUtils2(Activity activity, View parentView) {
        super(activity, parentView);
    }
}
