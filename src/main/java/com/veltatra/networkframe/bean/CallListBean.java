/*
 * Gson-filled model of the link-mic request list: the envelope's data object holds list, with one
 * entry per waiting viewer giving their IM account, avatar, nickname and optional merchant name.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of the viewers of a live room who asked to link mic.
 */
public class CallListBean extends DataBaseBean {

    /**
     * Stays null when the reply has no data key, because Gson leaves unmatched fields at their
     * defaults.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a String, so a missing key reads as null, never as an empty string.
         */
        public static class ListBean {
            //IM账号，也是TRTC的userId
            private String account;
            private String headimgurl;
            private String userNickname;
            //商会ID，为空时显示用户昵称，否则显示商会名称
            private String merId;
            private String userMerchantName;

            public String getAccount() {
                return account;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getMerId() {
                return merId;
            }

            public String getUserMerchantName() {
                return userMerchantName;
            }
        }
    }
}
