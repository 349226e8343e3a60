package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * The enterprises the current user belongs to and can switch between.
 */
public class EnterprisesBean extends DataBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        //企业ID，切换企业时传给switchToEnterprise
        private String id;
        //企业名称
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
