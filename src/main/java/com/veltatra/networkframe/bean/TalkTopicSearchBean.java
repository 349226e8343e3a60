/*
 * Holds a page of topics for a keyword search, with a top-level code beside data. Each topic has
 * an id, a title and an isSelect marker, and that marker is the only field that can change after
 * reading.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of the topics matching a keyword (all topics for an empty keyword).
 */
public class TalkTopicSearchBean extends DataBaseBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            //话题ID
            private String id;
            //话题名称
            private String title;
            //页面选中状态："select" 或 "unselect"
            private String isSelect;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIsSelect() {
                return isSelect;
            }

            /**
             * Changes the entry in place, so every holder of this ListBean sees the new value. The
             * string is stored without any check.
             */
            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
