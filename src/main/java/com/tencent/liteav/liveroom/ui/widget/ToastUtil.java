package com.tencent.liteav.liveroom.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示；同一时刻只保留一条，新提示替换旧提示。
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
