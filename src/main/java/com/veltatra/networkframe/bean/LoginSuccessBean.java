package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of the auth server after a login or a change of the user's mobile: the new tokens, in
 * the same form as TokenBean's data.
 */
public class LoginSuccessBean extends DataBaseBean {

    private TokenBean.DataBean data;

    public TokenBean.DataBean getData() {
        return data;
    }
}
