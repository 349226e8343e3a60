/*
 * A serializable pair of a gift id and a user name, both set by the constructor.
 */
package com.tencent.liteav.liveroom.ui.audience;

import java.io.Serializable;

public class ReceiveGiftEvent implements Serializable {
    public int giftId;
    public String userName;

    public ReceiveGiftEvent(int giftId, String userName) {
        this.giftId = giftId;
        this.userName = userName;
    }
}
