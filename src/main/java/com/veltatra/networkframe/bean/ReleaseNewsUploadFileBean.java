package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * Reply to a file upload for a dynamic or live room: the URLs of the stored files.
 */
public class ReleaseNewsUploadFileBean extends DataBaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
