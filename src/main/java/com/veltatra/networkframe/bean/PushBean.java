/*
 * Models a paged list of notifications: a code and msg, then a DataBean with page index, page
 * size, total count and a list of entries. Each ListBean entry carries notification text, read
 * state and user ids. It can also hold nested objects for a comment, a comment's extension data, a
 * dynamic post and a user summary. All members are public fields with no accessors or conversion,
 * so absent values stay null and boxed Integers need a null check before unboxing.
 */
package com.veltatra.networkframe.bean;

import java.util.List;

public class PushBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * These paging values are boxed Integers, so unset values are null rather than 0. Unboxing
         * one into an int without a null check throws NullPointerException.
         */
        public Integer pageIndex;
        public Integer pageSize;
        public Integer totalCount;
        /**
         * Null when not set, which is different from an empty list, so check it before iterating.
         */
        public List<ListBean> list;

        public static class ListBean {

            public String createTime;
            public String updateTime;
            /**
             * Typed Object, unlike the String timestamps beside it, so its runtime type must be
             * checked before it is treated as text.
             */
            public Object readTime;
            public String extrasparam;
            public String id;
            public String notificationTitle;
            public String pldyid;
            public String toId;
            public String userId;
            public UserDTOBean userDTO;
            public String formatCreateDate;

            public String msgContent;
            //通知标题
            public String msgTitle;
            //缩略图
            public String cimg;
            //标题
            public String ctitle;
            /**
             * ctype, isRead and type are boxed Integers. Compare them with equals or check for
             * null before unboxing, since == on Integer compares references.
             */
            public Integer ctype;
            //是否已读
            public Integer isRead;
            public Integer type;
            public String fuserid;

            /**
             * Each of these three nested objects is null unless populated, and an entry may carry
             * any combination of them. CommentInfoBean has its own nested DynamicInfoBean, which
             * gives a second path to a post's id, title and description.
             */
            public CommentExtends commentExtends;
            public CommentInfoBean commentInfo;
            public DynamicExtendsBean dynamicExtends;

            public static class CommentInfoBean {

                /**
                 * childrenList here and imgs below are typed Object, so this class does not fix
                 * their shape.
                 */
                public Object childrenList;
                public String content;
                public Integer countLike;
                public String createTime;
                //用户id
                public String userId;
                public String creator;
                public String dynamicId;
                public DynamicInfoBean dynamicInfo;
                public String headimgurl;
                //评论id
                public String id;
                public Object imgs;
                public Integer isDel;
                public Integer isLike;
                public String loginCode;
                public String rejectedText;
                public Integer status;
                public String toCommentId;
                public String toTopCommentId;
                public String toUserId;
                public Integer type;
                public String updateTime;
                public String updator;
                public String userMerchantName;
                public String userNickname;
                public Integer userType;
                public String videoPic;

                public static class DynamicInfoBean {

                    public String id;
                    public String title;
                    public String description;
                }
            }

            public static class CommentExtends {

                public String dynamicId;
                public String content;
            }

            /**
             * Shares many field names with RecommendBean.ListBean but is a separate class, so
             * changing one leaves the other unchanged.
             */
            public static class DynamicExtendsBean {
                public String loginCode;
                public String shenheUserId;
                public String latitude;
                public Object shheadimgurl;
                public String creator;
                public String updator;
                public String address;
                public String height;
                public String width;
                public Integer shenheType;
                public String formatCreateDate;
                public String resolution;
                public Integer isLike;
                public Object shareUrl;
                public String shenheTime;
                public String updateTime;
                public String skuid;
                public String imgs;
                public String videoPic;
                public Object shloginCode;
                public Object shuserMerchantName;
                public Object shuserNickname;
                public Integer type;
                public String topicId;
                public String topicName;
                public Integer status;
                public Integer isDel;
                public String longitude;
                public String id;
                public String description;
                public Integer countShare;
                public String headimgurl;
                public Integer userType;
                public String rejectedText;
                public String videoUrl;
                public String userId;
                public String title;
                public String userMerchantName;
                public Integer countComment;
                public Integer countLike;
                public Integer countShow;
                public String userNickname;
                public String createTime;
            }

            /**
             * User summary referenced by ListBean.userDTO; it stays null if not set.
             */
            public static class UserDTOBean {
                public String headimgurl;
                public String loginCode;
                public String merId;
                public String userMerchantName;
                public String userNickname;
            }
        }
    }
}
