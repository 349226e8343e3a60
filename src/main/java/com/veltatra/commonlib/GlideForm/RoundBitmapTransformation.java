/*
 * Glide transformation that rounds each corner of the image at its existing size with its own
 * radius, and also supplies the static roundCorners helper that both crop-then-round
 * transformations call. The helper paints the source through a shader into a pooled bitmap,
 * filling only a rounded-rect path, so nothing outside the corners is painted. Four radii identify
 * an instance in equals, hashCode and the cache key.
 */
package com.veltatra.commonlib.GlideForm;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds each corner of the image with its own radius in px (0 leaves that corner square).
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    private static final String ID = "com.veltatra.commonlib.GlideForm.RoundBitmapTransformation";

    private final float leftTop, rightTop, leftBottom, rightBottom;

    public RoundBitmapTransformation(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The fields are reordered into the clockwise order roundCorners expects: top left, top
        // right, bottom right, bottom left.
        return roundCorners(pool, toTransform, leftTop, rightTop, rightBottom, leftBottom);
    }

    /**
     * Draws source into a bitmap of the same size, clipped to a rectangle whose corners (clockwise
     * from the top left) have the given radii.
     */
    static Bitmap roundCorners(BitmapPool pool, Bitmap source, float topLeft, float topRight,
                               float bottomRight, float bottomLeft) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having transparency so the unpainted corner areas show what is
        // behind the image.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path lies within width by height, the source's own size, so every painted pixel maps
        // to the same source pixel and CLAMP never stretches an edge.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Path.addRoundRect takes an x and y radius per corner, clockwise from the top left, so
        // each radius is given twice for circular corners; 16, 16, 0, 0 rounds only the top.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Commas keep the four radii apart in the key text, so different sets of radii don't run
        // together into the same string.
        messageDigest.update((ID + leftTop + "," + rightTop + "," + leftBottom + "," + rightBottom)
                .getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundBitmapTransformation)) {
            return false;
        }
        RoundBitmapTransformation other = (RoundBitmapTransformation) o;
        return leftTop == other.leftTop && rightTop == other.rightTop
                && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        return (ID + leftTop + "," + rightTop + "," + leftBottom + "," + rightBottom).hashCode();
    }
}
