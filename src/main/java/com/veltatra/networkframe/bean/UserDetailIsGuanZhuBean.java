package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Whether the current user follows a given user.
 */
public class UserDetailIsGuanZhuBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //1:已关注
        private int isGuanzhu;

        public int getIsGuanzhu() {
            return isGuanzhu;
        }
    }
}
