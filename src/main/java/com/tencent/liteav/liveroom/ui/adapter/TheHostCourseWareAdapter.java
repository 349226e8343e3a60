/*
 * Host-side variant of the courseware list. It draws rows from the adapter_the_course_ware layout
 * and takes its R from the trtccalling module. Each row shows the entry name. Tapping the row
 * opens the entry's URL in FileDisplayActivity, and the share control only shows a toast. setList
 * swaps the whole list and redraws. A null list gives no rows. Construction creates and registers
 * a WeChat open-SDK handle.
 */
package com.tencent.liteav.liveroom.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.commonlib.DensityUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.bean.CourseWareBean;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.liveroom.utils.readfile.FileDisplayActivity;
import com.tencent.liteav.trtccalling.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class TheHostCourseWareAdapter extends RecyclerView.Adapter<TheHostCourseWareAdapter.TheCourseWareViewHolder> {
    /**
     * Handle for the WeChat open SDK, created and registered in the constructor.
     */
    private IWXAPI api;
    private Context mContext;
    private List<CourseWareBean.DataBean.ListBean> mList;

    public TheHostCourseWareAdapter(Context context) {
        this.mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Keeps the reference passed in and forces a full rebind; there is no per-item diffing.
     */
    public void setList(List<CourseWareBean.DataBean.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TheCourseWareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout and view ids resolve through the trtccalling R import, not the liveroom one.
        return new TheCourseWareViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_the_course_ware, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TheCourseWareViewHolder holder, int position) {
        // Safe only because getItemCount returns 0 while mList is null, so binding never starts
        // before setList.
        CourseWareBean.DataBean.ListBean bean = mList.get(position);
        // Builds a Glide transform of 4dp corners and a 69dp square size in pixels from
        // DensityUtil.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(4))).override(DensityUtil.dip2px(69), DensityUtil.dip2px(69));
        holder.adapterTheCourseWareNameTv.setText(bean.getWareName());
        holder.adapterTheCourseWareShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share action only shows the notice text.
                ToastUtils.showToast("部署后开放该功能");
            }
        });

        holder.adapterTheCourseWareItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry by the bound position when the tap happens, reading whatever
                // list mList holds at that moment.
                FileDisplayActivity.show(mContext, mList.get(position).getWareUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null or empty list and the list size otherwise.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Caches the row container, name label and share label found by id in the inflated row.
     */
    public class TheCourseWareViewHolder extends RecyclerView.ViewHolder {
        TextView adapterTheCourseWareNameTv;
        TextView adapterTheCourseWareShareTv;
        RelativeLayout adapterTheCourseWareItemRl;

        public TheCourseWareViewHolder(@NonNull View itemView) {
            super(itemView);
            adapterTheCourseWareItemRl = itemView.findViewById(R.id.adapterTheCourseWareItemRl);
            adapterTheCourseWareNameTv = itemView.findViewById(R.id.adapterTheCourseWareNameTv);
            adapterTheCourseWareShareTv = itemView.findViewById(R.id.adapterTheCourseWareShareTv);
        }
    }


}
