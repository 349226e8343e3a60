// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve: only the members this app calls.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws the current frame of an entity; this plain renderer shows a circle that grows and fades over the frames. */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity mVideoItem;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
        mPaint.setColor(0xFFFF5A5F);
    }

    public SVGAVideoEntity getVideoItem() {
        return mVideoItem;
    }

    public int getCurrentFrame() {
        return mCurrentFrame;
    }

    public void setCurrentFrame(int frame) {
        if (mCurrentFrame != frame) {
            mCurrentFrame = frame;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = (mCurrentFrame + 1f) / mVideoItem.getFrames();
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f * progress;
        mPaint.setAlpha((int) (255 * (1 - progress / 2)));
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mVideoItem.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mVideoItem.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
