package com.veltatra.uiframe;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

/**
 * Short rounded bar, width px wide, centred under the selected tab in the selected tab text
 * colour. Between tabs it stretches: the leading end reaches the next tab in the first half of
 * the move, the trailing end catches up in the second half.
 */
public class CustomDachshundIndicator implements AnimatedIndicatorInterface {

    private final DachshundTabLayout tabLayout;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomDachshundIndicator(DachshundTabLayout tabLayout, int width) {
        this.tabLayout = tabLayout;
        this.width = width;
        this.height = (int) (3 * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
        ColorStateList colors = tabLayout.getTabTextColors();
        paint.setColor(colors != null
                ? colors.getColorForState(new int[]{android.R.attr.state_selected}, colors.getDefaultColor())
                : ContextCompat.getColor(tabLayout.getContext(), R.color.c_ff5a3c));
    }

    @Override
    public void setPosition(int fromLeft, int fromRight, int toLeft, int toRight, float fraction) {
        float fromCenter = (fromLeft + fromRight) / 2f;
        float toCenter = (toLeft + toRight) / 2f;
        float lead = Math.min(1f, fraction * 2f);
        float trail = Math.max(0f, fraction * 2f - 1f);
        boolean forward = toCenter >= fromCenter;
        float left = fromCenter + (toCenter - fromCenter) * (forward ? trail : lead) - width / 2f;
        float right = fromCenter + (toCenter - fromCenter) * (forward ? lead : trail) + width / 2f;
        float bottom = tabLayout.getHeight() - tabLayout.getPaddingBottom();
        rect.set(left, bottom - height, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
    }
}
