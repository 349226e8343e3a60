/*
 * Shows a list of call-list entries as RecyclerView rows, each with a circular avatar, a name and
 * an action text. setList replaces the whole list and redraws every row. onBindViewHolder reads
 * the entry at the row's position. When the action text is tapped, that position goes to the
 * listener set through setOnclickListener. The listener is read at tap time, so it can be set
 * before or after rows are bound.
 */
package com.tencent.liteav.trtccalling.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.networkframe.bean.CallListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.trtccalling.R;

import java.util.List;

public class CallListPopupWindowAdapter extends RecyclerView.Adapter<CallListPopupWindowAdapter.ViewHolder> {
    /**
     * Held by reference and not copied; it stays null until setList is called, which getItemCount
     * treats as zero rows.
     */
    private List<CallListBean.DataBean.ListBean> list;
    private Context mContext;
    /**
     * Optional; while it is null, taps on the action text do nothing.
     */
    private OnclickListener onclickListener;
    //设置点击事件
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public    CallListPopupWindowAdapter(Context context){
        this.mContext = context;
    }
    public void setList(List<CallListBean.DataBean.ListBean> list){
        this.list = list;
        // Redraws every row because no per-item change information is kept.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Relies on mContext, which the constructor always sets before any row can be created.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.call_list_popupwindow_layout_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,  final int position) {
        //用户头像
        Glide.with(mContext).load(list.get(position).getHeadimgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.CallListPopupWindowAdapterItemImageView);
        //用户性别
        Glide.with(mContext).load(list.get(position)).into(holder.CallListPopupWindowAdapterItemSexImageView);
        //用户名
        if (TextUtils.isEmpty(list.get(position).getMerId())){
            //说明是普通用户
            holder.CallListPopupWindowAdapterItemTv.setText(list.get(position).getUserNickname());
        }else{
            //商家
            holder.CallListPopupWindowAdapterItemTv.setText(list.get(position).getUserMerchantName());
        }
        holder.CallListPopupWindowAdapterItemRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checked on each tap rather than at bind time, so a listener set later still
               // receives taps.
               if (onclickListener!=null){
                   onclickListener.OnclickListener(position);
               }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows; a list of 3 entries gives 3.
        return list!=null&&list.size()>0?list.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        ImageView CallListPopupWindowAdapterItemImageView;
        //名字
        TextView CallListPopupWindowAdapterItemTv;
        //性别
        ImageView CallListPopupWindowAdapterItemSexImageView;
        //操作
        TextView CallListPopupWindowAdapterItemRightTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in the item layout, otherwise findViewById returns null for that
            // field.
            CallListPopupWindowAdapterItemImageView = (ImageView) itemView.findViewById(R.id.CallListPopupWindowAdapterItemImageView);
            CallListPopupWindowAdapterItemSexImageView = (ImageView) itemView.findViewById(R.id.CallListPopupWindowAdapterItemSexImageView);
            CallListPopupWindowAdapterItemTv = (TextView) itemView.findViewById(R.id.CallListPopupWindowAdapterItemTv);
            CallListPopupWindowAdapterItemRightTv = (TextView) itemView.findViewById(R.id.CallListPopupWindowAdapterItemRightTv);
        }
    }
    public interface OnclickListener{
        /**
         * Receives the position of the tapped row's entry in the list.
         */
        void OnclickListener(int index);
    }
}
