/*
 * Glide transformation that crops to the target size and rounds either every corner or only the
 * top pair, as CornerType sets. The crop runs through Glide's centerCrop and the rounding through
 * RoundBitmapTransformation.roundCorners. Radius and corner type together identify an instance in
 * equals, hashCode and the cache key.
 */
package com.veltatra.commonlib.GlideForm;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops the image to the target size, then rounds the corners named by the CornerType
 * with radius px.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.veltatra.commonlib.GlideForm.GlideRoundedCornersTransform";

    public enum CornerType {
        /** all four corners */
        ALL,
        /** top left and top right */
        TOP
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // roundCorners takes radii clockwise from the top left, so only the last two, the bottom
        // corners, depend on the type: TOP with radius 12 gives 12, 12, 0, 0.
        float bottom = cornerType == CornerType.ALL ? radius : 0;
        return RoundBitmapTransformation.roundCorners(pool, cropped, radius, radius, bottom, bottom);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The corner type enters the key by its name, so ALL and TOP with the same radius are
        // cached apart.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Both fields must match, the same two that make up the hash and the cache key.
        return other.radius == radius && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID + radius + cornerType).hashCode();
    }
}
