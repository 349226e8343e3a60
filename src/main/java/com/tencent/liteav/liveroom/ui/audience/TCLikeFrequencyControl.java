/*
 * Limits likes with a fixed time window that starts at the first call after the previous window
 * has ended, allowing at most maxCount successful calls in each window.
 */
package com.tencent.liteav.liveroom.ui.audience;

/**
 * 点赞频率控制：每 periodMillis 毫秒内最多允许 maxCount 次点赞。
 */
public class TCLikeFrequencyControl {
    private final int  mMaxCount;
    private final long mPeriodMillis;
    private long mPeriodStart;
    private int  mCount;

    public TCLikeFrequencyControl(int maxCount, long periodMillis) {
        mMaxCount = maxCount;
        mPeriodMillis = periodMillis;
    }

    /**
     * @return true 表示本次点赞可以发出（并计入当前周期），false 表示过于频繁
     */
    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        // The window resets on elapsed wall-clock time. For example, with maxCount 2 and period
        // 1000, calls at 0, 100 and 200 ms give true, true, false, and a call at 1000 ms opens a
        // new window.
        if (now - mPeriodStart >= mPeriodMillis) {
            mPeriodStart = now;
            mCount = 0;
        }
        if (mCount >= mMaxCount) {
            return false;
        }
        mCount++;
        return true;
    }
}
