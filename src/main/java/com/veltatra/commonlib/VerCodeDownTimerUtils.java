package com.veltatra.commonlib;

import android.os.CountDownTimer;

/**
 * Countdown that reports the seconds left on every tick (rounded up, so 4000 ms at 1000 ms
 * steps shows 4, 3, 2, 1) and tells the listener when it ends.
 */
public class VerCodeDownTimerUtils extends CountDownTimer {

    public interface DownEndListener {
        void downEnd();

        void downCurrent(String downTime);
    }

    private final DownEndListener listener;

    public VerCodeDownTimerUtils(long millisInFuture, long countDownInterval, DownEndListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.downCurrent(String.valueOf((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.downEnd();
        }
    }
}
