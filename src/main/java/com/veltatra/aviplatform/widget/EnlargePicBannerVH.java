/*
 * Banner page holder: initView finds the page's ImageView once, and each updateUI loads the page's
 * picture string into it through the common image loader with the application context.
 */
package com.veltatra.aviplatform.widget;

import android.view.View;
import android.widget.ImageView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.bigkoo.convenientbanner.holder.Holder;

public class EnlargePicBannerVH extends Holder<String> {
    private ImageView iv_pic;
    public EnlargePicBannerVH(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        iv_pic  = (ImageView) view.findViewById(R.id.iv_pic);
    }

    @Override
    public void updateUI(String data) {
        com.veltatra.commonlib.ImageLoader.loadImage(AfkApplication.getContext(),data,iv_pic);
    }
}
