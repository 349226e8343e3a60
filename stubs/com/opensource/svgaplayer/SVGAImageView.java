// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve: only the members this app calls.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/** Plays the SVGADrawable it holds once through its frames, reporting each step and the end to its callback. */
public class SVGAImageView extends ImageView {
    private SVGACallback mCallback;
    private ValueAnimator mAnimator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void startAnimation() {
        stopAnimation();
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable drawable = (SVGADrawable) d;
        final int frames = drawable.getVideoItem().getFrames();
        // The animator plays a single pass with no repeat count, so onRepeat is never called.
        // SVGAPlayer's view instead repeats without end while its loops setting is left at 0.
        final ValueAnimator animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(drawable.getVideoItem().getDurationMillis());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.setCurrentFrame(frame);
                if (mCallback != null) {
                    mCallback.onStep(frame, (frame + 1.0) / frames);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCancelled && mCallback != null) {
                    mCallback.onFinished();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /** Stops where it is, without calling onFinished. */
    public void stopAnimation() {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
