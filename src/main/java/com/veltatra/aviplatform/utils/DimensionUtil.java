package com.veltatra.aviplatform.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display density, so it needs no Context.
 */
public class DimensionUtil {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
