/*
 * Drives the audience side of live 60002. Before each test a second room client plays the anchor:
 * it creates room 100002, publishes a camera stream, and logs every message and member change it
 * sees in heard. Each test then logs the seeded merchant (10001) in through the launcher and walks
 * from the live's detail screen into TCAudienceActivity. Its assertions compare that screen with
 * the anchor's log and with the server. The server is read through the app's own API service, or
 * through asAnchor's separate login for calls only the anchor may make. Commands the anchor sends
 * drive the screen's reactions, and later advances the main looper's clock for timed steps.
 */
package com.tencent.liteav.liveroom.ui.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.liteav.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatEntity;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.good.adapter.GoodsListAdapter;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;

import master.flame.danmaku.ui.widget.DanmakuView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J22–J26: the seeded merchant opens live 60002 from its detail page and watches it. Its anchor (李讲师, 10002)
 * plays on a second IM/TRTC client and, where the job needs it, calls the server with its own login.
 */
public class AudienceJobTest extends AppTest {
    /**
     * ME is the merchant's user id, which the IM login, the watch report and the anchor's log all
     * carry. ANCHOR_PHONE is used only by asAnchor's login.
     */
    private static final String LIVE = "60002", ROOM = "100002", ANCHOR = "10002", ANCHOR_PHONE = "13900139002", ME = "10001";
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the anchor's client heard from the room: "cmd:message", "text:message", "from:sender's name and face",
     * "onAudienceEnter:user", "onAnchorEnter:user". */
    private final List<String> heard = new ArrayList<>();
    private TRTCLiveRoom anchor;
    /**
     * Set by watch. anchorLeaves destroys it when it is not null, and j26 nulls it after
     * destroying it itself.
     */
    private ActivityController<TCAudienceActivity> screen;
    private TCAudienceActivity audience;

