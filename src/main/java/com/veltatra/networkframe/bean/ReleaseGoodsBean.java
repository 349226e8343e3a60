package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to binding goods to a dynamic: data is the bind id.
 */
public class ReleaseGoodsBean extends DataBaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
