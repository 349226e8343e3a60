package com.veltatra.commonlib;

import android.os.Build;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class PopWindowUtils {

    /**
     * Lets the popup be laid out over the whole screen, status bar included (needFullScreen), or
     * only below it. Before Android 10 the switch is not public API, so it is reached by
     * reflection; a failure leaves the popup as it was.
     */
    public static void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setIsLaidOutInScreen(needFullScreen);
            return;
        }
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setLayoutInScreenEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, needFullScreen);
        } catch (Exception e) {
            Logger.log("fitPopupWindowOverStatusBar: " + e);
        }
    }
}
