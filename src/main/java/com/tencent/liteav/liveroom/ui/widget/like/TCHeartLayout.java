/*
 * Animates likes: each addFavor() call adds a new tinted heart ImageView at the bottom centre. For
 * three seconds it rises, drifts sideways by a random amount, fades out and grows from 0.4 to full
 * size, all at once. The view removes itself when the animation ends, so hearts do not pile up in
 * the layout.
 */
package com.tencent.liteav.liveroom.ui.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.liteav.liveroom.R;

import java.util.Random;

/**
 * 点赞飘心：每次 addFavor() 在底部中间加一颗彩色的心，向上飘并淡出，结束后移除。
 */
public class TCHeartLayout extends RelativeLayout {
    /**
     * Each heart gets an ARGB colour chosen at random from this table.
     */
    private static final int[] HEART_COLORS = {0xFFFF5933, 0xFFFF4081, 0xFF7C4DFF, 0xFF00B0FF, 0xFF00C853, 0xFFFFC400};
    private static final long DURATION = 3000;

    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.trtcliveroom_heart);
        // SRC_IN keeps the drawable's shape and replaces its colour with the chosen tint.
        heart.setColorFilter(HEART_COLORS[mRandom.nextInt(HEART_COLORS.length)], PorterDuff.Mode.SRC_IN);
        int size = getResources().getDimensionPixelSize(R.dimen.trtcliveroom_heart_size);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // The rise is negative, which means upward, and is at least four heart sizes so hearts
        // still move before layout. For example, height 600 and size 60 give -540, while height 0
        // gives -240.
        float rise = -Math.max(getHeight() - size, size * 4);
        // The drift is spread evenly around zero. For example, width 400 and size 60 give a range
        // of 340, so the drift falls between -170 and +170 px.
        float drift = (mRandom.nextFloat() - 0.5f) * Math.max(getWidth() - size, size * 2);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f));
        set.setDuration(DURATION);
        // Each heart is removed when its animation ends, so repeated likes do not leave invisible
        // views behind.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
