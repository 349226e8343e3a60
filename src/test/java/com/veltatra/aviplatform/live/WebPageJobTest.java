/*
 * Opens the first goods row of live 60003's detail page in SimpleWebviewActivity and exercises the
 * appFunc PayJS bridge that the page calls. The first test checks the loaded URL, the login
 * cookies set for it, a login started by JumpLoginPage, and the token refresh and reload after
 * LoginInvalid. The second test ends the server's sessions so the refresh fails; the app then
 * drops the login and sends the LoginAction intent.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.webview.PayJS;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.commonlib.AfkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J46: an H5 page (a live's goods page) in SimpleWebviewActivity, and what the page asks of the app. */
public class WebPageJobTest extends LiveAppTest {
    /**
     * These fields are set by openGoodsPage and shared by the later steps of each test.
     */
    private SimpleWebviewActivity page;
    private ShadowWebView web;
    private PayJS appFunc;

    /** Logs in and opens the first goods page of an ended live's goods strip. */
    private String openGoodsPage() {
        logIn(PHONE);
        LiveDetailActivity detail = LiveDetailJobTest.detail("60003");
        RecyclerView goods = detail.findViewById(R.id.rv_goods_list);
        idleUntil(() -> goods.getAdapter().getItemCount() == 2);
        tapRow(goods, 0, R.id.rl_item_layout);
        page = opened(detail, SimpleWebviewActivity.class);
        web = shadowOf((WebView) page.findViewById(R.id.webView));
        appFunc = (PayJS) web.getJavascriptInterface("appFunc");
        // Returns the URL handed to the web activity in param1, which the tests compare with what
        // the WebView actually loaded.
        return page.getIntent().getStringExtra("param1");
    }

    private static String cookies(String url) {
        // CookieManager returns every cookie for the URL as one string of name=value pairs
        // separated by semicolons, so the checks use contains.
        return CookieManager.getInstance().getCookie(url);
    }

    @Test
    public void goodsPageGetsTheLoginAsCookiesSendsToLoginAndRefreshesItsToken() {
        String url = openGoodsPage();
        assertTrue(url, url.contains("#/category/list/detail?id=s1&bindingId=90001&"));
        assertEquals(url, web.getLastLoadedUrl());
        String cookies = cookies(url);
        assertTrue(cookies, cookies.contains("token=" + AfkConfig.getAToken()) && cookies.contains("userId=10001")
                && cookies.contains("enterpriseId=20001"));

        // The page sends the user to log in: the form shows, and the login returns to the page with its cookies.
        appFunc.JumpLoginPage();
        idleUntil(() -> true);
        // The login screen is built from the intent the page started, so it gets the same extras
        // as a real launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        String before = AfkConfig.getAToken();
        logInWith(login, PHONE);
        idleUntil(login::isFinishing);
        // Opened from the page, the login finishes without starting another screen, which returns
        // the user to the page.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotEquals(before, AfkConfig.getAToken());
        // A fresh login changes the token, and the page's cookies follow the new one.
        assertTrue(cookies(url).contains("token=" + AfkConfig.getAToken()));

        // The page's session has run out: the app trades the login's refresh token for new tokens and reloads.
        String expired = AfkConfig.getAToken();
        appFunc.LoginInvalid();
        // The refresh is asynchronous, so the test waits until the stored token differs from the
        // one saved before.
        idleUntil(() -> !expired.equals(AfkConfig.getAToken()));
        assertNotEquals(expired, AfkConfig.getAToken());
        assertTrue(AfkConfig.hasLoginBusiness());
        // After refreshing, the page loads the same URL again.
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(cookies(url).contains("token=" + AfkConfig.getAToken()));
    }

    @Test
    public void aSessionThatCannotBeRefreshedEndsInTheLoginScreen() {
        openGoodsPage();
        // endSessions makes the server refuse the refresh as well, so LoginInvalid cannot get new
        // tokens.
        server.endSessions();
        appFunc.LoginInvalid();
        idleUntil(() -> !AfkConfig.hasLoginBusiness());
        assertFalse(AfkConfig.hasLoginBusiness());
        // The login is started from the application context rather than the page, so the
        // application's shadow records the intent.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.veltatra.aviplatform.login.LoginAction", login.getAction());
        // The intent names only an action; resolving it through the package manager shows that it
        // reaches LoginActivity.
        assertEquals(LoginActivity.class.getName(), page.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }
}
