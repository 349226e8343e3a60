/*
 * Serializable contract for loading preview or full images from a URL into an ImageView and
 * clearing the memory cache.
 */
package com.veltatra.aviplatform.widget;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadPreImage(ImageView imageView, String imgUrl);

    void loadImage(ImageView imageView, String imgUrl);

    void clearMemoryCache();
}
