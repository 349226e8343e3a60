/*
 * Holds int codes broadcast to BaseChangeListener; FIRST equals 1.
 */
package com.tencent.liteav.liveroom.utils.message;

public class BaseChangeCode {
    public static int FIRST=1;
    /**
     * 用于第一次加载数据时的回调
     */

}
