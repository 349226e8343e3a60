package com.veltatra.networkframe.bean;

/**
 * A good picked for a dynamic, from the native goods list or from the H5 page, passed on through
 * EventBus: its id, image and title.
 */
public class ChooseH5GoodBean {

    private String goodsId;
    private String goodsImg;
    private String goodstitle;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }
}
