/*
 * An AppCompatEditText that forces the caret back to the end of the text whenever the selection
 * moves, and consumes a touch-down that arrives less than 500 ms after the previous touch-down, so
 * the base class never sees rapid repeated presses.
 */
package com.veltatra.aviplatform.live;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomEditText extends AppCompatEditText {
    /**
     * Time in ms of the most recent ACTION_DOWN; 0 until the first touch, so the first press
     * always passes through.
     */
    private long lastTime = 0;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any user tap or drag that places the caret or selects a range is undone right after the base
     * class records it.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //每次光标定位时调用
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Example: downs at 1000 and 1300 ms make the second one consumed with lastTime set to
            // 1300, so a third at 1700 is also consumed, as the window restarts from each
            // swallowed press.
            if (currentTime - lastTime < 500) {
                lastTime = currentTime;
                return true;
            } else {
                lastTime = currentTime;
            }
        }

        return super.onTouchEvent(event);
    }
}
