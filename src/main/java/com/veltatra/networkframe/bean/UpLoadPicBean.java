package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to an image upload: data is the URL of the stored image.
 */
public class UpLoadPicBean extends DataBaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