    @Before
    public void anchorIsLive() {
        V2TIMManager.getInstance().logout(null); // the app's IM client outlives a test: each watch logs in afresh
        // New TRTC and IM clients, apart from the app's, so the anchor and the watching app can
        // both be logged in at once.
        anchor = new TRTCLiveRoomImpl(app, TRTCCloud.newClient(app), V2TIMManager.newClient());
        // A dynamic proxy stands in for every delegate method. Those not matched below record
        // nothing.
        anchor.setDelegate((TRTCLiveRoomDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TRTCLiveRoomDelegate.class}, (proxy, m, a) -> {
                    String name = m.getName();
                    // For a custom message, args are command, message and sender. A text message
                    // has just message and sender. Both kinds then log the sender, always the last
                    // argument, as its name and avatar URL.
                    if (name.equals("onRecvRoomCustomMsg")) heard.add(a[0] + ":" + a[1]);
                    if (name.equals("onRecvRoomTextMsg")) heard.add("text:" + a[0]);
                    if (name.startsWith("onRecvRoom")) {
                        TRTCLiveRoomDef.TRTCLiveUserInfo sender = (TRTCLiveRoomDef.TRTCLiveUserInfo) a[a.length - 1];
                        heard.add("from:" + sender.userName + " " + sender.userAvatar);
                    }
                    if (name.startsWith("onAudience")) heard.add(name + ":" + ((TRTCLiveRoomDef.TRTCLiveUserInfo) a[0]).userId);
                    // onAnchorEnter and onAnchorExit pass the user id directly, unlike the
                    // audience callbacks, which pass a user info object.
                    if (name.startsWith("onAnchor")) heard.add(name + ":" + a[0]);
                    return null;
                }));
        // Login, profile, room creation and publishing each get a settle step, because each
        // depends on the one before it.
        anchor.login(GenerateTestUserSig.SDKAPPID, ANCHOR, server.imSign(ANCHOR), new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, ""), null);
        idleUntil(() -> true);
        anchor.setSelfProfile("李讲师", "", null);
        anchor.createRoom(Integer.parseInt(ROOM), new TRTCLiveRoomDef.TRTCCreateRoomParam(), null);
        idleUntil(() -> true);
        // The preview renders into a throwaway view; only the published stream matters to the
        // audience screen.
        anchor.startCameraPreview(true, new TXCloudVideoView(app), null);
        anchor.startPublish("", null);
        idleUntil(() -> true);
    }

    @After
    public void anchorLeaves() {
        if (screen != null) screen.pause().stop().destroy();
        // The room is destroyed before logout, whether or not the test watched.
        anchor.destroyRoom(null);
        anchor.logout(null);
        idleUntil(() -> true);
    }

    /** Logs in from the launcher, opens the main screen (profile, IM), then the live's detail, which opens the audience screen. */
    private void watch() {
        // Granting all three permissions up front lets the screens work without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class, logInFromLauncher(PHONE)).setup();
        // Waits until the login has stored ME as the current user.
        idleUntil(() -> ME.equals(AfkConfig.getUserId(app)));

        LiveDetailActivity.toLiveDetailActivity(app, LIVE);
        // started only finds the intent; building it here runs the detail screen, which in turn
        // starts the audience screen.
        Robolectric.buildActivity(LiveDetailActivity.class, started(LiveDetailActivity.class)).setup();
        screen = Robolectric.buildActivity(TCAudienceActivity.class, started(TCAudienceActivity.class)).setup();
        audience = screen.get();
        // 3 watching: the two seeded viewers and this one, counted by its watch report
        await("plays the anchor, counts 3 watching", () -> ANCHOR.equals(video().getRenderedUserId()) && text(R.id.tv_room_member_counts).equals("人气3"));
    }

    /** The next activity started for the screen, passing over others. */
    private Intent started(Class<?> type) {
        // A one-element array lets the polled lambda hand back what it found.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains the queue of started intents on each poll. Intents without a component, or
            // for another class, are thrown away, not kept for later.
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        assertTrue(type.getSimpleName() + " opens", found[0] != null);
        return found[0];
    }

    /** Runs the main looper until the condition holds, and fails if it never does. */
    private static void await(String what, BooleanSupplier done) {
        idleUntil(done);
        assertTrue(what, done.getAsBoolean());
    }

    private TXCloudVideoView video() {
        return audience.findViewById(R.id.video_view_anchor);
    }

    private String text(int id) {
        return ((TextView) audience.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return audience.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void anchorSends(String cmd, String message) {
        anchor.sendRoomCustomMsg(cmd, message, null);
        idleUntil(() -> true);
    }

    /**
     * Advances the main looper's clock, so posts delayed up to that many seconds run.
     */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The anchor's own call to the server, with its own login. */
    private JsonObject asAnchor(String path, String json) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = server.baseUrl();
        // Asks the server for a verification code, then logs in with the code the server recorded.
        // Every call therefore starts a new login.
        http.newCall(new Request.Builder().url(base + "web-account-1.0/passport/common/sendVerifyCode/avicare20200817?mobile=" + ANCHOR_PHONE).build()).execute().close();
        // The login's parameters ride in the query, so the POST carries an empty body.
        RequestBody none = RequestBody.create(null, new byte[0]);
        String login = http.newCall(new Request.Builder().post(none).url(base + "web-account-1.0/passport/identifyingCodeLoginSupplier?loginCode="
                + ANCHOR_PHONE + "&verifyCode=" + server.lastCode(ANCHOR_PHONE)).build()).execute().body().string();
        // The login reply's aToken becomes the Authorization header of the real call. The whole
        // reply is returned so that callers can check success.
        String token = new JsonParser().parse(login).getAsJsonObject().get("aToken").getAsString();
        String reply = http.newCall(new Request.Builder().url(base + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        return new JsonParser().parse(reply).getAsJsonObject();
    }

    @Test
    public void j22EntersPlaysTheAnchorListsTheAudienceAndFollowsTheAnchorsSignals() {
        watch();
        // The profile's signature and the IM login both belong to ME, and the anchor saw ME enter.
        assertEquals(server.imSign(ME), ProfileManager.getInstance().getUserModel().userSig);
        assertEquals(ME, V2TIMManager.getInstance().getLoginUser());
        assertTrue(heard.contains("onAudienceEnter:" + ME));
        assertTrue(shown(R.id.video_view_anchor));
        // the member list the screen asks for every 8 s may have been read before this viewer's own watch report
        RecyclerView avatars = audience.findViewById(R.id.rv_audience_avatar);
        await("lists the 3 watching", () -> avatars.getAdapter().getItemCount() == 3);
        ViewPager tabs = audience.findViewById(R.id.view_pg);
        // The chat tab's title carries the same count of 3.
        assertEquals("聊天(3)", tabs.getAdapter().getPageTitle(0));
        assertEquals("简介", tabs.getAdapter().getPageTitle(1));
        assertEquals("直播间专享价，限时优惠。", text(R.id.tv_des));
        // The goods page is built on demand, so the test waits for its list and then for its two
        // items.
        tabs.setCurrentItem(2);
        await("goods tab", () -> audience.findViewById(R.id.rv) != null);
        GoodsListAdapter goods = (GoodsListAdapter) ((RecyclerView) audience.findViewById(R.id.rv)).getAdapter();
        await("goods listed", () -> goods.getItemCount() == 2);
        assertEquals("飞机轮胎检测套装", goods.getData().get(1).getSkuName());
        // Keeps the current data list. After command "9992" the adapter must hold a different list
        // with the same two items, which shows it was fetched again.
        List<?> rows = goods.getData();
        anchorSends("9992", "");
        await("goods reloaded", () -> goods.getData() != rows && goods.getItemCount() == 2);

        // "9996" hides the video and shows the leave notice; "9995" reverses both, and the video
        // renders ANCHOR again.
        anchorSends("9996", "");
        assertTrue(shown(R.id.tv_anchor_leave));
        assertFalse(shown(R.id.video_view_anchor));
        anchorSends("9995", "");
        assertFalse(shown(R.id.tv_anchor_leave));
        assertTrue(shown(R.id.video_view_anchor));
        assertEquals(ANCHOR, video().getRenderedUserId());

        // "9997" makes the call button INVISIBLE, not GONE, and the screen itself answers with
        // "104" and its own id. "9998" shows the button again.
        anchorSends("9997", "");
        assertEquals(View.INVISIBLE, audience.findViewById(R.id.callUserBtnTv).getVisibility());
        assertTrue(heard.contains("104:" + ME));
        anchorSends("9998", "");
        assertTrue(shown(R.id.callUserBtnTv));

        // "9990" shows the close panel. "10000" and "9999" each put up a dialog, and "9999" names
        // the kicked user. Three seconds after the kick, the screen finishes.
        anchorSends("9990", "");
        assertTrue(shown(R.id.ll_close_live));
        anchorSends("10000", "");
        assertEquals("该直播间已被工作人员删除，请退出!", dialogTitle());
        anchorSends("9999", ME);
        assertEquals("您已被主播请出直播间，3秒后自动退出…！", dialogTitle());
        later(3);
        assertTrue(audience.isFinishing());
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    /** The view with this id in a dialog on screen, or null. */
    private static View inDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        return null;
    }

    /** The chat list's entries, "sender: content". */
    private List<String> chat() {
        // Reads the chat adapter's items directly as TCChatEntity, whatever the rows currently
        // show.
        ListView list = audience.findViewById(R.id.lv_im_msg);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TCChatEntity e = (TCChatEntity) list.getAdapter().getItem(i);
            out.add(e.getSenderName() + ": " + e.getContent());
        }
        return out;
    }

    private void say(String words) {
        audience.findViewById(R.id.tv_go_comment).performClick();
        // The latest dialog after the comment click is taken as the input dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(words);
        input.findViewById(R.id.btn_send_msg).performClick();
    }

    @Test
    public void j23ChatReachesTheRoomUnlessMutedOrClosed() throws Exception {
        watch();
        say("请问有现货吗");
        await("anchor hears the chat", () -> heard.contains("text:请问有现货吗"));
        assertTrue("the anchor sees who says it", heard.contains("from:陈经理 " + server.baseUrl() + "files/head-10001.png"));
        ViewPager tabs = audience.findViewById(R.id.view_pg);
        // The entries checked below include the chat sent before this switch, so the list must
        // keep them while the chat page's view is rebuilt.
        tabs.setCurrentItem(2, false);
        idleUntil(() -> true);
        tabs.setCurrentItem(0, false); // the chat page's view is made anew
        idleUntil(() -> true);
        // A text message shows only in the chat. Command "5" shows in both the chat and the
        // danmaku, where a full-width colon joins name and text.
        anchor.sendRoomTextMsg("有的", null);
        anchorSends("5", "欢迎大家");
        await("danmaku in the chat", () -> chat().contains("李讲师: 欢迎大家"));
        assertEquals(Arrays.asList("陈经理: 请问有现货吗", "李讲师: 有的", "李讲师: 欢迎大家"), chat());
        assertEquals(Arrays.asList("李讲师：欢迎大家"), ((DanmakuView) audience.findViewById(R.id.anchor_danmaku_view)).getDanmakuTexts());

        // Muting ME through the anchor's login makes the next send fail with the muted toast.
        // Closing chat for the whole room, with type "2", gives the all-mute toast instead.
        assertTrue(asAnchor("apirest/rest-social-open-live-extends/im/groupJinYan", "{\"roomId\":\"" + ROOM + "\",\"userIds\":\"" + ME + "\",\"type\":\"1\"}").get("success").getAsBoolean());
        say("被禁言了吗");
        await("muted", () -> "您已被禁言，暂时无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(asAnchor("apirest/rest-social-open-live-extends/im/openMsg", "{\"roomId\":\"" + ROOM + "\",\"type\":\"2\"}").get("success").getAsBoolean());
        say("全员禁言");
        await("chat closed", () -> "主播已开启全局禁言，暂时无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        // Neither blocked message reached the anchor, and the chat still holds its three entries.
        assertFalse(heard.contains("text:被禁言了吗") || heard.contains("text:全员禁言"));
        assertEquals(3, chat().size());
    }

    @Test
    public void j24GiftIsRecordedSignalledAndAnimated() throws Exception {
        watch();
        audience.findViewById(R.id.iv_show_gift).performClick();
        idleUntil(() -> true);
        GiftListFragment gifts = (GiftListFragment) audience.getSupportFragmentManager().findFragmentByTag("GiftListFragment");
        // The grid is the first page child of the gift panel's ViewPager and holds 4 gifts.
        await("gift grid", () -> ((ViewPager) gifts.getView().findViewById(R.id.viewPager)).getChildCount() > 0);
        GridView grid = (GridView) ((ViewPager) gifts.getView().findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2); // 火箭
        gifts.getView().findViewById(R.id.tv_send).performClick();
        SVGAImageView animation = audience.findViewById(R.id.animation_view);
        // The gift at position 2 is announced with command "6" and id 3, and it plays as an SVGA
        // animation. The chat shows the gift's name and image URL.
        await("gift message and animation", () -> heard.contains("6:3") && animation.getDrawable() instanceof SVGADrawable);
        assertTrue(chat().contains("陈经理: 火箭," + server.baseUrl() + "files/gift-3.png"));

        Map<String, Object> room = new HashMap<>();
        room.put("roomId", ROOM);
        // Reads the server's received-gift list for the room through the app's own API service,
        // then matches it as JSON text.
        String received = new com.google.gson.Gson().toJson(ServiceManager.getApiService().getReceiveGiftList(room).execute().body());
        assertTrue(received, received.contains("火箭"));
    }

    @Test
    public void j25LikeCountsAndFollowFollowsTheServer() throws Exception {
        watch();
        // One click brings both like counters to 2, the server to isLike 1 and countLike 2, and
        // the anchor hears command "4" with an empty message.
        audience.findViewById(R.id.ll_like).performClick();
        await("liked, and the room told", () -> text(R.id.tv_like_count).equals("2") && heard.contains("4:"));
        assertEquals("2", text(R.id.tv_like_counts));
        assertEquals(1, detail().getIsLike());
        assertEquals(2, detail().getCountLike());

        TextView care = audience.findViewById(R.id.tv_care);
        assertEquals(View.GONE, care.getVisibility()); // the screen hides it; its click still works
        assertEquals("+ 关注", care.getText().toString());
        // Each click on the follow button toggles it. The server's isGuanzhu for the anchor goes
        // to 1, then back to 0.
        care.performClick();
        await("following", () -> care.getText().toString().equals("已关注"));
        assertEquals(1, following());
        care.performClick();
        await("not following", () -> care.getText().toString().equals("+ 关注"));
        assertEquals(0, following());
    }

    private DynamicDetailBean.DataBean detail() throws Exception {
        Map<String, Object> id = new HashMap<>();
        id.put("id", LIVE);
        return ServiceManager.getApiService().dynamicdetail(id).execute().body().getData();
    }

    private int following() throws Exception {
        Map<String, Object> anchorId = new HashMap<>();
        anchorId.put("fansUserId", ANCHOR);
        return ServiceManager.getApiService().userDetailIsGuanzhu(anchorId).execute().body().getData().getIsGuanzhu();
    }

    @Test
    public void j26LinkMicRequestCancelAndAnchorAnswers() {
        watch();
        // A request asks for confirmation first. The anchor then hears "100" with ME, and the
        // server holds one request.
        audience.findViewById(R.id.callUserBtnTv).performClick();
        inDialog(R.id.dialogConfirmTv).performClick();
        await("request signalled", () -> heard.contains("100:" + ME) && mics() == 1);
        // A second passes before the prepare dialog's cancel. Cancelling sends "104" with ME and
        // drops the server's request.
        later(1);
        inDialog(R.id.appCallPrepareCancelBtnTv).performClick();
        await("cancel signalled and dropped", () -> heard.contains("104:" + ME) && mics() == 0);

        audience.findViewById(R.id.callUserBtnTv).performClick();
        inDialog(R.id.dialogConfirmTv).performClick();
        await("asked again", () -> mics() == 1);
        later(1);
        // When the anchor answers with "101" and ME, the screen joins as a co-anchor and shows the
        // calling dialog. When it answers with "104", the screen leaves, both dialogs close and
        // the server's count returns to 0.
        anchorSends("101", ME);
        assertTrue(heard.contains("onAnchorEnter:" + ME)); // the anchor now sees and hears this viewer
        assertTrue("calling", inDialog(R.id.appCallingCancelBtnTv) != null);
        anchorSends("104", ME);
        assertTrue(heard.contains("onAnchorExit:" + ME));
        assertTrue(inDialog(R.id.appCallingCancelBtnTv) == null && inDialog(R.id.appCallPrepareCancelBtnTv) == null);
        await("call ended", () -> mics() == 0);

        // The log is cleared so that only a "104" sent while leaving can satisfy the wait below.
        heard.clear();
        screen.pause(); // leaving the room tells the anchor, while still in it
        await("leaving signalled", () -> heard.contains("104:" + ME));
        screen.stop().destroy();
        // The screen is already destroyed here, so anchorLeaves must skip it.
        screen = null;
    }

    /** How many link-mic requests the server keeps for the room. */
    private int mics() {
        try {
            Map<String, Object> query = new HashMap<>();
            query.put("roomId", ROOM);
            query.put("isMic", "1");
            // Counts the room's members flagged isMic "1", using the server's total count, not a
            // page of rows.
            return ServiceManager.getApiService().getMemberList(query).execute().body().getData().getTotalCount();
        } catch (java.io.IOException e) {
            // Turned into an AssertionError so the method can be polled inside await's lambda.
            throw new AssertionError(e);
        }
    }
}
