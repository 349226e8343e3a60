/*
 * A global click throttle. judgeCanClick returns true only when more than 1000 ms have passed
 * since the previous call, which is always the case on the first call since lastClickTime starts
 * at 0.
 */
package com.veltatra.commonlib;

public class FastClickUtils {

    private static int spaceTime = 1000;
    private static long lastClickTime;
    private static boolean isAllowClick = true;

    public static boolean judgeCanClick() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > spaceTime) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // Updated on rejected calls too, so taps kept under 1000 ms apart stay blocked
        // indefinitely.
        lastClickTime = curClickTime;

        return isAllowClick;
    }

}
