/*
 * A RecyclerView for use inside a ScrollView that measures to its full content height and does not
 * take over touch gestures from its item views.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述：解决ScrollViwe中recycleview的item自适应
 */

public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height spec is replaced with AT_MOST and the largest size that fits
        // (MAX_VALUE >> 2, since the top two bits hold the mode), so all items are measured.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting means touches that start on an item keep going to that item rather
        // than being taken over as a list scroll.
        return false;
    }
}
