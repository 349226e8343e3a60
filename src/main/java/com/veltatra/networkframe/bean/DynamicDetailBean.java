/*
 * Gson model of the detail reply. DataBean is one flat bag holding every field a dynamic or a live
 * room can have, so for a given item many fields stay null or 0. Flag codes arrive partly as int
 * and partly as String. A few setters let a screen change like, blacklist and pause state in
 * place. isOpenBoard is a public field with no getter.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.io.Serializable;

/**
 * Detail of a dynamic or a live room (the same endpoint serves both). DataBean is passed on in
 * Intents to the live and password screens, so it is Serializable.
 */
public class DynamicDetailBean extends DataBaseBean {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There is no serialVersionUID, so Java computes one from the class shape. Every field must
     * stay Serializable; all of them are String or int.
     */
    public static class DataBean implements Serializable {
        //动态/直播ID
        private String id;
        //1:图文 2:视频
        private int type;
        private String title;
        private String description;
        //图片，多张以逗号分隔
        private String imgs;
        private String videoUrl;
        private String videoPic;
        private String shareUrl;
        /**
         * Raw creation time; formatCreateDate next to it is the text the server formatted for
         * display.
         */
        private String createTime;
        private String formatCreateDate;
        private String address;
        /**
         * Latitude and longitude arrive as strings, so a caller needing numbers must parse them
         * and handle null or empty values.
         */
        private String latitude;
        private String longitude;
        private String topicId;
        private String topicName;
        //绑定商品ID
        private String skuid;
        //发布人ID
        private String userId;
        private int userType;
        //商会ID，为空时显示用户昵称
        private String merId;
        private String enterpriseId;
        private String userMerchantName;
        private String userNickname;
        private String headimgurl;
        //1:已点赞 2:未点赞
        private int isLike;
        //1:已删除
        private int isDel;
        //删除原因
        private String delDes;
        //1:已被拉黑
        private int isBlack;
        //1:可发言 2:全员禁言
        private int isOpenMsg;
        //1:被禁言 2:未禁言
        private int isJinyan;
        //1:允许连麦
        private String isOpenMic;
        //1:暂停中 0:直播中
        private String isPause;
        /**
         * Raw counts. The matching *Str fields are separate text from the server, so after
         * setCountLike changes countLike, countLikeStr still holds the old text.
         */
        private int countLike;
        private int countShare;
        private int countComment;
        private String countLikeStr;
        private String countCommentStr;
        private String countShowStr;
        //直播间号
        private String roomId;
        //1:手机直播 2:PC直播 3:带货直播
        private String liveType;
        //1:待开播 3:已结束 4:直播中
        private String liveStatus;
        //1:免费 2:付费 3:加密
        private String showLiveType;
        //付费观看的飞镖数
        private String showFeibiao;
        private String showPassword;
        //2:未付费
        private String isPayLive;
        //直播封面
        private String livePic;
        //开播时间 yyyy-MM-dd HH:mm:ss
        private String liveTime;
        private String liveEndTime;
        //预计开播时间
        private String yjLiveTime;
        //直播时长
        private String formatLiveSeconds;
        //暂停时长
        private String formatParseLiveSeconds;
        //1:可回看
        private int isLookback;
        private String lookbackDay;
        //回看截止时间
        private String huikanEndTime;
        //人气
        private int showUserCount;
        private int maxOnlinePeople;
        /**
         * Order and gift totals are kept as strings, as sent; no arithmetic is done on them here.
         */
        private String orderCount;
        private String orderSumMoney;
        private String giftCount;
        private String giftSumMoney;
        //PC开播推流地址
        private String teacherLiveUrl;
        /**
         * Plain strings. They travel inside any Intent that carries this DataBean.
         */
        private String teacherAccount;
        private String teacherPassword;
        //1:开启白板
        public int isOpenBoard;

        public String getId() {
            return id;
        }

        /**
         * Reads as 0 when the key is absent, a value outside the documented 1 and 2.
         */
        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * One comma-separated string. Splitting "a.jpg,b.jpg" on "," gives two URLs, while
         * splitting an empty string gives one empty entry.
         */
        public String getImgs() {
            return imgs;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFormatCreateDate() {
            return formatCreateDate;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getSkuid() {
            return skuid;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public String getMerId() {
            return merId;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getUserMerchantName() {
            return userMerchantName;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        /**
         * 1 means liked and 2 not liked, but a missing key gives 0, so test for the value you
         * need, not for "not 2".
         */
        public int getIsLike() {
            return isLike;
        }

        /**
         * Only like state, like count, blacklist state and pause state have setters, so these are
         * the only fields that can change after parsing.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getDelDes() {
            return delDes;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public int getIsOpenMsg() {
            return isOpenMsg;
        }

        public int getIsJinyan() {
            return isJinyan;
        }

        /**
         * A String, unlike the int flags above, so compare it with "1".equals(...), never ==.
         */
        public String getIsOpenMic() {
            return isOpenMic;
        }

        /**
         * "1" means paused and "0" live; compare the text with equals.
         */
        public String getIsPause() {
            return isPause;
        }

        /**
         * Takes the same string codes, for example "1" to mark the room as paused.
         */
        public void setIsPause(String isPause) {
            this.isPause = isPause;
        }

        public int getCountLike() {
            return countLike;
        }

        public void setCountLike(int countLike) {
            this.countLike = countLike;
        }

        public int getCountShare() {
            return countShare;
        }

        public int getCountComment() {
            return countComment;
        }

        public String getCountLikeStr() {
            return countLikeStr;
        }

        public String getCountCommentStr() {
            return countCommentStr;
        }

        public String getCountShowStr() {
            return countShowStr;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * String codes "1" to "3" here. DynamicListBean's liveType is an int with different
         * meanings, so the codes do not carry over between the two beans.
         */
        public String getLiveType() {
            return liveType;
        }

        /**
         * The same status codes as DynamicListBean, but sent as a String here and as an int there.
         */
        public String getLiveStatus() {
            return liveStatus;
        }

        public String getShowLiveType() {
            return showLiveType;
        }

        public String getShowFeibiao() {
            return showFeibiao;
        }

        public String getShowPassword() {
            return showPassword;
        }

        public String getIsPayLive() {
            return isPayLive;
        }

        public String getLivePic() {
            return livePic;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public String getYjLiveTime() {
            return yjLiveTime;
        }

        public String getFormatLiveSeconds() {
            return formatLiveSeconds;
        }

        public String getFormatParseLiveSeconds() {
            return formatParseLiveSeconds;
        }

        /**
         * An int here but a String in DynamicListBean, so the same check must be written
         * differently in each bean.
         */
        public int getIsLookback() {
            return isLookback;
        }

        public String getLookbackDay() {
            return lookbackDay;
        }

        public String getHuikanEndTime() {
            return huikanEndTime;
        }

        public int getShowUserCount() {
            return showUserCount;
        }

        public int getMaxOnlinePeople() {
            return maxOnlinePeople;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getOrderSumMoney() {
            return orderSumMoney;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public String getGiftSumMoney() {
            return giftSumMoney;
        }

        public String getTeacherLiveUrl() {
            return teacherLiveUrl;
        }

        public String getTeacherAccount() {
            return teacherAccount;
        }

        public String getTeacherPassword() {
            return teacherPassword;
        }
    }
}
