package com.veltatra.commonlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts through the application context, from any thread. Empty messages are not shown; a new
 * toast replaces the one still showing.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    /** Short toast at the default position. */
    public static void showToast(String message) {
        show(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    /** Long toast, for server messages the user should have time to read. */
    public static void toast(String message) {
        show(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG, false);
    }

    /** Short toast in the middle of the screen. */
    public static void showCustomToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    private static void show(final Context context, final String message, final int duration, final boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(context, message, duration, center);
                }
            });
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), message, duration);
        if (center) {
            current.setGravity(Gravity.CENTER, 0, 0);
        }
        current.show();
    }
}
