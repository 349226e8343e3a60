/*
 * Gson model of one page of comments. data holds list, the comments on this page, and totalCount,
 * the number across all pages. totalCount can therefore exceed list.size(), for example 40 total
 * with a page of 10.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of the comments of a dynamic, with the total number of comments.
 */
public class DynamicCommentListBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Reads as 0 when the key is absent, because Gson leaves int fields at their default.
         */
        private int totalCount;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * One comment. id names the comment itself and userId its author; they are two different
         * keys and must not be mixed up.
         */
        public static class ListBean {
            //评论ID
            private String id;
            //评论人ID
            private String userId;
            private String userNickname;
            private String headimgurl;
            /**
             * Plain text as the server sends it; nothing here trims or formats it.
             */
            private String content;
            //格式化后的评论时间，如“3分钟前”
            private String formatCreateDate;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getContent() {
                return content;
            }

            public String getFormatCreateDate() {
                return formatCreateDate;
            }
        }
    }
}
