/*
 * Static logging helpers that forward to android.util.Log under a default tag or a given tag. A
 * call is dropped when DEBUG is off or when the message or the tag is null or empty.
 */
package com.tencent.liteav.liveroom.utils.readfile;

import android.text.TextUtils;
import android.util.Log;

public final class TLog {
    private static final String LOG_TAG = "superFileLog"; // 日志默认TAG
    /**
     * 是否需要打印bug
     */
    private static boolean DEBUG = true;

    private TLog() {
    }

    public static void e(String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.e(LOG_TAG, msg + "");
        }
    }

    public static void i(String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        // With an explicit tag, an empty tag suppresses the log instead of falling back to
        // LOG_TAG.
        if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }
}
