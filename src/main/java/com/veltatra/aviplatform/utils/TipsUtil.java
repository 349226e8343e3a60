package com.veltatra.aviplatform.utils;

import android.app.Activity;
import android.view.WindowManager;

public class TipsUtil {
    /**
     * 设置页面透明度: 1f is opaque; lower values dim the activity behind a popup.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
