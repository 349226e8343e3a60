package com.tencent.liteav.liveroom.model;

/**
 * 直播间接口的回调
 */
public class TRTCLiveRoomCallback {
    /**
     * 操作结果：code 为 0 表示成功，否则为错误码，msg 为说明
     */
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }
}
