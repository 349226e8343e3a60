/*
 * Adapts the image picker's ImageLoader interface to Glide so that local files, given by path,
 * load into ImageViews. Both display methods turn the path into a file Uri and cache with
 * DiskCacheStrategy.ALL, but only the grid display shows a default drawable while loading and on
 * failure.
 */
package com.veltatra.commonlib.GlideForm;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.veltatra.commonlib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final ImageView imageView, int width, int height) {
        // Binding the request to the activity lets Glide pause or cancel it with that activity's
        // lifecycle.
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .apply(RequestOptions.errorOf(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
