package com.veltatra.aviplatform.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads used by the lists and detail screens; all of them crop to the view. A page that is already
 * destroyed (left before a reply that shows a picture arrived) gets no load: Glide refuses to start one.
 */
public class GlideUtil {
    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        if (destroyed(context)) return;
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url) {
        if (destroyed(context)) return;
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * @param radius corner radius in px
     */
    public void loadCornerImage(Context context, ImageView imageView, String url, int radius) {
        if (destroyed(context)) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    private static boolean destroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
