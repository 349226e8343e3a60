/*
 * Drives PublishLiveActivity, opened from ChooseLiveTypeActivity's goods-live entry, through each
 * field of a new live. The fields are a cover from the image picker, title, description, topic,
 * start time, replay days, a viewing password, and goods bound through the H5 page's appFunc
 * bridge. Before a field is filled, publishing is shown to be refused with a toast. After a
 * successful publish both screens finish. The test then reads the newest type-3 dynamic back from
 * the API and compares each stored field with what was entered. The helpers open dialogs from rows
 * and walk view trees to find number pickers and labelled buttons.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.ChooseLiveTypeActivity;
import com.veltatra.aviplatform.image.ImagePickerActivity;
import com.veltatra.aviplatform.webview.PayJS;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J16: creating a live from the live-type choice. */
public class PublishLiveJobTest extends LiveAppTest {

    /** Taps publish as a user would, a while after the last tap. */
    private static void publish(PublishLiveActivity page) {
        // The main looper is advanced by one second so this click does not count as following
        // straight on the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.tv_publish).performClick();
    }

    /**
     * Taps the row and returns the latest dialog ShadowDialog has recorded, which is the one the
     * tap opened as long as the row shows its dialog during the click.
     */
    private static Dialog dialogOf(PublishLiveActivity page, int rowId) {
        tap(page, rowId);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a live back through dynamicdetail synchronously; any failure propagates to the test as
     * an exception.
     */
    private static DynamicDetailBean.DataBean saved(String id) throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("id", id);
        return ServiceManager.getApiService().dynamicdetail(query).execute().body().getData();
    }

