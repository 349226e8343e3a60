/*
 * Holds the goods bound to a live room as read from a reply: data wraps a list of SKUs, and each
 * SKU carries its name, picture, sale and list price in yuan, stock, shelf and delete flags, and
 * its specification pairs. Every field has only a getter and no setter, so values come in only
 * when the reply is read into the object, and callers treat it as read-only.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * The goods bound to a live room.
 */
public class LiveGoodsListBean extends DataBaseBean {

    /**
     * Stays null unless the reply carries data, and getData returns it as is, so callers check it
     * before reading the list.
     */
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
            private String skuId;
            private String skuName;
            private String showSkuPicture;
            //售价（元）
            private double unitPrice;
            //原价（元）
            private double listPrice;
            //库存
            private int quantity;
            //1:已上架
            private int status;
            //1:已删除
            private int delFlag;
            //规格
            private List<FlMerchandiseRuleDTOSBean> flMerchandiseRuleDTOS;

            public String getSkuId() {
                return skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getShowSkuPicture() {
                return showSkuPicture;
            }

            /**
             * Both prices are doubles, so a value such as 19.9 is held only approximately; format
             * it for display rather than printing it raw.
             */
            public double getUnitPrice() {
                return unitPrice;
            }

            public double getListPrice() {
                return listPrice;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getStatus() {
                return status;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public List<FlMerchandiseRuleDTOSBean> getFlMerchandiseRuleDTOS() {
                return flMerchandiseRuleDTOS;
            }

            /**
             * Each entry is one name and value pair, so a SKU with both a colour and a size has
             * two entries.
             */
            public static class FlMerchandiseRuleDTOSBean {
                //规格名，如“颜色”
                private String ruleName;
                //规格值，如“红色”
                private String ruleValue;

                public String getRuleName() {
                    return ruleName;
                }

                public String getRuleValue() {
                    return ruleValue;
                }
            }
        }
    }
}
