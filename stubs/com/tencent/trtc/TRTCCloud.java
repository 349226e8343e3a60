// Stand-in for the TRTC SDK's engine (com.tencent.trtc.TRTCCloud, LiteAVSDK), whose native libraries can't load
// here: a plain video device and renderer over in-process rooms. Clouds that enter the same room id see each
// other as the real SDK reports it: an anchor-role member is announced to the others (onRemoteUserEnterRoom /
// onRemoteUserLeaveRoom), its camera preview is its published video (onUserVideoAvailable), and a remote view
// started for it shows its video (onFirstVideoFrame). Audience-role members are not seen. Events reach the
// listener on the main looper; call it on the main thread. Only the members the app and its live-room model call.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    /** Error code of enterRoom with a missing user id or room id. */
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sInstance;

    private TRTCCloudListener mListener;
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private int mRoomId; // 0: not in a room
    private String mUserId;
    private int mRole = TRTCCloudDef.TRTCRoleAudience;
    private TXCloudVideoView mPreview;
    private boolean mFrontCamera = true;
    private boolean mLocalAudio;
    private boolean mRemoteAudioMuted;
    private String mPublishingStreamId;
    private int mDebugViewMode;

    private interface Event {
        void on(TRTCCloudListener listener);
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.exitRoom();
            sInstance = null;
        }
    }

    /** Stand-in only: another client of the same in-process rooms (e.g. the other side of a room in a test). */
    public static TRTCCloud newClient(Context context) {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || TextUtils.isEmpty(params.userId) || params.roomId <= 0) {
            emit(l -> l.onError(ERR_ENTER_ROOM_PARAM_NULL, "enterRoom: userId and roomId are required", null));
            emit(l -> l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL));
            return;
        }
        if (mRoomId != 0) {
            leave();
        }
        mRoomId = params.roomId;
        mUserId = params.userId;
        mRole = scene == TRTCCloudDef.TRTC_APP_SCENE_LIVE ? params.role : TRTCCloudDef.TRTCRoleAnchor;
        List<TRTCCloud> others = others();
        room(mRoomId).add(this);
        emit(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        for (TRTCCloud other : others) {
            final String uid = other.mUserId;
            if (other.present()) emit(l -> l.onRemoteUserEnterRoom(uid));
            if (other.video()) remoteVideo(uid, true);
        }
        announce(others, false, false);
    }

    public void exitRoom() {
        if (mRoomId != 0) {
            leave();
            emit(l -> l.onExitRoom(0));
        }
    }

    public void switchRole(int role) {
        boolean wasPresent = present(), wasVideo = video();
        mRole = role;
        if (mRoomId != 0) {
            announce(others(), wasPresent, wasVideo);
            emit(l -> l.onSwitchRole(0, ""));
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        boolean wasPresent = present(), wasVideo = video();
        if (mPreview != null && mPreview != view) {
            mPreview.render(null);
        }
        mFrontCamera = frontCamera;
        mPreview = view;
        if (view != null) {
            view.render(mUserId != null ? mUserId : "local");
        }
        announce(others(), wasPresent, wasVideo);
    }

    public void stopLocalPreview() {
        boolean wasPresent = present(), wasVideo = video();
        if (mPreview != null) {
            mPreview.render(null);
            mPreview = null;
        }
        announce(others(), wasPresent, wasVideo);
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void startLocalAudio() {
        mLocalAudio = true;
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        TXCloudVideoView old = mRemoteViews.put(userId, view);
        if (old != null && old != view) {
            old.render(null);
        }
        for (TRTCCloud other : others()) {
            if (userId.equals(other.mUserId) && other.video()) {
                show(userId, view);
            }
        }
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = mRemoteViews.remove(userId);
        if (view != null) {
            view.render(null);
        }
    }

    public void stopAllRemoteView() {
        for (TXCloudVideoView view : mRemoteViews.values()) {
            view.render(null);
        }
        mRemoteViews.clear();
    }

    public void muteAllRemoteAudio(boolean mute) {
        mRemoteAudioMuted = mute;
    }

    /** Relays the published stream to CDN under {@code streamId}. */
    public void startPublishing(String streamId, int streamType) {
        mPublishingStreamId = streamId;
    }

    public void stopPublishing() {
        mPublishingStreamId = null;
    }

    public void showDebugView(int mode) {
        mDebugViewMode = mode;
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    // ---- in-process room ----

    private boolean present() {
        return mRoomId != 0 && mRole == TRTCCloudDef.TRTCRoleAnchor;
    }

    private boolean video() {
        return present() && mPreview != null;
    }

    private static List<TRTCCloud> room(int roomId) {
        List<TRTCCloud> members = ROOMS.get(roomId);
        if (members == null) {
            members = new ArrayList<>();
            ROOMS.put(roomId, members);
        }
        return members;
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> others = new ArrayList<>();
        if (mRoomId != 0) {
            others.addAll(room(mRoomId));
            others.remove(this);
        }
        return others;
    }

    /** Leaves the room: releases camera, mic and remote views, and tells the others. */
    private void leave() {
        boolean wasPresent = present(), wasVideo = video();
        List<TRTCCloud> others = others();
        room(mRoomId).remove(this);
        if (room(mRoomId).isEmpty()) {
            ROOMS.remove(mRoomId);
        }
        mRoomId = 0;
        announce(others, wasPresent, wasVideo);
        stopAllRemoteView();
        stopLocalPreview();
        mLocalAudio = false;
        mPublishingStreamId = null;
    }

    /** Tells {@code others} how this member's presence and video changed. */
    private void announce(List<TRTCCloud> others, boolean wasPresent, boolean wasVideo) {
        final String uid = mUserId;
        boolean present = present(), video = video();
        for (TRTCCloud other : others) {
            if (present && !wasPresent) other.emit(l -> l.onRemoteUserEnterRoom(uid));
            if (video != wasVideo) other.remoteVideo(uid, video);
            if (wasPresent && !present) other.emit(l -> l.onRemoteUserLeaveRoom(uid, 0));
        }
    }

    private void remoteVideo(String userId, boolean available) {
        emit(l -> l.onUserVideoAvailable(userId, available));
        TXCloudVideoView view = mRemoteViews.get(userId);
        if (view != null) {
            if (available) {
                show(userId, view);
            } else {
                view.render(null);
            }
        }
    }

    private void show(String userId, TXCloudVideoView view) {
        view.render(userId);
        emit(l -> l.onFirstVideoFrame(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view.getWidth(), view.getHeight()));
    }

    private void emit(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                event.on(listener);
            }
        });
    }
}
