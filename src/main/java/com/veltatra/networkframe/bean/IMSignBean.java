package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * IM signature of the current user: the SDK app id, the user sign and the key.
 */
public class IMSignBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sdkAppId;
        private String sign;
        private String key;

        public int getSdkAppId() {
            return sdkAppId;
        }

        public String getSign() {
            return sign;
        }

        public String getKey() {
            return key;
        }
    }
}
