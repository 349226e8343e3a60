/*
 * Models a paged list of recommended posts: a code and msg, then a DataBean with paging counts and
 * a list of ListBean entries. Each entry holds a post's text, media, location, author, review and
 * counter fields. Every member is a public field, and topicName alone also has an accessor pair.
 */
package com.veltatra.networkframe.bean;

import java.util.List;

/**
 * 推荐数据json
 */
public class RecommendBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public Integer pageIndex;
        public Integer pageSize;
        public Integer totalCount;
        /**
         * Null when not set, which is different from an empty list. The paging counts above are
         * boxed Integers and can be null too.
         */
        public List<ListBean> list;


        public static class ListBean {
            public String title;
            public String description;
            public String updateTime;
            public Integer isLike;
            public String videoUrl;
            public String videoPic;
            public String userId;
            public Integer isDel;
            public String skuid;
            public Object shenheTime;
            public String address;
            public String longitude;
            public String loginCode;
            public String creator;
            public Integer countShare;
            public Object shloginCode;
            public String height;
            public String createTime;
            public String topicId;
            public Object topicName;

            /**
             * Returns "" for a null topicName and its toString text otherwise. Reading the public
             * field directly yields the raw Object instead, possibly null.
             */
            public String getTopicName() {
                return topicName == null ? "" : topicName.toString();
            }

            public void setTopicName(Object topicName) {
                this.topicName = topicName;
            }

            public String rejectedText;
            public Object shheadimgurl;
            public String userNickname;
            public Integer countComment;
            public Integer countShow;
            public String updator;
            public Integer status;
            public Integer shenheType;
            public Object shuserMerchantName;
            public Object shuserNickname;
            public Object shareUrl;
            public String formatCreateDate;
            public String shenheUserId;
            public String imgs;
            public Integer type;
            public String latitude;
            public String id;
            /**
             * Typed Object here but String in PushBean's nested beans, so code handling both
             * cannot assume a single type.
             */
            public Object userMerchantName;
            public String resolution;
            public String headimgurl;
            public Integer userType;
            public String width;
            public Integer countLike;
        }
    }
}
