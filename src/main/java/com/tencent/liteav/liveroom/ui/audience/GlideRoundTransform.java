/*
 * Rounds the corners of images Glide loads, with the radius given in dp and converted to pixels
 * once, when the object is built. Glide's memory and disk caches tell transformations apart by
 * equals, hashCode and updateDiskCacheKey. All three depend only on the pixel radius, so two
 * instances with the same pixel radius share cached results.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，圆角半径以 dp 给出。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.tencent.liteav.liveroom.ui.audience.GlideRoundTransform";
    private final int mRadiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8 px.
        mRadiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the corners are cut at the bitmap's own size.
        return TransformationUtils.roundedCorners(pool, toTransform, mRadiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadiusPx == mRadiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius is written as 4 big-endian bytes after the ID, so a different radius gives a
        // different disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadiusPx).array());
    }
}
