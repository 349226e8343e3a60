// Stand-in for com.zxn.webview, which no registry here serves: only the members this app calls, on the plain android.webkit WebView its callers use.
package com.zxn.webview;

import android.util.Log;

public class Logger {
    private static final String TAG = "LoadWebView";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
