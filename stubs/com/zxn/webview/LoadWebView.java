// Stand-in for com.zxn.webview, which no registry here serves: only the members this app calls, on the plain android.webkit WebView its callers use.
package com.zxn.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript and DOM storage on, that keeps http(s) links inside itself, hands other schemes
 * (tel:, weixin:, ...) to the activity set, and loads pages with the login carried as cookies.
 */
public class LoadWebView extends WebView {
    private Activity mActivity;

    public LoadWebView(Context context) {
        this(context, null);
    }

    public LoadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (mActivity != null) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Logger.log("no app for " + url);
                    }
                }
                return true;
            }
        });
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Sets the login cookies for url, then loads it. */
    public void loadUrl(String url, String token, String userId, String enterpriseId) {
        setLoginCookie(url, token, userId, enterpriseId);
        loadUrl(url);
    }

    /** Writes token, userId and enterpriseId as cookies for url's site. */
    public void setLoginCookie(String url, String token, String userId, String enterpriseId) {
        if (url == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + (token == null ? "" : token));
        cookieManager.setCookie(url, "userId=" + (userId == null ? "" : userId));
        cookieManager.setCookie(url, "enterpriseId=" + (enterpriseId == null ? "" : enterpriseId));
        cookieManager.flush();
        Logger.log("cookies for " + url + ": " + cookieManager.getCookie(url));
    }
}
