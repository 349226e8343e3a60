/*
 * Lists topics as "#title#" rows with an arrow icon. Tapping a row ends the host picker screen and
 * returns RESULT_OK with the topic's title and id in the extras "topicTitle" and "topicId".
 * setData replaces the row list outright, while setDatas adds to it and skips items already
 * present.
 */
package com.veltatra.aviplatform.dynamic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.SelectTalkTopicActivity;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;

import java.util.List;

public class SelectTalkTopicAdapter extends RecyclerView.Adapter<SelectTalkTopicAdapter.ViewHolder> {
    private List<TalkTopicSearchBean.DataBean.ListBean> data;
    private SelectTalkTopicActivity activity;
    public SelectTalkTopicAdapter(List<TalkTopicSearchBean.DataBean.ListBean> data, SelectTalkTopicActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    public void setData(List<TalkTopicSearchBean.DataBean.ListBean> data) {
        this.data = data;
    }
    /**
     * If no list is held yet, the given list itself is adopted. Otherwise each incoming item is
     * appended only if contains finds no equal item, so the held list must allow add. For example,
     * [A, B] merged with [B, C] gives [A, B, C].
     */
    public void setDatas(List<TalkTopicSearchBean.DataBean.ListBean> noSelectTopic) {

        if (this.data == null) {
            data = noSelectTopic;
        } else {
            for (TalkTopicSearchBean.DataBean.ListBean dataBean : noSelectTopic) {
                if (!data.contains(dataBean)) {
                    data.add(dataBean);
                }
            }
        }
        // The list is redrawn after both branches, unlike setData, which leaves redrawing to the
        // caller.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_talktoptic_search, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.adaper_talktoptic_content = inflate.findViewById(R.id.adaper_talktoptic_content);
        holder.adaper_talktoptic_layout = inflate.findViewById(R.id.adaper_talktoptic_layout);
        holder.adaper_talktoptic_intoicon = inflate.findViewById(R.id.adaper_talktoptic_intoicon);
        // The arrow is forced visible on every created row, whatever the layout's default.
        holder.adaper_talktoptic_intoicon.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TalkTopicSearchBean.DataBean.ListBean bean = data.get(position);
        holder.adaper_talktoptic_content.setText("#" + bean.getTitle()+"#");
        holder.adaper_talktoptic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the list at the bound position when tapped rather than using
                // bean, so it relies on the list not changing between bind and tap.
                String topicTitle = data.get(position).getTitle();//话题名称
                String topicId = data.get(position).getId();//话题Id
                Intent intent = new Intent();
                intent.putExtra("topicTitle", topicTitle);//话题名称
                intent.putExtra("topicId", topicId);//话题Id
                // The result goes to whichever screen started the picker for a result, and finish
                // closes the picker right away.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adaper_talktoptic_layout;
        private TextView adaper_talktoptic_content;
        private ImageView adaper_talktoptic_intoicon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
