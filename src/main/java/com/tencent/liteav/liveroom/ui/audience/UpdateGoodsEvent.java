/*
 * A serializable holder for a bind id, which the no-argument constructor leaves unset.
 */
package com.tencent.liteav.liveroom.ui.audience;

import java.io.Serializable;

public class UpdateGoodsEvent implements Serializable {
    public String bindId;
    public UpdateGoodsEvent(String bindId) {
        this.bindId = bindId;
    }

    public UpdateGoodsEvent() {
    }
}
