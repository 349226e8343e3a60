/*
 * A serializable wrapper holding one gift model, supplied through its constructor for the
 * receiving side to read.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.veltatra.networkframe.bean.GiftModel;

import java.io.Serializable;

public class ReceiveGiftAnimEvent implements Serializable {
    public GiftModel data;

    public ReceiveGiftAnimEvent(GiftModel data) {
        this.data = data;
    }
}
