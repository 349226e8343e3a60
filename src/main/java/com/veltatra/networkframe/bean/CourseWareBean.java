package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * Courseware of a live room: each file's name and the URL it is opened from.
 */
public class CourseWareBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String wareName;
            private String wareUrl;

            public String getWareName() {
                return wareName;
            }

            public String getWareUrl() {
                return wareUrl;
            }
        }
    }
}
