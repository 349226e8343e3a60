/*
 * Holds one page of notices: data wraps a list in which each entry has a type, the id of the item
 * it points to, a title, content and a creation time, all read through getters.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of system or interaction notices. An interaction notice points at the dynamic or live
 * room it is about.
 */
public class NoticeDetailBean extends DataBaseBean {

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
            //3:直播，其他为动态
            private int type;
            //动态或直播ID
            private String dynamicId;
            private String title;
            private String content;
            private String createTime;

            /**
             * Only type 3 marks a live room. Any other value, including 0 when the field is never
             * filled, makes dynamicId a dynamic.
             */
            public int getType() {
                return type;
            }

            public String getDynamicId() {
                return dynamicId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
