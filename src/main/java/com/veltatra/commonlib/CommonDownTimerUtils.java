/*
 * A CountDownTimer that writes a "跳过 (n)" label into the given TextView on each tick and calls the
 * listener once the time runs out. The caller starts it with CountDownTimer's start().
 */
package com.veltatra.commonlib;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CommonDownTimerUtils extends CountDownTimer {


    public interface DownTimeListener{

        public void DownTimeOver();
    }

    private DownTimeListener downTimeListener;

    public CommonDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, DownTimeListener downTimeListener) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.downTimeListener = downTimeListener;
    }

    //用于配置界面上控件，这里设置的是一个TextView
    private TextView mTextView;

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds the remaining seconds down, so 2500 ms left shows "跳过 (2)".
        mTextView.setText("跳过" + " (" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        // The listener is optional. When it is null, the timer simply ends without a callback.
        if (downTimeListener != null){
            downTimeListener.DownTimeOver();
        }
    }
}
