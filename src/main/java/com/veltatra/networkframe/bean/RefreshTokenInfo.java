package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to reToken: bizCode "000000" with the three new tokens.
 */
public class RefreshTokenInfo extends DataBaseBean {

    private String uToken;
    private String aToken;
    private String rToken;

    public String getUToken() {
        return uToken;
    }

    public String getAToken() {
        return aToken;
    }

    public String getRToken() {
        return rToken;
    }
}
