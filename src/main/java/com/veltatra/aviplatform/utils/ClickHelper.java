package com.veltatra.aviplatform.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the last accepted one within 800 ms.
 */
public class ClickHelper {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
