/*
 * Carries the audience count that LiveInfoFragment shows in its chat tab title.
 */
package com.tencent.liteav.liveroom.ui.audience;

import java.io.Serializable;

/**
 * 观众数量
 */
public class LiveUserCountEvent implements Serializable {

    public int userCount;

    public LiveUserCountEvent(int count) {
        this.userCount = count;
    }

}
