package com.veltatra.commonlib;

import android.content.Context;

/**
 * dp to px with the density of the given context, rounded to the nearest pixel.
 */
public class DipUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
