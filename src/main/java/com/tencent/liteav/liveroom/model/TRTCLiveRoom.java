/*
 * The live room API used by the screens, with one shared implementation. sharedInstance builds it
 * lazily from the app's TRTCCloud and IM manager; destroySharedInstance detaches the delegate and
 * leaves before dropping it. Calls follow the room's order: login, then createRoom or enterRoom,
 * then publish or play, then exit or destroy. Results come back through ActionCallback; room
 * events go to the delegate.
 */
package com.tencent.liteav.liveroom.model;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * 直播间：房间即 IM 群组（房间号为群组 ID），房间里的消息与信令走 IM，音视频走 TRTC。
 * 房主 createRoom 后 startPublish；观众 enterRoom 后 startPlay 主播的画面，可申请连麦。
 * 回调与事件都在主线程。
 */
public abstract class TRTCLiveRoom {
    private static TRTCLiveRoom sInstance;

    public static synchronized TRTCLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            // Prefers the application context so the singleton holds no activity; falls back to
            // the given context when that is null.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Later calls return this same instance and ignore their context.
            sInstance = new TRTCLiveRoomImpl(appContext, TRTCCloud.sharedInstance(appContext), V2TIMManager.getInstance());
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            // The delegate is cleared first, so leaving the room sends no events to the old
            // listener.
            sInstance.setDelegate(null);
            sInstance.exitRoom(null);
            // The next sharedInstance call builds a fresh instance.
            sInstance = null;
        }
    }

    public abstract void setDelegate(TRTCLiveRoomDelegate delegate);

    /** 登录 IM（必要时先初始化 IM SDK） */
    public abstract void login(int sdkAppId, String userId, String userSig, TRTCLiveRoomDef.TRTCLiveRoomConfig config, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void logout(TRTCLiveRoomCallback.ActionCallback callback);

    /** 设置自己在 IM 里的昵称和头像，房间里的其他人收到的用户信息即此 */
    public abstract void setSelfProfile(String userName, String avatarURL, TRTCLiveRoomCallback.ActionCallback callback);

    /** 房主创建房间并进入 */
    public abstract void createRoom(int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, TRTCLiveRoomCallback.ActionCallback callback);

    /** 房主销毁房间：房间里的人收到 onRoomDestroy */
    public abstract void destroyRoom(TRTCLiveRoomCallback.ActionCallback callback);

    /**
     * Joins the room's group if needed, then enters as audience; the callback fires once the TRTC
     * entry succeeds or fails.
     */
    public abstract void enterRoom(int roomId, TRTCLiveRoomCallback.ActionCallback callback);

    /**
     * Leaves the room and fails any pending enter, play or join-anchor callbacks.
     */
    public abstract void exitRoom(TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void startCameraPreview(boolean isFront, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void stopCameraPreview();

    /** 开始推流（房主，或连麦的观众）；streamId 非空时同时转推 CDN */
    public abstract void startPublish(String streamId, TRTCLiveRoomCallback.ActionCallback callback);

    /**
     * Stops sending, returns to audience and announces the anchor exit to the room.
     */
    public abstract void stopPublish(TRTCLiveRoomCallback.ActionCallback callback);

    /** 播放主播的画面：画面到达时回调 0，超时回调 "play timeout." */
    public abstract void startPlay(String userId, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback);

    /**
     * Stops the remote view; any pending startPlay callback for that user is dropped.
     */
    public abstract void stopPlay(String userId, TRTCLiveRoomCallback.ActionCallback callback);

    /** 观众向房主申请连麦：同意回调 0，拒绝回调 -1（msg 为理由），超时回调 -2 */
    public abstract void requestJoinAnchor(String reason, TRTCLiveRoomCallback.ActionCallback callback);

    /** 房主答复连麦申请 */
    public abstract void responseJoinAnchor(String userId, boolean agree, String reason);

    /** 房主让连麦的观众下麦 */
    public abstract void kickoutJoinAnchor(String userId, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void sendRoomTextMsg(String message, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void switchCamera();

    public abstract void muteAllRemoteAudio(boolean mute);

    /**
     * Shows or hides TRTC's on-screen debug view.
     */
    public abstract void showVideoDebugLog(boolean isShow);

    public abstract TXBeautyManager getBeautyManager();
}
