package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * App update info: the newest version number, its download URL, whether the update is forced and
 * the text shown in the upgrade dialog.
 */
public class AppDownBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //版本号，大于本机versionCode时提示升级
        private int verNo;
        private String appDownUrl;
        private boolean forceUpgrade;
        private String verInfo;

        public int getVerNo() {
            return verNo;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public boolean isForceUpgrade() {
            return forceUpgrade;
        }

        public String getVerInfo() {
            return verInfo;
        }
    }
}