    @Test
    public void goodsLiveWithCoverTopicTimeReplayPasswordAndGoodsIsCreated() throws Exception {
        logIn(PHONE);
        ChooseLiveTypeActivity choose = Robolectric.buildActivity(ChooseLiveTypeActivity.class).setup().get();
        choose.findViewById(R.id.rl_live_goods).performClick();
        PublishLiveActivity page = opened(choose, PublishLiveActivity.class);
        RecyclerView topics = page.findViewById(R.id.rv_topic);
        // The topic adapter is set only once the topics have loaded, so the test waits for it
        // before a topic row can be tapped.
        idleUntil(() -> topics.getAdapter() != null);
        assertEquals("创建直播间", text(page, R.id.tv_title));

        // With nothing filled in, the cover is the first thing asked for, so the cover check comes
        // before the title check.
        publish(page);
        assertEquals("请选择封面图片", toast());
        tap(page, R.id.select_cover);
        // The cover row opens a popup whose album entry starts ImagePickerActivity; that
        // activity's result is delivered by hand below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.view_selet_pictureutils_xiangce).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 320×240 JPEG at quality 90 is written to the cache directory, so the returned
        // path names an existing, decodable image.
        File cover = new File(page.getCacheDir(), "cover.jpg");
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 220));
        try (FileOutputStream out = new FileOutputStream(cover)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(cover.getPath());
        // Result code -1 is Activity.RESULT_OK, and selectItems carries the chosen paths as the
        // picker would return them.
        shadowOf(page).receiveResult(picker, -1, new Intent().putStringArrayListExtra("selectItems", picked));
        View deleteCover = page.findViewById(R.id.iv_delete_cover);
        // The cover's delete button becoming visible shows that the picked image was taken up by
        // the page.
        idleUntil(deleteCover::isShown);

        publish(page);
        assertEquals("请输入标题", toast());
        ((EditText) page.findViewById(R.id.et_title)).setText("液压油选购直播");
        ((EditText) page.findViewById(R.id.et_content)).setText("直播间专享价");
        // The counter counts characters of the content against 2000: the six characters typed give
        // 6/2000.
        assertEquals("6/2000", text(page, R.id.tv_count_content));
        tapRow(topics, 0, R.id.adapter_releasenews_topic);
        // The shown topic is kept to compare with the saved topic name, which the page wraps in #
        // marks.
        String topic = text(page, R.id.tv_selected_topic);

        // The start time: one day later on the picker's day wheel, where the month has one.
        Dialog time = dialogOf(page, R.id.rl_start_time);
        // The third NumberPicker in the dialog's view tree, in depth-first child order, is used as
        // the day wheel.
        NumberPicker day = pickers((ViewGroup) time.getWindow().getDecorView()).get(2);
        // Math.min keeps the day on the wheel: on the last day, for example 31 with a maximum of
        // 31, later stays 31 instead of becoming 32.
        int today = day.getValue(), later = Math.min(today + 1, day.getMaxValue());
        day.setValue(later);
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand to make the dialog take up the new day.
        shadowOf(day).getOnValueChangeListener().onValueChange(day, today, later);
        clickText((ViewGroup) time.getWindow().getDecorView(), "确定");
        // The label is kept to compare with the saved live time once that time is formatted as
        // MM月dd日 HH:mm.
        String label = text(page, R.id.tv_time_info);

        Dialog replay = dialogOf(page, R.id.rl_playback_type);
        replay.findViewById(R.id.tv_true).performClick();
        ((EditText) replay.findViewById(R.id.et_day)).setText("95");
        // The dialog clamps the typed 95 to 90 days.
        assertEquals("90", ((EditText) replay.findViewById(R.id.et_day)).getText().toString());
        replay.findViewById(R.id.tv_ok).performClick();
        assertEquals("90天", text(page, R.id.tv_replay_info));

        Dialog viewing = dialogOf(page, R.id.rl_scan_type);
        viewing.findViewById(R.id.tv_encrypt).performClick();
        VerifyCodeView code = viewing.findViewById(R.id.vv_code);
        // Five digits are refused with a toast, and the same dialog then accepts six.
        code.editText.setText("12345");
        viewing.findViewById(R.id.tv_ok).performClick();
        assertEquals("请设置6位有效数字", toast());
        code.editText.setText("135790");
        viewing.findViewById(R.id.tv_ok).performClick();
        assertEquals("加密", text(page, R.id.tv_scan_info));
        // A choice that is cancelled, with the button or with back, changes nothing.
        viewing = dialogOf(page, R.id.rl_scan_type);
        viewing.findViewById(R.id.tv_free).performClick();
        viewing.findViewById(R.id.tv_cancel).performClick();
        replay = dialogOf(page, R.id.rl_playback_type);
        replay.findViewById(R.id.tv_false).performClick();
        // cancel() acts like the back key; like the cancel button, it must leave the earlier
        // choice in place.
        replay.cancel();
        assertEquals("加密", text(page, R.id.tv_scan_info));

        // The H5 goods list binds the chosen goods and hands the binding back through the app's bridge.
        tap(page, R.id.rl_goods);
        SimpleWebviewActivity goods = opened(page, SimpleWebviewActivity.class);
        PayJS appFunc = (PayJS) shadowOf((WebView) goods.findViewById(R.id.webView)).getJavascriptInterface("appFunc");
        Map<String, Object> bind = new HashMap<>();
        bind.put("skuIds", "s1,s3");
        bind.put("bindingType", "3");
        // Skus s1 and s3 are bound with bindingType 3 through flBindingSpuMerchandise, and the
        // returned id is what the bridge call passes back to the publish page.
        String bindingId = ServiceManager.getApiService().flBindingSpuMerchandise(bind).execute().body().getData();
        // BackToPublishLive takes JSON with the binding id and the item count; num 2 is shown as
        // 2件.
        appFunc.BackToPublishLive("{\"bindingId\":\"" + bindingId + "\",\"num\":2}");
        idleUntil(() -> "2件".equals(text(page, R.id.tv_goods_info)));
        assertEquals("2件", text(page, R.id.tv_goods_info));

        publish(page);
        idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        // A successful publish finishes the type chooser as well as the publish page.
        assertTrue(choose.isFinishing());

        Map<String, Object> query = new HashMap<>();
        query.put("type", "3");
        // The first item of the type-3 dynamic list is taken to be the live just created.
        String id = ServiceManager.getApiService().dynamicList(query).execute().body().getData().getList().get(0).getId();
        DynamicDetailBean.DataBean live = saved(id);
        assertEquals("液压油选购直播", live.getTitle());
        assertEquals("直播间专享价", live.getDescription());
        assertEquals(topic, "#" + live.getTopicName() + "#");
        assertEquals("3", live.getLiveType());
        // The stored time in yyyy-MM-dd HH:mm:ss is reformatted to the label's pattern, so the day
        // and time chosen in the picker must match the day and time stored.
        assertEquals(label, new SimpleDateFormat("MM月dd日 HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(live.getLiveTime())));
        // isLookback 1 and lookbackDay 90 hold the replay choice; showLiveType 3 and the password
        // hold the encrypted viewing choice, which the two cancelled dialogs did not change.
        assertEquals(1, live.getIsLookback());
        assertEquals("90", live.getLookbackDay());
        assertEquals("3", live.getShowLiveType());
        assertEquals("135790", live.getShowPassword());
        assertEquals(bindingId, live.getSkuid());
        // The cover was uploaded, so its stored URL lies under the test server's files path.
        assertTrue(live.getLivePic().startsWith(server.baseUrl() + "files/"));
    }

    /**
     * Collects every NumberPicker under root depth-first in child order, so index 2 is the third
     * picker met.
     */
    private static List<NumberPicker> pickers(ViewGroup root) {
        List<NumberPicker> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof NumberPicker) out.add((NumberPicker) v);
            else if (v instanceof ViewGroup) out.addAll(pickers((ViewGroup) v));
        }
        return out;
    }

    /**
     * Clicks the first TextView, depth-first, whose text equals label and returns performClick's
     * result. It returns false when no view matches.
     */
    private static boolean clickText(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v.performClick();
            if (v instanceof ViewGroup && clickText((ViewGroup) v, label)) return true;
        }
        return false;
    }
}
