/*
 * An EditText that, while its scroll flag is on, asks its parent views to stop intercepting touch
 * events during down and move, so a drag inside the field reaches the field instead of an
 * enclosing scrolling container.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScorllEditText extends AppCompatEditText {

    public ScorllEditText(Context context) {
        super(context);
        init();
    }

    public ScorllEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScorllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean scollStatus = true;

    private void init() {
    }

    /**
     * Passing false leaves touch handling to the parent as for a plain EditText, starting with the
     * next touch event.
     */
    public void setScollStatus(boolean scollStatus) {
        this.scollStatus = scollStatus;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (scollStatus) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            }
        }
        return super.onTouchEvent(event);
    }
}
