package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of the viewers of a live room, with the total number of viewers.
 */
public class MemberListBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MemberModel> list;
        private int totalCount;

        public List<MemberModel> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
