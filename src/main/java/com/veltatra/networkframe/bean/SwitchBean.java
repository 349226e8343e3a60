package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to switching enterprise: the three tokens issued for the new enterprise.
 */
public class SwitchBean extends DataBaseBean {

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
