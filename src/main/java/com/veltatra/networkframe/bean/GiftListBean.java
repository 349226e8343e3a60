package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * The gifts that can be sent in a live room, or the gifts a room received.
 */
public class GiftListBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GiftModel> list;

        public List<GiftModel> getList() {
            return list;
        }
    }
}
