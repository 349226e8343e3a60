/*
 * An AppCompatImageView that hands the width spec to the base measurement for both dimensions, so
 * its height follows the width constraint and it lays out square.
 */
package com.veltatra.aviplatform.image.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    /**
     * Chains to the three-argument constructor with a null attribute set and default style 0.
     */
    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reusing widthMeasureSpec as the height spec discards whatever height constraint the parent
     * gave, so layout_height has no effect on the result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
