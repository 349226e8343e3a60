/*
 * Carries the message home reply: data holds two summaries of the same NotificationBean shape, one
 * for system notices and one for interaction notices, and both are read through getters only.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * The message home: the latest system notice and the latest interaction notice, each with its
 * unread count.
 */
public class MessageNoticeBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //系统通知
        private NotificationBean systemNotification;
        //互动通知
        private NotificationBean interactiveNotification;

        public NotificationBean getSystemNotification() {
            return systemNotification;
        }

        public NotificationBean getInteractiveNotification() {
            return interactiveNotification;
        }

        /**
         * Shared by both kinds of notice. count is kept apart from the two latest-notice fields,
         * so callers check createTime for emptiness before they show record.
         */
        public static class NotificationBean {
            //未读数量
            private int count;
            //最新一条的时间，为空表示没有通知
            private String createTime;
            //最新一条的内容
            private String record;

            public int getCount() {
                return count;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRecord() {
                return record;
            }
        }
    }
}
