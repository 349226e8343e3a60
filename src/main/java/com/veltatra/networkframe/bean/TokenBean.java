/*
 * Holds the token endpoint's reply: a code beside data, which carries the user, access and refresh
 * tokens through getters only.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of the auth server's token endpoint: code "000000" with the new tokens in data.
 */
public class TokenBean extends DataBaseBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Shared with LoginSuccessBean, so changing a field here changes what both replies read.
     */
    public static class DataBean {
        private String utoken;
        //每次请求时放在请求头Authorization中
        private String access_token;
        private String refresh_token;

        public String getUtoken() {
            return utoken;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
