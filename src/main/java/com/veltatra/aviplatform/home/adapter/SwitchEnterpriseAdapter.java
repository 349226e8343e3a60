/*
 * Feeds a RecyclerView one row per enterprise entry. setData supplies the list and the id treated
 * as current, rows are inflated from adapter_switch_enterprise and bound by position, and taps go
 * to the optional listener. setData does not notify the RecyclerView, so the caller has to refresh
 * it after calling.
 */
package com.veltatra.aviplatform.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.networkframe.bean.EnterprisesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's enterprises, the current one ticked. Tapping another one reports its id to the
 * SwitchNameListener; tapping the current one does nothing.
 */
public class SwitchEnterpriseAdapter extends RecyclerView.Adapter<SwitchEnterpriseAdapter.ViewHolder> {
    private final Context context;
    /**
     * Never null: it starts empty and setData swaps null for an empty list, so getItemCount and
     * onBindViewHolder can use it directly.
     */
    private List<EnterprisesBean.DataBean> data = new ArrayList<>();
    private String currentId;
    private SwitchNameListener switchNameListener;

    public interface SwitchNameListener {
        void getSwitchID(String id);
    }

    public SwitchEnterpriseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EnterprisesBean.DataBean> data, String currentId) {
        // A non-null list is kept by reference, not copied, so changes the caller makes to it
        // appear on the next bind or refresh.
        this.data = data == null ? new ArrayList<>() : data;
        this.currentId = currentId;
    }

    public void setSwitchNameListener(SwitchNameListener switchNameListener) {
        this.switchNameListener = switchNameListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_switch_enterprise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnterprisesBean.DataBean bean = data.get(position);
        // An entry with a null id is never current, even when currentId is null as well.
        boolean current = bean.getId() != null && bean.getId().equals(currentId);
        holder.name.setText(bean.getName());
        // INVISIBLE keeps the tick's space in the row, so ticked and unticked rows lay out the
        // same.
        holder.check.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        // Set again on every bind because holders are recycled for other positions; the lambda
        // captures this bind's bean and current flag.
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still receives
            // it.
            if (!current && switchNameListener != null) {
                switchNameListener.getSwitchID(bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_enterprise_name);
            check = itemView.findViewById(R.id.iv_enterprise_check);
        }
    }
}
