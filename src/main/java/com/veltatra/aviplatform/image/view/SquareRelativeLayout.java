/*
 * A RelativeLayout that measures itself with the width spec as the height spec too, so the
 * container, and its children's available height, follow its width.
 */
package com.veltatra.aviplatform.image.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    /**
     * Chains to the three-argument constructor with a null attribute set and default style 0.
     */
    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are measured against the width spec in both directions, so a parent that is 300px
     * wide and exact gives them 300px of height to fill.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
