/*
 * Assigns a fixed list of video views to users and takes them back. A view counts as assigned
 * while isUsed is set, and userId ties it to one user. applyVideoView gives a user back the view
 * they already hold, or else the first free one. release clears the flags, hides the view and
 * turns off its kick-out button. The PK flag marks the view that getPKUserView picks, and
 * clearPKView or releasing that view clears it.
 */
package com.tencent.liteav.liveroom.ui.widget.video;

import android.view.View;

import java.util.List;

/**
 * 管理一组连麦画面：applyVideoView 给用户分配空闲画面（同一用户得到同一个），recycleVideoView 归还。
 * PK 时对方主播的画面由 getPKUserView 取得，PK 结束后 clearPKView。
 */
public class TCVideoViewMgr {

    public interface OnKickoutListener {
        void onKickout(String userId);
    }

    private final List<TCVideoView> mVideoViews;

    /**
     * Every view starts hidden. The kick-out handler reads view.userId at click time, so it
     * reports whoever holds the view then. It does nothing for a released view, whose userId is
     * null.
     */
    public TCVideoViewMgr(List<TCVideoView> videoViews, final OnKickoutListener listener) {
        mVideoViews = videoViews;
        for (final TCVideoView view : mVideoViews) {
            view.setVisibility(View.GONE);
            view.setOnKickoutListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && view.userId != null) {
                        listener.onKickout(view.userId);
                    }
                }
            });
        }
    }

    /**
     * @return 该用户的画面；已分配过则返回原画面，没有空闲画面时返回 null
     */
    public TCVideoView applyVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        for (TCVideoView view : mVideoViews) {
            if (view.isUsed && userId.equals(view.userId)) {
                return view;
            }
        }
        // Example: with A on the first view, applying B takes the next free view in list order.
        // Applying A again returns the first view from the loop above.
        for (TCVideoView view : mVideoViews) {
            if (!view.isUsed) {
                view.isUsed = true;
                view.userId = userId;
                view.setVisibility(View.VISIBLE);
                return view;
            }
        }
        return null;
    }

    /**
     * Releases each assigned view held by userId; a null userId releases nothing.
     */
    public void recycleVideoView(String userId) {
        for (TCVideoView view : mVideoViews) {
            if (view.isUsed && userId != null && userId.equals(view.userId)) {
                release(view);
            }
        }
    }

    /**
     * Releases every view, assigned or not, which also clears all PK flags.
     */
    public void recycleVideoView() {
        for (TCVideoView view : mVideoViews) {
            release(view);
        }
    }

    /**
     * PK 对方主播的画面：已标记的 PK 画面，否则为第一个在用的画面（没有则为第一个画面），并标记为 PK 画面
     */
    public TCVideoView getPKUserView() {
        TCVideoView pkView = null;
        for (TCVideoView view : mVideoViews) {
            if (view.isPK) {
                return view;
            }
            // Remembers the first view in use while still scanning for one already marked PK.
            if (pkView == null && view.isUsed) {
                pkView = view;
            }
        }
        if (pkView == null) {
            pkView = mVideoViews.get(0);
        }
        pkView.isPK = true;
        return pkView;
    }

    public void clearPKView() {
        for (TCVideoView view : mVideoViews) {
            view.isPK = false;
        }
    }

    /**
     * Only assigned views pass the flag on to their player.
     */
    public void showLog(boolean show) {
        for (TCVideoView view : mVideoViews) {
            if (view.isUsed) {
                view.getPlayerVideo().showLog(show);
            }
        }
    }

    private void release(TCVideoView view) {
        view.isUsed = false;
        view.isPK = false;
        view.userId = null;
        view.showKickoutBtn(false);
        view.setVisibility(View.GONE);
    }
}
