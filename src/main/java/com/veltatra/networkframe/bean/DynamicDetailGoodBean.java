/*
 * Gson model of the goods bound to a dynamic. data is a JSON array directly, not an object
 * wrapping list, so getData() returns the list itself, and it may be null or empty.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * The goods bound to a dynamic; the detail page shows the first one.
 */
public class DynamicDetailGoodBean extends DataBaseBean {

    /**
     * Null when the key is absent, so check both null and size before taking the first entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String skuId;
        private String merchandiseName;
        private String skuModel;
        private String merchandiseImage;
        //售价
        private String unitPrice;
        //原价
        private String listPrice;
        //店铺名称
        private String supplierName;

        public String getSkuId() {
            return skuId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public String getSkuModel() {
            return skuModel;
        }

        public String getMerchandiseImage() {
            return merchandiseImage;
        }

        /**
         * The price is kept as the server's string, unlike ChooseGoodBean's double. It is not
         * parsed here, so it may be null or already formatted.
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        public String getListPrice() {
            return listPrice;
        }

        public String getSupplierName() {
            return supplierName;
        }
    }
}
