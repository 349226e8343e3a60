/*
 * Shows a row of image thumbnails with slightly rounded corners and marks the selected ones.
 * Selection comes from each bean's isSelect string: exactly "select" shows the marker image and
 * hides the alternate one, and any other value does the reverse. Tapping a thumbnail reports its
 * position to the registered ChoosePicListener, and the adapter never changes isSelect itself.
 */
package com.veltatra.aviplatform.home.dynamic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.utils.DimensionUtil;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.networkframe.bean.DynamicDetainIconBean;

import java.util.List;

public class DynamicDetailIocnAdapter extends RecyclerView.Adapter<DynamicDetailIocnAdapter.ViewHolder> {
    /**
     * Read directly on every count and bind, and must not be null, since getItemCount calls
     * isEmpty on it.
     */
    private List<DynamicDetainIconBean> data;
    private DynamicDetailActivity activity;

    public DynamicDetailIocnAdapter(List<DynamicDetainIconBean> data, DynamicDetailActivity context) {
        this.data = data;
        this.activity = context;
    }

    /**
     * Swaps the list reference only; no notify call is made here.
     */
    public void setData(List<DynamicDetainIconBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : data.size();
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    public ChoosePicListener choosePicListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dynamic_detail_icon, parent,false);
        ViewHolder holder=new ViewHolder(itemView);
        // Views are looked up once per holder here, so binding does not repeat findViewById.
        holder.adapter_dynamic_detail_iconimg = itemView.findViewById(R.id.adapter_dynamic_detail_iconimg);
        holder.adapter_dynamic_detail_iconimgicon = itemView.findViewById(R.id.adapter_dynamic_detail_iconimgicon);
        holder.adapter_dynamic_detail_iconimg2 = itemView.findViewById(R.id.adapter_dynamic_detail_iconimg2);
        holder.rl_content = itemView.findViewById(R.id.rl_content);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DynamicDetainIconBean detainIconBean = data.get(position);
        // Corner radius is 1dp converted to pixels for the device density.
        GlideUtil.getInstance().loadCornerImage(activity,holder.adapter_dynamic_detail_iconimg, detainIconBean.getImage(), DimensionUtil.dpToPx(1));
        // Only the exact string "select" counts as selected. Both views' visibility is set in each
        // branch so that recycled rows do not keep stale state.
        if (detainIconBean.getIsSelect().equals("select")){
            holder.adapter_dynamic_detail_iconimgicon.setVisibility(View.VISIBLE);
            holder.adapter_dynamic_detail_iconimg2.setVisibility(View.GONE);
        }else {
            holder.adapter_dynamic_detail_iconimgicon.setVisibility(View.GONE);
            holder.adapter_dynamic_detail_iconimg2.setVisibility(View.VISIBLE);
        }
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosePicListener != null) {
                    // Reports the position passed to this bind, captured when the row was bound.
                    choosePicListener.choosePic(position);
                }
            }
        });
    }

    public void setChoosePicListener(ChoosePicListener choosePicListener) {
        this.choosePicListener = choosePicListener;
    }

    /**
     * Holds the four views filled in by onCreateViewHolder; the constructor only passes the item
     * view up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView adapter_dynamic_detail_iconimg;
        private ImageView adapter_dynamic_detail_iconimgicon;
        private ImageView adapter_dynamic_detail_iconimg2;
        private RelativeLayout rl_content;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Implemented by the screen to react to a thumbnail tap, given that thumbnail's adapter
     * position.
     */
    public interface ChoosePicListener {
        void choosePic(int position);
    }

}
