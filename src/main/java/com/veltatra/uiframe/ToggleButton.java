/*
 * Keeps its on state in one boolean, and every change requests a redraw. Only a tap runs the
 * listener, and it runs after the redraw is requested. The default size is 50 by 30 dp, and
 * drawing fits the area inside the padding.
 */
package com.veltatra.uiframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (accent colour when on, grey when off) with a white knob on
 * the right or the left. A tap flips it and tells the OnToggleChanged listener; setToggleOn/Off
 * change it without telling the listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged onToggleChanged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Click handling is set up here, so a later setOnClickListener call from outside replaces
        // toggle and taps no longer flip the switch.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        // The state flips before the listener runs, so isToggleOn inside onToggle already returns
        // the new value.
        toggleOn = !toggleOn;
        invalidate();
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.onToggleChanged = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default 50 by 30 dp unless the parent gives an exact size or a
        // smaller limit; at a density of 2 that is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding larger than the view leaves no room, so nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(ContextCompat.getColor(getContext(), toggleOn ? R.color.c_07c160 : R.color.c_d9d9d9));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.08f;
        // The knob centre sits one radius from the chosen end. With a 60 px tall track the radius
        // is 30 and the knob radius is 30 minus 4.8, which leaves a 4.8 px rim of track colour
        // around the knob.
        float cx = toggleOn ? rect.right - radius : rect.left + radius;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_ffffff));
        canvas.drawCircle(cx, rect.centerY(), radius - inset, paint);
    }
}
