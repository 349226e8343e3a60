/*
 * Plain data holders passed between the live room API, its implementation and its delegate. The
 * two ROOM_STATUS constants are the values reported in TRTCLiveRoomInfo.roomStatus.
 */
package com.tencent.liteav.liveroom.model;

/**
 * 直播间的数据定义
 */
public class TRTCLiveRoomDef {
    /** 房间状态：单人直播 */
    public static final int ROOM_STATUS_SINGLE = 1;
    /** 房间状态：连麦中（房间里不止一位主播） */
    public static final int ROOM_STATUS_LINK_MIC = 2;

    /**
     * 登录时的配置：是否优先用 CDN 观看，及 CDN 播放域名
     */
    public static class TRTCLiveRoomConfig {
        /**
         * Stored only: TRTCLiveRoomImpl.login ignores the config, so neither field affects
         * playback there.
         */
        public boolean useCDNFirst;
        public String cdnPlayDomain;

        public TRTCLiveRoomConfig(boolean useCDNFirst, String cdnPlayDomain) {
            this.useCDNFirst = useCDNFirst;
            this.cdnPlayDomain = cdnPlayDomain;
        }
    }

    /**
     * 创建房间的参数
     */
    public static class TRTCCreateRoomParam {
        /**
         * Used as the IM group name when the room is created.
         */
        public String roomName;
    }

    /**
     * 房间信息
     */
    public static class TRTCLiveRoomInfo {
        /**
         * The numeric room id, which is also the TRTC room number.
         */
        public int roomId;
        public int roomStatus;
    }

    /**
     * 房间里的用户：IM 资料里的昵称与头像
     */
    public static class TRTCLiveUserInfo {
        /**
         * A string, because it is the IM group id the message arrived in.
         */
        public String roomId;
        public String userId;
        public String userName;
        public String userAvatar;

        @Override
        public String toString() {
            return "TRTCLiveUserInfo{roomId=" + roomId + ", userId=" + userId + ", userName=" + userName + ", userAvatar=" + userAvatar + "}";
        }
    }
}
