/*
 * Keeps a process-wide list of BaseChangeListener subscribers and forwards an int change code,
 * such as BaseChangeCode.FIRST, to each of them in registration order.
 */
package com.tencent.liteav.liveroom.utils.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseChangeListenerManager {
    /**
     * 数据更新
     */
    public static BaseChangeListenerManager iNewListenerManager;

    /**
     * Created lazily on the first call; the same instance is returned afterwards.
     */
    public static BaseChangeListenerManager getInstance() {

        if (iNewListenerManager == null) {
            iNewListenerManager = new BaseChangeListenerManager();
        }

        return iNewListenerManager;
    }

    /**
     * The copy-on-write list means a broadcast iterates a snapshot, so a listener may register or
     * unregister during notification without breaking the loop.
     */
    private List<BaseChangeListener> iNewListenerList = new CopyOnWriteArrayList<>();


    /**
     * 注册接口
     */
    public void registerListener(BaseChangeListener iNewListener) {
        // Duplicates are not checked, so a listener added twice is notified twice per broadcast.
        iNewListenerList.add(iNewListener);
    }

    /**
     * 反注册接口
     */
    public void unRegisterListener(BaseChangeListener iNewListener) {

        if (iNewListenerList.contains(iNewListener)) {
            iNewListenerList.remove(iNewListener);
        }
    }

    /**
     * 发送广播通知到订阅的接口
     */
    public void sendBroadCastNotifyDataSetChanged(int code) {
        /**
         * 遍历所有订阅了该广播的接口，通知数据更新
         */
        for (BaseChangeListener iNewListener : iNewListenerList) {
            iNewListener.notifyDataSetChanged(code);
        }
    }
}
