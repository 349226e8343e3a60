/*
 * Opens H5 pages in SimpleWebviewActivity and calls the PayJS object registered on its WebView as
 * appFunc, as a page script would. With the server up, two picked pictures are uploaded and the
 * page gets a javascript: call whose URLs serve the same bytes. With the server stopped, a toast
 * appears and the page gets no such call. Sharing opens a share sheet whose chat targets toast
 * 未安装微信 and close the sheet. This holds also for empty fields.
 */
package com.veltatra.aviplatform.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ApiService;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.LoginStatusBean;
import com.veltatra.uiframe.share.ShareDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J47 and J48: an H5 page in SimpleWebviewActivity calls the app's bridge `appFunc` (PayJS). */
public class WebBridgeJobTest extends AppTest {

    /** Logs the seeded merchant in as LoginPresenter does: a code sent to the phone, then the login. */
    private void logIn() throws Exception {
        ApiService api = ServiceManager.getApiService();
        Map<String, String> send = new HashMap<>();
        send.put("mobile", PHONE);
        // The code request carries a fixed verifyCode and timeKey; the login then reads back the
        // code the server sent.
        send.put("verifyCode", "abcdefgh");
        send.put("timeKey", "1");
        api.sendVerifyCode(send).execute();
        Map<String, Object> login = new HashMap<>();
        login.put("loginCode", PHONE);
        login.put("verifyCode", server.lastCode(PHONE));
        login.put("systemID", "601");
        // The login must return a body, because its tokens are read at once.
        LoginStatusBean bean = api.loginByMobile(login).execute().body();
        // The three tokens and the business flag are stored in AfkConfig so that the uploads below
        // run with this session.
        AfkConfig.setUToken(bean.getUToken());
        AfkConfig.setAToken(bean.getAToken());
        AfkConfig.setRToken(bean.getRToken());
        AfkConfig.setHasLoginBusiness(true);
    }

    /**
     * Both fields are set by openPage and read by the tests after it.
     */
    private SimpleWebviewActivity page;
    private ShadowWebView web;

    private PayJS openPage(String url) {
        // The page URL is passed in param1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebviewActivity.class).putExtra("param1", url);
        page = Robolectric.buildActivity(SimpleWebviewActivity.class, intent).setup().get();
        web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The bridge is the JavaScript interface registered under appFunc, cast to PayJS.
        return (PayJS) web.getJavascriptInterface("appFunc");
    }

    /** The page asks for two invoice pictures; the picker returns two files written here. */
    private ArrayList<ImageItem> pickTwoInvoicePictures() throws Exception {
        // The query is appended directly to the invoice page URL.
        PayJS appFunc = openPage(H5Url.INVOCHER_MANAGER + "orderId=1");
        // Asks for two invoice pictures; the picker must then be limited to two.
        appFunc.openImagePick("{\"num\":2,\"type\":\"invoice\"}");
        idleUntil(() -> true);
        // The bridge must have started the image grid for a result.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());

        // The picker is not run. Two files with different contents are written to the cache and
        // handed back as its result items, so that each uploaded URL can be compared byte for
        // byte.
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.png"}) {
            File f = new File(page.getCacheDir(), name);
            Files.write(f.toPath(), ("picture " + name).getBytes());
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            picked.add(item);
        }
        // The items come back with the picker's item result code, as the picker would send them.
        shadowOf(page).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        return picked;
    }

    @Test
    public void pagePicksPicturesAndGetsTheirUploadedUrls() throws Exception {
        logIn();
        ArrayList<ImageItem> picked = pickTwoInvoicePictures();
        // The upload finishes later. Its answer reaches the page as a javascript: URL loaded into
        // the WebView.
        idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:"));

        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:imageuploadResult([") && js.endsWith("])"));
        // The argument is parsed with Gson as a JSON array of strings after the prefix and the
        // closing bracket are cut. For example, javascript:imageuploadResult(["u1","u2"]) yields
        // u1 and u2.
        String[] urls = new Gson().fromJson(js.substring("javascript:imageuploadResult(".length(), js.length() - 1), String[].class);
        assertEquals(2, urls.length);
        OkHttpClient http = new OkHttpClient();
        // Each URL must serve the bytes of the file picked at the same position, so the order is
        // kept.
        for (int i = 0; i < 2; i++) {
            byte[] stored = http.newCall(new Request.Builder().url(urls[i]).build()).execute().body().bytes();
            assertArrayEquals(Files.readAllBytes(new File(picked.get(i).path).toPath()), stored);
        }
    }

    @Test
    public void uploadFailureTellsTheUserAndAnswersThePageNothing() throws Exception {
        logIn();
        // The server is stopped before the pick, so the upload has nothing to reach.
        server.stop();
        pickTwoInvoicePictures();
        idleUntil(() -> "上传出现异常!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传出现异常!", ShadowToast.getTextOfLatestToast());
        // After a failed upload, the page gets no javascript: answer.
        assertFalse(web.getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void pageSharesToWeChatWhichIsNotInstalled() throws Exception {
        logIn();
        PayJS appFunc = openPage(H5Url.GOOD_DETAIL + "id=1");
        // The share request is a JSON string with a thumbnail URL, title, detail and page URL.
        appFunc.ShareMethod("{\"shareThumbURL\":\"" + server.baseUrl() + "files/none.png\",\"shareTitle\":\"好物\","
                + "\"shareDetail\":\"详情\",\"sharewebpageUrl\":\"" + H5Url.GOOD_DETAIL + "id=1\"}");
        idleUntil(() -> true);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // The chat-friend target must toast 未安装微信 and close the sheet.
        sheet.findViewById(R.id.share_wxn_friend).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // A second share with an empty thumbnail and detail must still open a new sheet.
        appFunc.ShareMethod("{\"shareThumbURL\":\"\",\"shareTitle\":\"好物\",\"shareDetail\":\"\",\"sharewebpageUrl\":\"x\"}");
        idleUntil(() -> true);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != sheet && again.isShowing());
        // The toast is reset so that the next assertion sees only the toast from this tap.
        ShadowToast.reset();
        again.findViewById(R.id.share_wxn_friend_circle).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isShowing());
    }
}
