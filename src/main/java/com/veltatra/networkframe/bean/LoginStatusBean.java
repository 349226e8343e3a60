package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to the supplier's login by verification code: the three tokens, and in value the page to
 * go to ("INDEX" for the home page).
 */
public class LoginStatusBean extends DataBaseBean {

    private String uToken;
    private String aToken;
    private String rToken;
    private String value;

    public String getUToken() {
        return uToken;
    }

    public String getAToken() {
        return aToken;
    }

    public String getRToken() {
        return rToken;
    }

    public String getValue() {
        return value;
    }
}
