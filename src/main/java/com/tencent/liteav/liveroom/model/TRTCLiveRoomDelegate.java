/*
 * Events the live room raises toward the screen. TRTCLiveRoomImpl calls each one only while a
 * delegate is set, and from the listener threads of its IM and TRTC clients.
 */
package com.tencent.liteav.liveroom.model;

/**
 * 直播间事件，在主线程回调
 */
public interface TRTCLiveRoomDelegate {
    /**
     * Carries TRTC errors as reported. IM failures go to the action callbacks instead.
     */
    void onError(int errorCode, String errorMsg);

    void onWarning(int warningCode, String warningMsg);

    void onDebugLog(String log);

    /** 房主销毁了房间（或房间群组被解散） */
    void onRoomDestroy(String roomId);

    /** 房间状态变化：{@link TRTCLiveRoomDef#ROOM_STATUS_SINGLE} / {@link TRTCLiveRoomDef#ROOM_STATUS_LINK_MIC} */
    void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

    /** 有主播开始推流（房主或连麦的观众） */
    void onAnchorEnter(String userId);

    /**
     * Raised once per user when video turns off, the user leaves TRTC, or an anchor-exit signal
     * arrives, whichever comes first.
     */
    void onAnchorExit(String userId);

    /**
     * Audience enter and exit come from IM signals that non-owners send after entering and before
     * leaving.
     */
    void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    /** 房主收到观众的连麦请求，用 responseJoinAnchor 答复 */
    void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeOut);

    void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeOut);

    void onQuitRoomPK();

    /** 连麦中的自己被房主踢下麦（已停止推流） */
    void onKickoutJoinAnchor();

    void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);
}
