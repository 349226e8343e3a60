/*
 * Binds replay list rows to a cover image. It falls back to a cover shared by the whole live
 * session when an item has no picture of its own.
 */
package com.veltatra.aviplatform.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.networkframe.bean.ReplayListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReplayListAdapter extends BaseQuickAdapter<ReplayListModel.DataBean.ListBean,BaseViewHolder> {

    /**
     * Shared fallback image, set through setLiveCover. It should be set before rows bind, because
     * convert reads it at bind time.
     */
    private String mCover;

    public ReplayListAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    public void setLiveCover(String cover){
        mCover = cover;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplayListModel.DataBean.ListBean item) {
        // Each bind loads exactly one image, either the item's picture or the fallback. This way a
        // recycled cover view is always given a new image.
        if(!TextUtils.isEmpty(item.getVideoUrlMp4Pic())){
            GlideUtil.getInstance().loadImage(mContext,(ImageView) helper.getView(R.id.iv_cover),item.getVideoUrlMp4Pic());
        }else {
            GlideUtil.getInstance().loadImage(mContext,(ImageView) helper.getView(R.id.iv_cover),mCover);
        }
        // The cover itself is the click target, reported through BaseQuickAdapter's child-click
        // callback.
        helper.addOnClickListener(R.id.iv_cover);
    }
}
