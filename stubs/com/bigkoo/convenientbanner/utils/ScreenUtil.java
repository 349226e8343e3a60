// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve: only the members this app calls.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
