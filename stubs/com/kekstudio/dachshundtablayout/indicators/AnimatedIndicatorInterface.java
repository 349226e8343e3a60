/*
 * Stand-in for the indicator interface of DachshundTabLayout (com.kekstudio.dachshundtablayout),
 * which Maven Central does not serve: only what DachshundTabLayout below calls on an indicator.
 */
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;

/**
 * Draws the selected-tab indicator of a DachshundTabLayout. Coordinates are those of the tab
 * layout's scrolling content.
 */
public interface AnimatedIndicatorInterface {

    /**
     * The indicator moves from the tab spanning [fromLeft, fromRight] to the one spanning
     * [toLeft, toRight] and is fraction (0..1) of the way there.
     */
    void setPosition(int fromLeft, int fromRight, int toLeft, int toRight, float fraction);

    void draw(Canvas canvas);
}
