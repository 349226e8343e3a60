/*
 * Intercepting every touch event means children inside this layout never receive any touch input;
 * gestures go to the layout's own touch handling instead.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnFrameLayout extends FrameLayout {
    public UnFrameLayout(@NonNull Context context) {
        super(context);
    }

    public UnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
