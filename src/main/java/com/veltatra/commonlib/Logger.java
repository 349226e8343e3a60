/*
 * Sends debug-level messages to Logcat, all under one fixed tag.
 */
package com.veltatra.commonlib;

import android.util.Log;

public class Logger {

    private static final String TAG = "AfkInterceptor";

    public static void log(String message){
        Log.d(TAG, message);
    }
}
