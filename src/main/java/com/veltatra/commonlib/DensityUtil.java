package com.veltatra.commonlib;

import android.content.res.Resources;

/**
 * dp to px with the system display density, for code without a Context.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
