/*
 * Adds "name：text" lines to a danmaku view and follows the screen's pause, resume and destroy.
 * Every call does nothing until setDanmakuView supplies a view, and does nothing again after
 * destroy() clears it.
 */
package com.tencent.liteav.liveroom.ui.widget.danmaku;

import android.content.Context;
import android.text.TextUtils;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 弹幕管理：把“名字：内容”加到弹幕视图上，随界面暂停、恢复和销毁。
 */
public class TCDanmuMgr {
    private IDanmakuView mDanmakuView;

    /**
     * The context argument is not used.
     */
    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    /**
     * @param avatar 发送者头像（弹幕只显示文字）
     */
    public void addDanmu(String avatar, String name, String text) {
        // Empty text adds nothing, because a line with only a name would be meaningless.
        if (mDanmakuView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Without a name, only the text is shown. For example ("Ann", "hi") shows "Ann：hi", and
        // ("", "hi") shows "hi".
        mDanmakuView.addDanmaku(TextUtils.isEmpty(name) ? text : name + "：" + text);
    }

    public void resume() {
        // resume is forwarded only when the view reports that it is paused.
        if (mDanmakuView != null && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // The reference is cleared after release, so later calls on this manager do nothing.
            mDanmakuView = null;
        }
    }
}
