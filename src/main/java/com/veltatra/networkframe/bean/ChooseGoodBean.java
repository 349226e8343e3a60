/*
 * Gson model of the goods-search reply. Unlike the other list beans, list sits at the top level
 * beside success and bizCode rather than under data, so the JSON must carry its list key there.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * Result of the goods search (searchmdsesku): the matching skus, listed at the top level.
 */
public class ChooseGoodBean extends DataBaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One search hit, filled by Gson from an element of the top-level list.
     */
    public static class ListBean {
        private String skuId;
        private String skuName;
        //型号，拼在名称后面显示
        private String skuModel;
        //列表图
        private String path;
        //缩略图，选中后作为动态商品图
        private String thumbnailPath;
        //售价
        private double unitPrice;
        //原价（划线价）
        private double listPrice;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuModel() {
            return skuModel;
        }

        public String getPath() {
            return path;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        /**
         * Read as a double, unlike the String prices in DynamicDetailGoodBean, so a missing price
         * reads as 0.0 and formatting for display is left to the caller.
         */
        public double getUnitPrice() {
            return unitPrice;
        }

        public double getListPrice() {
            return listPrice;
        }
    }
}
