/*
 * Two callbacks: one receives a room id string, the other a single int.
 */
package com.tencent.liteav.trtccalling.ui.calldialog.interfaces;

public interface CallListener {
    void sendCallListener(String roomId);
    void inviteCallListener(int p);
}
