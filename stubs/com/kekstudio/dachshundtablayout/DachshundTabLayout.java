/*
 * Stand-in for DachshundTabLayout (com.kekstudio.dachshundtablayout), which Maven Central does not
 * serve: only the members this app calls. It is the design library's TabLayout (tabs from a
 * ViewPager's page titles, tab taps move the pager) whose own indicator is hidden; instead it
 * follows the pager's scrolling and draws the indicator set with setAnimatedIndicator.
 */
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

public class DachshundTabLayout extends TabLayout {

    private AnimatedIndicatorInterface indicator;
    private ViewPager viewPager;
    private int scrollPosition;
    private float scrollOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            invalidate();
        }
    };

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedTabIndicatorHeight(0);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager pager, boolean autoRefresh) {
        super.setupWithViewPager(pager, autoRefresh);
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
    }

    public void setAnimatedIndicator(AnimatedIndicatorInterface indicator) {
        this.indicator = indicator;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator == null || getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int count = strip.getChildCount();
        // At rest the selected tab decides; while the pager moves, its scroll position does.
        int from = scrollState == ViewPager.SCROLL_STATE_IDLE ? getSelectedTabPosition() : scrollPosition;
        float fraction = scrollState == ViewPager.SCROLL_STATE_IDLE ? 0f : scrollOffset;
        if (from < 0 || from >= count) {
            return;
        }
        View fromTab = strip.getChildAt(from);
        View toTab = from + 1 < count ? strip.getChildAt(from + 1) : fromTab;
        int base = strip.getLeft();
        indicator.setPosition(base + fromTab.getLeft(), base + fromTab.getRight(),
                base + toTab.getLeft(), base + toTab.getRight(), fraction);
        indicator.draw(canvas);
    }
}
