/*
 * Passes short messages to the commonlib ToastUtils.showToast with the same arguments.
 */
package com.tencent.liteav.liveroom.ui.widget;

import android.content.Context;

import com.veltatra.commonlib.ToastUtils;

/**
 * 短时提示；同一时刻只保留一条，新提示替换旧提示（由 commonlib 的 ToastUtils 显示）。
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }
}
