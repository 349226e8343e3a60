/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * turn them on.
 */
package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.veltatra.commonlib.BaseApplication;

public class NoticeUtils {
    /**
     * 通知权限是否开启
     */
    public static boolean IsHasopenNotice(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页 (the app details page before Android 8).
     */
    public static void openNotice() {
        // Uses the application context so no activity is needed; starting an activity from a
        // non-activity context requires the NEW_TASK flag added below.
        Context context = BaseApplication.getAppContext();
        Intent intent;
        // Android 8 (O) added a per-app notification settings action keyed by package name. Older
        // versions fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
