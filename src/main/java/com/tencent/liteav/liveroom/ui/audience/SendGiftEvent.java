/*
 * A serializable wrapper holding one gift model, set by its constructor.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.veltatra.networkframe.bean.GiftModel;

import java.io.Serializable;

public class SendGiftEvent implements Serializable {
    public GiftModel data;

    public SendGiftEvent(GiftModel data) {
        this.data = data;
    }
}
