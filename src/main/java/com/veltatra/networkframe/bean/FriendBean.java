/*
 * Holds a decoded paged list of user relations, each item carrying ids, names and three int
 * relation flags, plus getNewString to pick which name to show.
 */
package com.veltatra.networkframe.bean;

import android.text.TextUtils;

import java.util.List;

public class FriendBean {

    public boolean success;

    private String code;

    private String msg;

    public DataBean data;
    public static class DataBean {

        public List<Item> list;

        public int pageIndex;
        public int pageSize;
        public int totalCount;

        public static class Item{

            public String id;

            public String headimgurl;

            public String merId;

            public String userId;

            public String userNickname;

            public String userMerchantName;

            public String createTime;

            public String fansUserId;//粉丝id

            public String friendUserId;//好友id

            public int isFriend;//1 好友 0 非好友

            public int isFans;//1 粉丝 0 非粉丝

            public int isGuanzhu;//1 关注 0 非关注

            /**
             * TextUtils.isEmpty treats a null and an empty merId alike, and both give
             * userNickname; any merId of length one or more gives userMerchantName, even when that
             * name is null. Example: merId "" returns the nickname, merId "7" the merchant name.
             */
            public String getNewString(){
                if (TextUtils.isEmpty(merId)) {
                    return userNickname;
                }else {
                    if (merId.length() > 0) {
                        return userMerchantName;
                    }else {
                        return userNickname;
                    }
                }
            }
        }

    }
}
