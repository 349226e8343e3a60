/*
 * Drives the live detail page through four cases, each test first logging in through
 * LiveAppTest.logIn. The cases are an own unstarted training live, showing its push address,
 * copying, goods, real-name prompt and browse-time report, and a certified colleague starting that
 * live while another enterprise's user sees a countdown. The others are an ended live's stats and
 * replays, and running or password-protected lives that move on at once. detail starts the page
 * the way the app does, then waits until it shows a title or finishes.
 */
package com.veltatra.aviplatform.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.liteav.liveroom.ui.anchor.TCCameraAnchorActivity;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.uiframe.CommonChooseDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J17: a live room's detail page, opened as the app opens it (LiveDetailActivity.toLiveDetailActivity). */
public class LiveDetailJobTest extends LiveAppTest {

    /** Opens the live's detail page and waits until it shows the live, or has moved on. */
    static LiveDetailActivity detail(String liveId) {
        Application app = RuntimeEnvironment.getApplication();
        // The static starter is called with the application, so the intent is recorded on the
        // application's shadow rather than on an activity's.
        LiveDetailActivity.toLiveDetailActivity(app, liveId);
        LiveDetailActivity page = opened(shadowOf(app).getNextStartedActivity(), LiveDetailActivity.class);
        // Pages that redirect finish without ever filling the title, so finishing also ends the
        // wait.
        idleUntil(() -> page.isFinishing() || !text(page, R.id.tv_title).isEmpty());
        return page;
    }

    @Test
    public void ownTrainingLiveShowsPushAccountGoodsAndAsksForRealNameToStart() {
        logIn(PHONE);
        LiveDetailActivity page = detail("60001");
        assertEquals("待开播", text(page, R.id.tv_live_status));
        assertEquals("免费", text(page, R.id.tv_scan_info));
        assertEquals("直播结束后7天内可回放", text(page, R.id.tv_replay_info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_live_time).getVisibility());
        String push = text(page, R.id.tv_pc_address);
        // The push address is checked by its prefix and two contained parts; the assertion message
        // shows the whole address on failure.
        assertTrue(push, push.startsWith("rtmp://push.example/live/100001") && push.contains("pc100001") && push.contains("581024"));

        page.findViewById(R.id.tv_copy_address).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rtmp://push.example/live/100001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // The goods list arrives from its own request after the title, so its count is waited for
        // separately.
        idleUntil(() -> "共1件".equals(text(page, R.id.tv_goods_size)));
        assertEquals("共1件", text(page, R.id.tv_goods_size));
        tapRow(page.findViewById(R.id.rv_goods_list), 0, R.id.rl_item_layout);
        Intent goodsPage = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebviewActivity.class.getName(), goodsPage.getComponent().getClassName());
        String goods = goodsPage.getStringExtra("param1");
        // The goods page is a web view, so the goods and binding ids are checked within the URL
        // passed as param1.
        assertTrue(goods, goods.contains("id=s3&bindingId=90002"));

        // Without real-name certification the start button shows a prompt instead of starting;
        // confirming it opens the authentication screen through the application.
        page.findViewById(R.id.tv_start_live).performClick();
        CommonChooseDialog prompt = (CommonChooseDialog) ShadowDialog.getLatestDialog();
        assertEquals("您未进行实名认证，无法进行直播！", text(prompt, R.id.tv_info));
        prompt.findViewById(R.id.tv_sure).performClick();
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Browse time is reported to the server while the page stays open, so the test waits until
        // at least 30 seconds have been recorded.
        idleUntil(() -> server.reportedSeconds("60001", "browse") >= 30);
        assertTrue(server.reportedSeconds("60001", "browse") >= 30);
    }

    @Test
    public void certifiedOwnerStartsTheLiveAndOthersSeeACountdown() {
        logIn(COLLEAGUE_PHONE);
        LiveDetailActivity page = detail("60001");
        page.findViewById(R.id.tv_start_live).performClick();
        Intent anchor = shadowOf(page).getNextStartedActivity();
        assertEquals(TCCameraAnchorActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals(100001, anchor.getIntExtra("id", 0));
        assertEquals("60001", anchor.getStringExtra("liveId"));
        // The anchor screen is expected to receive the live's numeric id 100001, its live id and
        // type 2, and the detail page finishes behind it.
        assertEquals(2, anchor.getIntExtra("type", 0));
        assertTrue(page.isFinishing());

        // A user of another enterprise sees the same live as a preview with a countdown of 1 day
        // and 23 hours, and without the push section.
        logIn(OTHER_PHONE);
        LiveDetailActivity other = detail("60001");
        assertEquals("直播预告", text(other, R.id.tv_live_status));
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_time).getVisibility());
        assertEquals("1", text(other, R.id.tv_spare_time_day));
        assertEquals("23", text(other, R.id.tv_spare_time_hour));
        assertEquals(View.GONE, other.findViewById(R.id.rl_live_pc).getVisibility());
    }

    @Test
    public void ownEndedLiveShowsItsStatsAndReplays() {
        logIn(PHONE);
        LiveDetailActivity page = detail("60003");
        RecyclerView replays = page.findViewById(R.id.rv_replay_list);
        // Replays load after the title, so the wait is for the single replay row.
        idleUntil(() -> replays.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_end_hint).getVisibility());
        assertTrue(text(page, R.id.tv_replay_info).endsWith("前可回放"));
        RecyclerView stats = page.findViewById(R.id.rv_live_info);
        assertEquals(5, stats.getAdapter().getItemCount());
        // rowText joins a row's texts depth-first, so each expected string is the number followed
        // by its label; only the first four of the five rows are checked.
        assertEquals("9转发数量", rowText(stats, 0));
        assertEquals("2点赞次数", rowText(stats, 1));
        assertEquals("2观看人数", rowText(stats, 2));
        assertEquals("0订单数量", rowText(stats, 3));

        tapRow(replays, 0, R.id.iv_cover);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("100003", play.getStringExtra(PlayVideoActivity.TAG_VIDEO_ID));
        assertTrue(play.getStringExtra(PlayVideoActivity.TAG_VIDEO_URL).endsWith("replay-100003.mp4"));
    }

    @Test
    public void aRunningLiveIsEnteredAndAPasswordOneAsksForItsPassword() {
        logIn(PHONE);
        LiveDetailActivity running = detail("60002");
        idleUntil(running::isFinishing);
        Intent audience = shadowOf(running).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), audience.getComponent().getClassName());
        assertEquals("60002", ((DynamicDetailBean.DataBean) audience.getSerializableExtra("TCAudienceActivity.tag_live_data")).getId());

        LiveDetailActivity locked = detail("60004");
        // A password-protected live finishes before detail returns, which detail's wait already
        // covers, so no further idling is needed.
        assertTrue(locked.isFinishing());
        Intent password = shadowOf(locked).getNextStartedActivity();
        assertEquals(LivePasswordActivity.class.getName(), password.getComponent().getClassName());
    }
}
