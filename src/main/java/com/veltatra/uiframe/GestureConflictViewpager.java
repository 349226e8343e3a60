/*
 * Keeps a parent from stealing horizontal swipes from this ViewPager while still letting it take
 * vertical drags. On touch-down it tells the parent not to intercept. On each move it compares the
 * horizontal and vertical distance since the previous event and decides again. All events then go
 * on to normal ViewPager dispatch.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GestureConflictViewpager extends ViewPager {
    public GestureConflictViewpager(@NonNull Context context) {
        super(context);
    }

    public GestureConflictViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw (screen) coordinates of the previous touch event, updated on each down and move.
     */
    float lastX;
    float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        int curx = (int) evt.getRawX(); //取得当前的位置坐标X
        int cury = (int) evt.getRawY(); //取得当前的位置坐标Y

        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下去时，手指所处的位置的X,Y坐标
                lastX = curx;
                lastY = cury;
                // Claims the gesture at the start, before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                //判断是否是水平左/右滑动
                if ((int) Math.abs(curx - lastX) >= (int) Math.abs(cury - lastY)) {

                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);

                }
                lastX = curx;
                lastY = cury;
                break;


        }
        // Other actions, such as up and cancel, pass straight through without changing the
        // parent's intercept flag.
        return super.dispatchTouchEvent(evt);
    }
}
