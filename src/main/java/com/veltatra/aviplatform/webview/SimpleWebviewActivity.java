/*
 * Shows a single web page full-screen by adding one WebFrag to the content area. The URL and
 * optional title arrive as Intent extras set by jumpTo. The back key and the back button both step
 * back through the page's web history first, and the activity closes only once no history remains.
 * When destroyed, the activity clears the app cache through DataClearUtils.
 */
package com.veltatra.aviplatform.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.DataClearUtils;
import com.veltatra.uiframe.baseUl.BaseActivity;

public class SimpleWebviewActivity extends BaseActivity {
    private String mHtmlUrl,title;
    private String mPhoneNum;
    private WebFrag mWebFrag;
    /**
     * These extra keys are read only by this activity, which passes the values on to
     * WebFrag.newInstance.
     */
    private static final String ARG_URL = "param1";
    private static final String ARG_TITLE = "param2";
    private static final String ARG_WELFATE="WELFARE";
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-Activity Context, such as
     * the application context. Without the flag, startActivity from such a context fails.
     */
    public static void jumpTo(Context context, String htmlUrl) {
        Intent intent = new Intent(context, SimpleWebviewActivity.class);
        intent.putExtra(ARG_URL, htmlUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpTo(Context context, String htmlUrl, String title) {
        Intent intent = new Intent(context, SimpleWebviewActivity.class);
        intent.putExtra(ARG_URL, htmlUrl);
        intent.putExtra(ARG_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHtmlUrl = getIntent().getStringExtra(ARG_URL);
        // This is null when the one-argument jumpTo was used. WebFrag then falls back to the
        // page's own title.
        title = getIntent().getStringExtra(ARG_TITLE);
        setStatusBarColor(R.color.c_ffffff);
        mWebFrag = WebFrag.newInstance(mHtmlUrl, title);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getFragmentManager().beginTransaction().add(android.R.id.content, mWebFrag).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK，网页能后退则后退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebFrag != null) {
                if (mWebFrag.canGoBack()) {
                    mWebFrag.goBack();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // WebFrag's title-bar back arrow also calls this method, so the arrow follows the same
        // history-first rule.
        if (mWebFrag != null && mWebFrag.canGoBack()) {
            mWebFrag.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cache clearing runs after the base teardown, once the fragment's WebView has been
        // destroyed in its onDestroyView.
        super.onDestroy();
        //清除缓存
       DataClearUtils.clearAllCache(this);

    }
}
