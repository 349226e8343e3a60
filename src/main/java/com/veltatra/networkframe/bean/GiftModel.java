package com.veltatra.networkframe.bean;

import java.io.Serializable;

/**
 * A gift of a live room as the gift list sends it. select and self are set by the gift panel and
 * the animations; userName is the sender shown in a received-gift animation. Serializable because
 * the gift events carry it.
 */
public class GiftModel implements Serializable {

    private int giftId;
    private String giftName;
    //礼物图标
    private String giftUrl;
    //礼物动画(SVGA)地址
    private String giftSvg;
    //收到的该礼物数量
    private int giftCount;
    //礼物面板中是否选中
    private boolean select;
    //是否自己送出
    private boolean self;
    //送礼人
    private String userName;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiftSvg() {
        return giftSvg;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
