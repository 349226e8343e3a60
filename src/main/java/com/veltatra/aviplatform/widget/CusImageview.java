/*
 * Shows a drawable through two matrices: baseMatrix fits the image centred in the view, and
 * zoomMatrix holds the user's pinch, double tap and drag in view coordinates on top of it. Every
 * gesture edits zoomMatrix and then calls applyMatrix, which pulls the image back into bounds and
 * sets the combined drawMatrix. A new drawable or a new view size refits the image and drops any
 * zoom.
 */
package com.veltatra.aviplatform.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Photo view for the picture slides: the image is fitted to the view, pinch zooms it (1x to 4x),
 * double tap toggles 2x, and a zoomed image can be dragged without leaving the screen.
 */
public class CusImageview extends AppCompatImageView {
    /**
     * Upper bound of the zoom on top of the fitted size; the lower bound is 1, the fitted size
     * itself.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public CusImageview(Context context) {
        this(context, null);
    }

    public CusImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoom();
                // Clamps the step so the zoom after it stays within 1 to MAX_SCALE: at zoom 3 a
                // pinch factor of 2 becomes min(2, 4/3), landing on 4; at zoom 1.5 a factor of 0.5
                // becomes 1/1.5, landing on 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, this returns to the fitted image; at the fitted size it doubles
                // around the tapped point.
                if (getZoom() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the new one, so negating them
                // moves the image with the finger; applyMatrix then stops it at the edges.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (zoomMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, the parent pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f);
        }
        // Claims every event so the detectors see the whole gesture, down event included.
        return true;
    }

    /**
     * Only the X scale is read, since every scale applied to zoomMatrix is uniform.
     */
    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        zoomMatrix.reset();
        // With no drawable, no size yet, or no intrinsic size (such as a color drawable), the
        // image is drawn unscaled.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            baseMatrix.reset();
        } else {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image centred where it is smaller than the view and its edges on the view's edges
     * where it is larger, then draws it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction goes into zoomMatrix itself, so later gestures start from the clamped
            // position, and drawMatrix is rebuilt below to include it.
            zoomMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // The image fits in the view, so it is centred: size 1080 with edges 0..800 gives a
            // shift of 140, moving it to 140..940.
            return (size - (end - start)) / 2 - start;
        }
        // The image is larger than the view, so a gap at the start is closed first, else one at
        // the end; edges -200..2000 in 1080 leave no gap and the shift is 0.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
