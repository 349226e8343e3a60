/*
 * Shows each LiveInfoModel as a name and a count, with the count formatted through
 * StringUtils.SubZeroAndDot.
 */
package com.veltatra.aviplatform.live.adapter;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.live.model.LiveInfoModel;
import com.veltatra.commonlib.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveInfoAdapter extends BaseQuickAdapter<LiveInfoModel, BaseViewHolder> {

    public LiveInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveInfoModel model) {
        holder.setText(R.id.tv_name,model.getName());
        holder.setText(R.id.tv_count, StringUtils.SubZeroAndDot(model.getCount()));
    }
}
