// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which Maven Central does not serve: only the members this app calls.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image under a crop frame (a rectangle or a circle) in its middle; the image can be
 * dragged and pinched but always covers the frame. {@link #getCropBitmap} cuts out what is in the frame.
 */
public class CropImageView extends ImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Style mStyle = Style.RECTANGLE;
    private int mFocusWidth;
    private int mFocusHeight;
    private final RectF mFocusRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;
    private boolean mMatrixReady;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinching here has no upper scale limit and there is no rotate gesture, whereas
                // the library's crop view caps the zoom and lets two fingers turn the image.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitToFocus();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        mStyle = style;
        invalidate();
    }

    public Style getFocusStyle() {
        return mStyle;
    }

    /** Width of the crop frame in px; 0 or less means 80% of the view's shorter side. */
    public void setFocusWidth(int width) {
        mFocusWidth = width;
        initMatrix();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        initMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mMatrix != null) { // null while ImageView's constructor runs
            initMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !mMatrixReady) {
            initMatrix();
        }
    }

    /** Places the frame in the middle and scales the image to cover it, centred. */
    private void initMatrix() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        mMatrixReady = false;
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int side = (int) (Math.min(w, h) * 0.8f);
        float fw = mFocusWidth > 0 ? Math.min(mFocusWidth, w) : side;
        float fh = mFocusHeight > 0 ? Math.min(mFocusHeight, h) : side;
        mFocusRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        float bw = d.getIntrinsicWidth();
        float bh = d.getIntrinsicHeight();
        float scale = Math.max(Math.max(fw / bw, fh / bh), Math.min(w / bw, h / bh));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((w - bw * scale) / 2, (h - bh * scale) / 2);
        setImageMatrix(mMatrix);
        mMatrixReady = true;
        invalidate();
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /** Scales up and moves the image back so that it covers the frame again. */
    private void fitToFocus() {
        if (!mMatrixReady) {
            return;
        }
        RectF img = imageRect();
        if (img.width() < mFocusRect.width() || img.height() < mFocusRect.height()) {
            float s = Math.max(mFocusRect.width() / img.width(), mFocusRect.height() / img.height());
            mMatrix.postScale(s, s, mFocusRect.centerX(), mFocusRect.centerY());
            img = imageRect();
        }
        float dx = img.left > mFocusRect.left ? mFocusRect.left - img.left
                : img.right < mFocusRect.right ? mFocusRect.right - img.right : 0;
        float dy = img.top > mFocusRect.top ? mFocusRect.top - img.top
                : img.bottom < mFocusRect.bottom ? mFocusRect.bottom - img.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == 1 && mLastPointerCount == 1
                && !mScaleDetector.isInProgress() && mMatrixReady) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            fitToFocus();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        mLastPointerCount = count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mMatrixReady) {
            return;
        }
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        float radius = Math.min(mFocusRect.width(), mFocusRect.height()) / 2;
        if (mStyle == Style.CIRCLE) {
            mMaskPath.addCircle(mFocusRect.centerX(), mFocusRect.centerY(), radius, Path.Direction.CW);
        } else {
            mMaskPath.addRect(mFocusRect, Path.Direction.CW);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        if (mStyle == Style.CIRCLE) {
            canvas.drawCircle(mFocusRect.centerX(), mFocusRect.centerY(), radius, mBorderPaint);
        } else {
            canvas.drawRect(mFocusRect, mBorderPaint);
        }
    }

    /**
     * The part of the image inside the frame, scaled to expectWidth x expectHeight when both are
     * above 0. For a circle frame it is clipped to the circle unless isSaveRectangle.
     */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight, boolean isSaveRectangle) {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        RectF region = new RectF(0, 0, src.getWidth(), src.getHeight());
        Matrix inverse = new Matrix();
        if (mMatrixReady && mMatrix.invert(inverse)) {
            region.set(mFocusRect);
            inverse.mapRect(region);
        }
        int left = Math.max(0, Math.min(Math.round(region.left), src.getWidth() - 1));
        int top = Math.max(0, Math.min(Math.round(region.top), src.getHeight() - 1));
        int right = Math.max(left + 1, Math.min(Math.round(region.right), src.getWidth()));
        int bottom = Math.max(top + 1, Math.min(Math.round(region.bottom), src.getHeight()));
        Bitmap crop = Bitmap.createBitmap(src, left, top, right - left, bottom - top);
        if (expectWidth > 0 && expectHeight > 0 && (crop.getWidth() != expectWidth || crop.getHeight() != expectHeight)) {
            crop = Bitmap.createScaledBitmap(crop, expectWidth, expectHeight, true);
        }
        if (mStyle == Style.CIRCLE && !isSaveRectangle) {
            int size = Math.min(crop.getWidth(), crop.getHeight());
            Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(crop, -(crop.getWidth() - size) / 2f, -(crop.getHeight() - size) / 2f, paint);
            crop = round;
        }
        return crop;
    }
}
