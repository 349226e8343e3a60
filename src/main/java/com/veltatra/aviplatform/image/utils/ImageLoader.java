/*
 * Declares a serializable contract for putting an image from a URL string into an ImageView, in
 * two load variants, and for clearing a memory cache.
 */
package com.veltatra.aviplatform.image.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(ImageView iv, String url);

    void loadPreImage(ImageView iv, String url);

    void clearMemoryCache();

}
