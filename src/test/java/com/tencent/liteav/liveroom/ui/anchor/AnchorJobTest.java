/*
 * Drives the anchor side of live 60001 in Robolectric and checks each step against both the
 * anchor's screen and the server. Every test logs the seeded merchant in, then, except for the
 * real-name test, goes live through goLive, which walks from the live's detail screen to
 * TCCameraAnchorActivity. The server's view of the live is read back by posting to the live-detail
 * endpoint as a viewer (10004 by default). Audience members are Viewer objects with their own TRTC
 * and IM clients; they log each custom room message for later assertions. Screens started by
 * clicks are taken in order from the application's queue of started intents through next, opened
 * and started, so each step must consume the intent the step before it produced.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.liteav.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.liteav.liveroom.utils.readfile.FileDisplayActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.trtc.TRTCCloud;
import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.live.SyncLive;
import com.veltatra.uiframe.ToggleButton;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J18, J27–J31: the seeded merchant goes live in its own upcoming live 60001 (room 100001) and runs it. */
public class AnchorJobTest extends AppTest {
    /**
     * LIVE is the id sent to the server's live endpoints; ROOM is both the room id in server calls
     * and, parsed to an int, the room the viewers enter.
     */
    private static final String LIVE = "60001", ROOM = "100001";
    /**
     * Set by goLive and again by the resume test when it builds a second anchor screen; it stays
     * null in a test that never goes live.
     */
    private TCCameraAnchorActivity anchor;
    /**
     * Each Viewer adds itself in its constructor. JUnit builds a new test instance per test, so
     * the list starts empty and holds only that test's viewers for leaveRoom.
     */
    private final List<Viewer> viewers = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        Robolectric.buildActivity(MainActivity.class, logInFromLauncher(PHONE)).setup();
        // Later steps read AfkConfig, so setup waits until the login has filled in the enterprise
        // id.
        idleUntil(() -> !AfkConfig.getEnterpriseId().isEmpty());
    }

    /** The IM service, TRTC rooms and SyncLive's report timers outlive a test: leave them as a fresh process finds them. */
    @After
    public void leaveRoom() {
        for (Viewer viewer : viewers) {
            // Each viewer leaves the room before logging out of its own client, in that order.
            viewer.room.exitRoom(null);
            viewer.room.logout(null);
        }
        TRTCLiveRoom.destroySharedInstance();
        SyncLive.getInstance().syncLiveEnd();
        SyncLive.getInstance().syncLookEnd();
    }

    /** From the live's detail screen: the start button, with the real-name flag set, opens the anchor's screen, which goes live. */
    private ActivityController<TCCameraAnchorActivity> goLive() {
        // Without this flag the start button opens no screen and shows a dialog instead, as
        // j18_startNeedsRealName checks.
        AfkConfig.setAuthenticationflag(true);
        // Granting both permissions up front lets the anchor screen open its camera and
        // microphone; next() passes over any permission request that is still queued.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openDetail().findViewById(R.id.tv_start_live).performClick();
        // opened fails unless the next started screen is TCCameraAnchorActivity, then builds it
        // through setup.
        ActivityController<TCCameraAnchorActivity> screen = opened(TCCameraAnchorActivity.class);
        anchor = screen.get();
        // Going live is asynchronous on the server, so this polls the live's detail until
        // liveStatus reads "4". The assertion after it turns a timeout into a failure.
        idleUntil(() -> "4".equals(str(live(), "liveStatus")));
        assertEquals("4", str(live(), "liveStatus"));
        // The controller is returned so that a caller can drive the screen's lifecycle itself, as
        // the resume test does when it destroys it.
        return screen;
    }

    private LiveDetailActivity openDetail() {
        LiveDetailActivity.toLiveDetailActivity(RuntimeEnvironment.getApplication(), LIVE);
        LiveDetailActivity detail = started(LiveDetailActivity.class);
        // The detail screen fills in its status label from the server. At this point the server
        // reports liveStatus "1", as j18_startNeedsRealName shows.
        idleUntil(() -> "待开播".equals(text(detail, R.id.tv_live_status)));
        return detail;
    }

    @Test
    public void j18_goesLivePausesResumesAndEnds() {
        goLive();
        Viewer viewer = new Viewer("10004", "小王");
        // camera is the anchor screen's own preview. screen is a fresh view that the viewer's
        // client plays the anchor's stream into.
        TXCloudVideoView camera = anchor.findViewById(R.id.video_view_anchor), screen = new TXCloudVideoView(anchor);
        // AfkConfig.getUserId returns the logged-in merchant's id, which the assertions below
        // expect to be "10001".
        viewer.room.startPlay(AfkConfig.getUserId(anchor), screen, null);
        idleUntil(() -> true);
        assertEquals("10001", camera.getRenderedUserId());
        assertEquals("10001", screen.getRenderedUserId());

        // The first click pauses: the server's isPause becomes "1", the button reads 继续, and the
        // preview stops rendering, so its user id is null. The second click resumes: isPause
        // becomes "2" and the preview renders 10001 again.
        anchor.findViewById(R.id.btn_pause).performClick();
        idleUntil(() -> "1".equals(str(live(), "isPause")));
        assertEquals("继续", text(anchor, R.id.btn_pause));
        assertNull(camera.getRenderedUserId());
        anchor.findViewById(R.id.btn_pause).performClick();
        idleUntil(() -> "2".equals(str(live(), "isPause")));
        assertEquals("暂停", text(anchor, R.id.btn_pause));
        assertEquals("10001", camera.getRenderedUserId());

        endLive();
        assertEquals("3", str(live(), "liveStatus"));
        // The viewer heard exactly three commands with empty messages and then the room's destroy,
        // across the pause, the resume and the end. The list fixes both their order and their
        // count.
        assertEquals(Arrays.asList("9996", "9995", "9990", "destroy"), viewer.events);
    }

    /** A paused live, left without ending, is resumed from its room screen: the anchor screen's camera and
     * stream outlive the room screen's teardown, which Android runs after the new screen has started. */
    @Test
    public void j18_resumesAPausedLiveFromItsRoomScreen() {
        ActivityController<TCCameraAnchorActivity> first = goLive();
        Viewer viewer = new Viewer("10004", "小王");
        anchor.findViewById(R.id.btn_pause).performClick();
        idleUntil(() -> "1".equals(str(live(), "isPause")));
        // The anchor screen is torn down without ending the live, so the server still holds it as
        // paused when the detail screen opens again.
        first.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LiveDetailActivity.toLiveDetailActivity(RuntimeEnvironment.getApplication(), LIVE);
        LiveDetailActivity detail = started(LiveDetailActivity.class);
        // With the live paused, the detail screen does not wait to start. It finishes itself and
        // opens the room screen, which opened() then builds.
        idleUntil(detail::isFinishing);
        ActivityController<TCAudienceActivity> room = opened(TCAudienceActivity.class);
        // The room screen shows its offer only after it has loaded; offer() returns null until
        // then, so this polls.
        idleUntil(() -> offer() != null);
        Dialog offer = offer();
        assertEquals("继续直播", ((TextView) offer.findViewById(R.id.tv_ok)).getText().toString());
        offer.findViewById(R.id.tv_ok).performClick();
        // The room screen is paused before the anchor screen is built, and it is stopped and
        // destroyed only after isPause is back to "2". The checks after that confirm its teardown
        // left the anchor's preview and outgoing stream running.
        room.pause();
        anchor = started(TCCameraAnchorActivity.class);
        idleUntil(() -> "2".equals(str(live(), "isPause")));
        room.stop().destroy();
        TXCloudVideoView camera = anchor.findViewById(R.id.video_view_anchor), screen = new TXCloudVideoView(anchor);
        viewer.room.startPlay(AfkConfig.getUserId(anchor), screen, null);
        idleUntil(() -> true);
        assertEquals("10001", camera.getRenderedUserId());
        assertEquals("10001", screen.getRenderedUserId());
    }

    /** The room screen's offer to resume the live, once it shows. */
    private static Dialog offer() {
        // Scans every dialog shown so far and keeps only one that is still showing and holds
        // tv_ok. Null means none is up yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_ok) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void j18_startNeedsRealName() {
        // Unlike goLive, this test does not set the real-name flag first.
        LiveDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_start_live).performClick();
        // No screen is started, a dialog shows instead, and the server still reports liveStatus
        // "1".
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", str(live(), "liveStatus"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j27_listsSearchesMutesAndBlacklistsMembers() {
        goLive();
        new Viewer("10004", "小王");
        Viewer zhang = new Viewer("10005", "小张");
        anchor.findViewById(R.id.btn_audience).performClick();
        idleUntil(() -> true);
        // The audience button shows the member panel as a support fragment tagged
        // AllMemberListFragment. Its member list fills in asynchronously.
        View panel = anchor.getSupportFragmentManager().findFragmentByTag("AllMemberListFragment").getView();
        RecyclerView list = panel.findViewById(R.id.recylerview);
        // Two rows, one for each viewer that joined. The search field then narrows the list by
        // name to one row, and the clear icon brings back both.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) panel.findViewById(R.id.et_search_user)).setText("小张");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小张", text(row(list, 0), R.id.tv_name));
        panel.findViewById(R.id.iv_clear).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Row 0 belongs to 10004. Muting it sets that user's isJinyan to 1 on the server.
        // Blacklisting row 1 sets isBlack to 1 for 10005, while 10004 keeps the value 2.
        row(list, 0).findViewById(R.id.tv_speak).performClick();
        idleUntil(() -> "已禁言".equals(text(row(list, 0), R.id.tv_speak)));
        assertEquals(1, live("10004").get("isJinyan").getAsInt());
        row(list, 1).findViewById(R.id.tv_black).performClick();
        idleUntil(() -> "已拉黑".equals(text(row(list, 1), R.id.tv_black)));
        assertEquals(1, live("10005").get("isBlack").getAsInt());
        assertEquals(2, live("10004").get("isBlack").getAsInt());
        // The blacklisted viewer hears a single command whose message is its own id. The first
        // viewer's log is not checked.
        assertEquals(Arrays.asList("9999:10005"), zhang.events);

        ((ToggleButton) panel.findViewById(R.id.btn_all_no_speak)).performClick();
        idleUntil(() -> "已禁言".equals(text(row(list, 1), R.id.tv_speak)));
        assertEquals(2, live().get("isOpenMsg").getAsInt());

        // the rows as the half-screen panel lays them out: both buttons inside it
        list.requestLayout();
        idleUntil(() -> true);
        // panelAt is the list's position in the window. Each button must have a width and its
        // right edge must not pass the list's right edge.
        int[] panelAt = new int[2], at = new int[2];
        list.getLocationInWindow(panelAt);
        for (int i = 0; i < 2; i++) {
            for (int button : new int[] {R.id.tv_speak, R.id.tv_black}) {
                // This reads the rows from the layout the request above produced, not from row()'s
                // fixed 720 by 1280 layout.
                View shown = list.getLayoutManager().findViewByPosition(i).findViewById(button);
                shown.getLocationInWindow(at);
                assertTrue(shown.getWidth() > 0 && at[0] + shown.getWidth() <= panelAt[0] + list.getWidth());
            }
        }
    }

    @Test
    public void j28_listsGiftsReceived() {
        goLive();
        Viewer wang = new Viewer("10004", "小王");
        // Two gifts with id 3 from 10004 and one with id 1 from 10005. The panel counts three
        // gifts and its grid holds 2 entries.
        sendGift("10004", wang, "3");
        sendGift("10004", wang, "3");
        sendGift("10005", new Viewer("10005", "小张"), "1");
        anchor.findViewById(R.id.btn_gift).performClick();
        idleUntil(() -> true);
        View panel = anchor.getSupportFragmentManager().findFragmentByTag("ReceiveGiftListFragment").getView();
        // The gift count loads after the panel opens, so this waits for the text to change before
        // checking it exactly.
        idleUntil(() -> text(panel, R.id.tv_receive_gift).contains("3"));
        assertEquals("收到的礼物3件", text(panel, R.id.tv_receive_gift));
        GridView grid = panel.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void j29_asksBeforeLeavingAndShowsTheSummary() {
        goLive();
        new Viewer("10004", "小王");
        // 10004 likes the live once, which the summary later shows as 1 like.
        post("10004", "apirest/rest-content-dynamic/fl-content-dynamic-like-extends/likeFlContentDynamicLikeExtends", "dynamicId", LIVE);
        // Closing while live asks first. The negative button dismisses the question, and the live
        // stays at status "4".
        anchor.findViewById(R.id.btn_close).performClick();
        idleUntil(() -> true);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前正在直播，是否结束直播？", text(ask.findViewById(android.R.id.content), R.id.tv_message));
        ask.findViewById(R.id.btn_negative).performClick();
        idleUntil(() -> true);
        assertEquals("4", str(live(), "liveStatus"));

        endLive();
        // The summary is a platform DialogFragment, so it is found through getFragmentManager, not
        // the support manager.
        idleUntil(() -> anchor.getFragmentManager().findFragmentByTag("FinishDetailDialogFragment") != null);
        Dialog summary = ((DialogFragment) anchor.getFragmentManager().findFragmentByTag("FinishDetailDialogFragment")).getDialog();
        View content = summary.findViewById(android.R.id.content);
        idleUntil(() -> text(content, R.id.tv_time).contains("直播"));
        // The time line starts with today's date in the MM月dd日 pattern and, since the live lasted
        // under a minute, ends with 0 minutes. Its audience count is 1, from the single viewer
        // that joined.
        String started = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
        assertTrue(text(content, R.id.tv_time), text(content, R.id.tv_time).startsWith(started));
        assertTrue(text(content, R.id.tv_time).endsWith("直播0分钟"));
        assertEquals("1", text(content, R.id.tv_zans_counts));
        assertEquals("1", text(content, R.id.tv_audience_count));
        // Cancelling the summary finishes the anchor screen.
        summary.findViewById(R.id.btn_anchor_cancel).performClick();
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void j30_linkMicOpenAcceptHangUpClose() {
        goLive();
        Viewer wang = new Viewer("10004", "小王");
        // Opening link mic sets the server's isOpenMic to "1" and relabels the button 关闭连麦.
        anchor.findViewById(R.id.btn_link_mic).performClick();
        idleUntil(() -> "1".equals(str(live(), "isOpenMic")));
        idleUntil(() -> "关闭连麦".equals(text(anchor, R.id.btn_link_mic)));

        // The viewer's request as its app makes it: first recorded on the server, then announced
        // with command "100" carrying the viewer's id. The anchor's request button then shows a
        // count of 1.
        post("10004", "apirest/rest-social-open-live-extends/fl-user-im-extends/addMic", "roomId", ROOM);
        wang.room.sendRoomCustomMsg("100", "10004", null);
        idleUntil(() -> "连麦申请(1)".equals(text(anchor, R.id.btn_call_list)));
        anchor.findViewById(R.id.btn_call_list).performClick();
        idleUntil(() -> popup() != null);
        RecyclerView requests = popup().findViewById(R.id.callListPopupWindowRecyclerView);
        // The accept button on the first request must have a width, that is, be laid out.
        // Accepting asks for confirmation in a dialog before the viewer hears "101" with its id.
        View accept = row(requests, 0).findViewById(R.id.CallListPopupWindowAdapterItemRightTv);
        assertEquals("接受", ((TextView) accept).getText().toString());
        assertTrue(accept.getWidth() > 0);
        accept.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmTv).performClick();
        idleUntil(() -> wang.events.contains("101:10004"));

        // Hanging up from the popup also asks for confirmation. Afterwards the request button
        // drops its count.
        popup().findViewById(R.id.callingAnchorCloseImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmTv).performClick();
        idleUntil(() -> "连麦申请".equals(text(anchor, R.id.btn_call_list)));
        // Closing link mic sets isOpenMic to "2".
        anchor.findViewById(R.id.btn_link_mic).performClick();
        idleUntil(() -> "2".equals(str(live(), "isOpenMic")));
        idleUntil(() -> wang.events.contains("9997"));
        // The viewer's whole log: one empty command after link mic opened, then accept and hang-up
        // addressed to 10004, then one empty command after it closed.
        assertEquals(Arrays.asList("9998", "101:10004", "104:10004", "9997"), wang.events);
    }

    @Test
    public void j31_coursewareOpensInTheDocumentScreen() throws Exception {
        goLive();
        anchor.findViewById(R.id.btn_courseware).performClick();
        idleUntil(() -> popup() != null);
        RecyclerView wares = popup().findViewById(R.id.fragmentPopupWindowTheCourseWareRecyclerView);
        // The courseware popup lists one file, loaded asynchronously.
        idleUntil(() -> wares.getAdapter().getItemCount() == 1);
        assertEquals("航材选型指南.pdf", text(row(wares, 0), R.id.adapterTheCourseWareNameTv));
        // Clicking the file opens FileDisplayActivity, which saves the download under the cache's
        // courseware folder.
        row(wares, 0).findViewById(R.id.adapterTheCourseWareItemRl).performClick();
        FileDisplayActivity doc = started(FileDisplayActivity.class);
        File saved = new File(doc.getCacheDir(), "courseware");
        ViewGroup page = (ViewGroup) ((ViewGroup) doc.findViewById(android.R.id.content)).getChildAt(0);
        // the download runs in the background; the reader is added once it is saved
        idleUntil(() -> page.getChildAt(page.getChildCount() - 1) instanceof TbsReaderView);
        // listFiles()[0] assumes the folder holds exactly the one downloaded file. Its bytes must
        // equal the served text.
        assertEquals("航材选型指南 (courseware)", new String(Files.readAllBytes(saved.listFiles()[0].toPath()), StandardCharsets.UTF_8));
        TbsReaderView reader = (TbsReaderView) page.getChildAt(page.getChildCount() - 1);
        // The reader's first child is a TextView whose text starts with the saved file's name.
        assertTrue(((TextView) reader.getChildAt(0)).getText().toString().startsWith(saved.listFiles()[0].getName()));
    }

    private void endLive() {
        // The latest dialog after the close click is the end-live question. Its positive button
        // ends the live, and the helper returns only once the server reports status "3".
        anchor.findViewById(R.id.btn_close).performClick();
        idleUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> "3".equals(str(live(), "liveStatus")));
    }

    /** A viewer's gift as its app sends it: recorded on the server, then announced in the room. */
    private void sendGift(String userId, Viewer viewer, String giftId) {
        // The gift is recorded against the studio ROOM with a transaction amount of 0. It is then
        // announced with command "6", whose message is the gift id.
        post(userId, "apirest/rest-content-dynamic/fl-live-gift-extends/insertGiftsConsumerDetails",
                "studioId", ROOM, "giftId", giftId, "transactionAmount", "0");
        viewer.room.sendRoomCustomMsg("6", giftId, null);
    }

    /**
     * Checked exceptions become AssertionError, so this and live() can be called inside the
     * lambdas that idleUntil polls.
     */
    private String post(String userId, String path, String... form) {
        try {
            return server.postAs(userId, path, form);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The default reader is 10004, a viewer, not the anchor.
     */
    private JsonObject live() {
        return live("10004");
    }

    /** The live's detail as the user's app reads it. */
    private JsonObject live(String userId) {
        String reply = post(userId, "apirest/rest-content-dynamic/fl-content-dynamic-extends/getFlContentDynamicExtends", "id", LIVE);
        // The endpoint wraps the live in a "data" object.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    private static String str(JsonObject o, String key) {
        // A missing key makes get return null, so this fails with a NullPointerException, not a
        // false result.
        return o.get(key).getAsString();
    }

    /** The list's row at the position, laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // A fixed 720 by 1280 layout makes the layout manager create rows. A position outside what
        // fits in it yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** What the popup window shown last shows. */
    private static View popup() {
        // Null until some popup window has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    private static String text(Object root, int id) {
        // root must be an Activity or a View; anything else fails the cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Builds the next screen asked to start (permission requests aside), checking it is of the class. */
    private static <T extends Activity> T started(Class<T> type) {
        return opened(type).get();
    }

    private static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        Intent next = next();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static Intent next() {
        Intent next;
        // Permission requests are passed over because the screens under test ask for them on their
        // own. The loop returns null once the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** An audience member in the room as its app enters it: reported to the server, and on an IM and TRTC
     * client of its own that records the room's custom messages. */
    private class Viewer implements TRTCLiveRoomDelegate {
        final TRTCLiveRoom room;
        final List<String> events = new ArrayList<>();

        Viewer(String userId, String name) {
            Application app = RuntimeEnvironment.getApplication();
            // Each viewer gets its own TRTC and IM clients, not the app's shared instance, so it
            // can stay in the room next to the anchor.
            room = new TRTCLiveRoomImpl(app, TRTCCloud.newClient(app), V2TIMManager.newClient());
            room.setDelegate(this);
            // The signature comes from the test server for this user id.
            room.login(GenerateTestUserSig.SDKAPPID, userId, server.imSign(userId), new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, ""), null);
            room.setSelfProfile(name, "", null);
            room.enterRoom(Integer.parseInt(ROOM), null);
            // Reports the viewer as watching, which the anchor's summary counts as audience.
            post(userId, "apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoShowNum", "roomId", ROOM, "account", userId);
            viewers.add(this);
            // Each constructor lets the main looper settle, so the viewer is in the room before
            // the test goes on.
            idleUntil(() -> true);
        }

        @Override public void onError(int errorCode, String errorMsg) { }
        @Override public void onWarning(int warningCode, String warningMsg) { }
        @Override public void onDebugLog(String log) { }
        @Override public void onRoomDestroy(String roomId) { events.add("destroy"); }
        @Override public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) { }
        @Override public void onAnchorEnter(String userId) { }
        @Override public void onAnchorExit(String userId) { }
        @Override public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo u) { }
        @Override public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo u) { }
        @Override public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo u, String reason, int timeOut) { }
        @Override public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo u, int timeOut) { }
        @Override public void onQuitRoomPK() { }
        @Override public void onKickoutJoinAnchor() { }
        @Override public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo u) { }
        @Override public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo u) {
            // An empty message is logged as the bare command, for example "9997"; otherwise the
            // message follows a colon, for example "101:10004".
            events.add(message.isEmpty() ? cmd : cmd + ":" + message);
        }
    }
}
