/*
 * Serializable holder for one chat line: the sender's name and ID, a content string and an int
 * type that selects how the list row is drawn.
 */
package com.tencent.liteav.liveroom.ui.common.msg;

import java.io.Serializable;

/**
 * 一条直播间聊天消息。type: 0 文本消息，1 系统提示（进入直播间、点赞），6 礼物（content 为 "礼物名,礼物图片地址"）。
 */
public class TCChatEntity implements Serializable {
    /**
     * The types are 0, 1 and 6 and are not contiguous. Any value other than TEXT or GIFT is drawn
     * the way a notice is drawn. An entity whose type is never set stays 0 and shows as text.
     */
    public static final int TYPE_TEXT   = 0;
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_GIFT   = 6;

    private String senderName;
    private String sendUserId;
    /**
     * For TYPE_GIFT this holds the gift name and the image address joined by a comma.
     */
    private String content;
    private int    type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
