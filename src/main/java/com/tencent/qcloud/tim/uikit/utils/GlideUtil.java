/*
 * Shared image-loading helper built on Glide.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）。
 */
public class GlideUtil {
    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 加载圆形图片（头像）
     */
    public void loadCircleImage(Context context, ImageView imageView, String url) {
        // Glide ties the request to the given context's lifecycle and crops the image to a circle
        // before showing it.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
