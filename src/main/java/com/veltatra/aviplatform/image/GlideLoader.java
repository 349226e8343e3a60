package com.veltatra.aviplatform.image;

import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.image.utils.ImageLoader;
import com.veltatra.commonlib.BaseApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide-backed loader for the picker: cropped cells with a placeholder, whole images for preview.
 * It holds no state, so it travels in the picker's Intent as it is.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView iv, String url) {
        Glide.with(iv.getContext()).load(url)
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.app_picker_placeholder).error(R.drawable.app_picker_placeholder))
                .into(iv);
    }

    @Override
    public void loadPreImage(ImageView iv, String url) {
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.fitCenterTransform()).into(iv);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(BaseApplication.getAppContext()).clearMemory();
    }
}
