/*
 * Lists courseware entries in a RecyclerView, where each row shows the entry's name. The share
 * control only shows a notice toast, and tapping the row opens the entry's URL in
 * FileDisplayActivity. The whole list is supplied through setList, which redraws every row. Until
 * then no rows are shown. A WeChat open-SDK handle is created and registered with the app id when
 * the adapter is constructed.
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
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.utils.readfile.FileDisplayActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class TheCourseWareAdapter extends RecyclerView.Adapter<TheCourseWareAdapter.TheCourseWareViewHolder> {
    /**
     * WeChat API handle, created in the constructor with signature checking turned on.
     */
    private IWXAPI api;
    private Context mContext;
    private List<CourseWareBean.DataBean.ListBean> mList;

    public TheCourseWareAdapter(Context context) {
        this.mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show up only after
     * another notify call.
     */
    public void setList(List<CourseWareBean.DataBean.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TheCourseWareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TheCourseWareViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_the_user_course_ware, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TheCourseWareViewHolder holder, int position) {
        // Rows are bound only while getItemCount is positive, so mList is non-null here and
        // position is within its size.
        CourseWareBean.DataBean.ListBean bean = mList.get(position);
        // Glide options for 4dp rounded corners and a 69x69dp target size, converted to pixels
        // through DensityUtil.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(4))).override(DensityUtil.dip2px(69), DensityUtil.dip2px(69));
        holder.adapterTheCourseWareNameTv.setText(bean.getWareName());
        holder.adapterTheCourseWareShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is not performed; the tap only shows a notice.
                ToastUtils.showToast("部署后开放该功能");
            }
        });

        holder.adapterTheCourseWareItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again from mList at tap time using the position captured at
                // bind time, so a list swapped by setList is indexed by that same number.
                FileDisplayActivity.show(mContext, mList.get(position).getWareUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from running before
        // setList.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Looks up the three row views once per holder so that binding only sets text and listeners.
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
