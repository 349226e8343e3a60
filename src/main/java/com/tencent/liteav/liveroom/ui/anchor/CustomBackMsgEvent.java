/*
 * Serializable value object carrying one user ID, set through the constructor.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import java.io.Serializable;

public class CustomBackMsgEvent implements Serializable {
    public String userId;

    public CustomBackMsgEvent(String userId){
        this.userId = userId;
    }
}
