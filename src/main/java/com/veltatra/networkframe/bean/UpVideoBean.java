package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * Reply of the CDN video upload, in the same form as UpLoadAfkPicBean.
 */
public class UpVideoBean extends DataBaseBean {

    private List<UpLoadAfkPicBean.CndFilesBean> cndFiles;

    public List<UpLoadAfkPicBean.CndFilesBean> getCndFiles() {
        return cndFiles;
    }
}
