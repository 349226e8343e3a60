package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * Reply of the CDN upload: one entry per stored file.
 */
public class UpLoadAfkPicBean extends DataBaseBean {

    private List<CndFilesBean> cndFiles;

    public List<CndFilesBean> getCndFiles() {
        return cndFiles;
    }

    public static class CndFilesBean {
        //文件访问地址
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
