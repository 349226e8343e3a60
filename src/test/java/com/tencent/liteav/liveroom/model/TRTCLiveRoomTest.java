/*
 * Two Robolectric tests in which several members, each with its own IM client and TRTC cloud,
 * drive TRTCLiveRoomImpl and record delegate events and callback codes as strings. After each
 * step, idle() drains the main looper so queued callbacks have run before the lists are compared.
 * take() empties a member's event list, so each assertion sees only the events since the previous
 * take. The first test walks a room through create, enter, publish, play, messages, stop and
 * destroy. The second checks that pending join and play calls get code -1 once the viewer leaves.
 */
package com.tencent.liteav.liveroom.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Room messages reach the other members' delegates through the IM service and IMProtocol; outsiders get none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TRTCLiveRoomTest {
    /**
     * Each room in the tests uses an id derived from this base (ROOM, ROOM + 1, ROOM + 2), so the
     * rooms stay apart.
     */
    private static final int ROOM = 880001;

    @Test
    public void roomEventsReachOtherMembersOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Member anchor = new Member(app, "anchor-1", "主播");
        Member viewer = new Member(app, "viewer-1", "观众");
        Member outsider = new Member(app, "outsider-1", "路人");

        // The outsider creates a different room first, so its empty list at the end shows that
        // events for ROOM never reach room ROOM + 1.
        outsider.room.createRoom(ROOM + 1, new TRTCLiveRoomDef.TRTCCreateRoomParam(), null);
        anchor.room.createRoom(ROOM, new TRTCLiveRoomDef.TRTCCreateRoomParam(), (code, msg) -> anchor.results.add("create:" + code));
        idle();
        viewer.room.enterRoom(ROOM, (code, msg) -> viewer.results.add("enter:" + code));
        idle();
        // login:0 was recorded in the Member constructor, so results lists it before the code of
        // the room call.
        assertEquals(Arrays.asList("login:0", "create:0"), anchor.results);
        assertEquals(Arrays.asList("login:0", "enter:0"), viewer.results);
        // The viewer's enter reaches the anchor's delegate with the name set through
        // setSelfProfile.
        assertEquals(Arrays.asList("audienceEnter:viewer-1:观众"), anchor.take());

        anchor.room.startCameraPreview(true, new TXCloudVideoView(app), null);
        anchor.room.startPublish("", null);
        idle();
        assertEquals(Arrays.asList("anchorEnter:anchor-1"), viewer.take()); // TRTC video and IM signal: one event
        TXCloudVideoView screen = new TXCloudVideoView(app);
        viewer.room.startPlay("anchor-1", screen, (code, msg) -> viewer.results.add("play:" + code));
        idle();
        assertTrue(viewer.results.contains("play:0"));
        assertEquals("anchor-1", screen.getRenderedUserId());

        anchor.room.sendRoomTextMsg("欢迎", null);
        anchor.room.sendRoomCustomMsg("5", "弹幕", null);
        viewer.room.sendRoomCustomMsg("6", "12", null);
        idle();
        // A sender gets no copy of its own message. The anchor's two messages reach only the
        // viewer, and the viewer's one reaches only the anchor, each tagged with the sender's
        // name.
        assertEquals(Arrays.asList("text:欢迎:主播", "custom:5:弹幕:主播"), viewer.take());
        assertEquals(Arrays.asList("custom:6:12:观众"), anchor.take());

        anchor.room.stopPublish(null);
        idle();
        assertEquals(Arrays.asList("anchorExit:anchor-1"), viewer.take());
        viewer.room.exitRoom(null);
        idle();
        assertEquals(Arrays.asList("audienceExit:viewer-1:观众"), anchor.take());

        // The viewer enters again so that destroyRoom has a member to notify; anchor.take()
        // discards the audienceEnter event this causes.
        viewer.room.enterRoom(ROOM, null);
        idle();
        anchor.take();
        anchor.room.destroyRoom(null);
        idle();
        assertEquals(Arrays.asList("roomDestroy:" + ROOM), viewer.take());
        assertEquals(new ArrayList<String>(), outsider.take());
    }

    @Test
    public void waitingRequestsAreAnsweredWhenTheRoomIsLeft() {
        Application app = RuntimeEnvironment.getApplication();
        Member anchor = new Member(app, "anchor-2", "主播");
        Member viewer = new Member(app, "viewer-2", "观众");
        anchor.room.createRoom(ROOM + 2, new TRTCLiveRoomDef.TRTCCreateRoomParam(), null);
        idle();
        viewer.room.enterRoom(ROOM + 2, null);
        idle();
        viewer.room.requestJoinAnchor("", (code, msg) -> viewer.results.add("join:" + code));
        viewer.room.startPlay("anchor-2", new TXCloudVideoView(app), (code, msg) -> viewer.results.add("play:" + code));
        idle();

        viewer.room.exitRoom(null);
        // Advances the main looper by 16 seconds of fake time, so callbacks posted with delays up
        // to that long also run. The assertion then needs code -1 for both waiting calls and
        // prints the results if it fails.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertTrue(viewer.results.toString(), viewer.results.contains("join:-1") && viewer.results.contains("play:-1"));
    }

    /**
     * Runs everything due on the main looper now without advancing the clock, so delayed posts
     * stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One side of a room: its own IM client and TRTC cloud, recording its delegate's events. */
    private static class Member implements TRTCLiveRoomDelegate {
        final TRTCLiveRoom room;
        final List<String> events = new ArrayList<>();
        final List<String> results = new ArrayList<>();

        Member(Application app, String userId, String name) {
            // Each member builds its own TRTC cloud and IM client, so several users act side by
            // side in one process.
            room = new TRTCLiveRoomImpl(app, TRTCCloud.newClient(app), V2TIMManager.newClient());
            room.setDelegate(this);
            // Login and setSelfProfile each end with idle(), so a Member is logged in with its
            // name set before the constructor returns.
            room.login(GenerateTestUserSig.SDKAPPID, userId, "sig-" + userId,
                    new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, ""), (code, msg) -> results.add("login:" + code));
            idle();
            room.setSelfProfile(name, "", null);
            idle();
        }

        /**
         * Returns a copy and clears the list, so each call gives only the events since the last
         * one.
         */
        List<String> take() {
            List<String> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }

        @Override public void onError(int errorCode, String errorMsg) { events.add("error:" + errorCode); }
        @Override public void onWarning(int warningCode, String warningMsg) { events.add("warning:" + warningCode); }
        /**
         * Debug logs, room info changes and PK events are dropped, so they never affect the
         * assertions.
         */
        @Override public void onDebugLog(String log) { }
        @Override public void onRoomDestroy(String roomId) { events.add("roomDestroy:" + roomId); }
        @Override public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) { }
        @Override public void onAnchorEnter(String userId) { events.add("anchorEnter:" + userId); }
        @Override public void onAnchorExit(String userId) { events.add("anchorExit:" + userId); }
        @Override public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo u) { events.add("audienceEnter:" + u.userId + ":" + u.userName); }
        @Override public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo u) { events.add("audienceExit:" + u.userId + ":" + u.userName); }
        @Override public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo u, String reason, int timeOut) { events.add("requestJoinAnchor:" + u.userId); }
        @Override public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo u, int timeOut) { }
        @Override public void onQuitRoomPK() { }
        @Override public void onKickoutJoinAnchor() { events.add("kickout"); }
        @Override public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo u) { events.add("text:" + message + ":" + u.userName); }
        @Override public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo u) { events.add("custom:" + cmd + ":" + message + ":" + u.userName); }
    }
}
