/*
 * Callback that receives an int change code broadcast by BaseChangeListenerManager.
 */
package com.tencent.liteav.liveroom.utils.message;

public interface BaseChangeListener {
    void notifyDataSetChanged(int code);
}
