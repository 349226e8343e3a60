// Stand-in for com.zxn.webview, which no registry here serves: only the members this app calls, on the plain android.webkit WebView its callers use.
package com.zxn.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Chrome client bound to the page's activity; logs the load progress. */
public class LoadWebChromeClient extends WebChromeClient {
    protected final Activity mActivity;

    public LoadWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.log("progress " + newProgress + ": " + view.getUrl());
    }
}
