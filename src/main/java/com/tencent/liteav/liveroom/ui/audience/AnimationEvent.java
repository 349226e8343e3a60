/*
 * Wraps a single gift model in a serializable object so it can be passed as one animation event.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.veltatra.networkframe.bean.GiftModel;

import java.io.Serializable;

public class AnimationEvent implements Serializable {
    public GiftModel data;

    public AnimationEvent(GiftModel data) {
        this.data = data;
    }
}
