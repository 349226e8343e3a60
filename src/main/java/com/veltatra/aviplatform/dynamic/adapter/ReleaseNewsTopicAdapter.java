/*
 * Shows topics as "#title#" chips and, after any tap, keeps at most one chip marked as selected.
 * Each bean's isSelect string ("select" or "unselect") decides the chip's color and background
 * when it is bound. A tap passes the topic id and title to the host screen, rewrites every bean's
 * flag, and redraws the whole list. The constructor decides the host: with fromWhere 1, taps go to
 * the live-publishing screen; otherwise they go to the news-release screen.
 */
package com.veltatra.aviplatform.dynamic.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.ReleaseNewsActivity;
import com.veltatra.aviplatform.live.PublishLiveActivity;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;

import java.util.List;

public class ReleaseNewsTopicAdapter extends RecyclerView.Adapter<ReleaseNewsTopicAdapter.ViewHolder> {

    private List<TalkTopicSearchBean.DataBean.ListBean> data;
    private ReleaseNewsActivity activity;
    /**
     * This constructor leaves mFromwhere at 0 and liveActivity null, so taps always reach the
     * release-news activity.
     */
    public ReleaseNewsTopicAdapter(List<TalkTopicSearchBean.DataBean.ListBean> data, ReleaseNewsActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    private int mFromwhere;
    private PublishLiveActivity liveActivity;

    /**
     * Only fromWhere 1 routes taps to liveActivity; any other value routes them to the activity
     * field, which only the first constructor sets.
     */
    public ReleaseNewsTopicAdapter(List<TalkTopicSearchBean.DataBean.ListBean> data, PublishLiveActivity activity, int fromWhere) {
        this.data = data;
        this.mFromwhere = fromWhere;
        this.liveActivity = activity;
    }

    /**
     * Only replaces the list reference without notifying, so callers must trigger a redraw
     * themselves.
     */
    public void setData(List<TalkTopicSearchBean.DataBean.ListBean> data) {
        this.data = data;
    }
    @Override
    public int getItemCount() {
        // Needs a non-null list; neither constructor nor setData checks for null.
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_release_newstopic_view, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.adapter_releasenews_topic = inflate.findViewById(R.id.adapter_releasenews_topic);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final TalkTopicSearchBean.DataBean.ListBean bean = data.get(pos);
        holder.adapter_releasenews_topic.setText("#" + bean.getTitle()+"#");

        // A null or empty flag is drawn the same as "unselect" or any value other than "select".
        if (!TextUtils.isEmpty(bean.getIsSelect())) {
            if (bean.getIsSelect().equals("select")) {
                holder.adapter_releasenews_topic.setTextColor(Color.parseColor("#3576FF"));
                holder.adapter_releasenews_topic.setBackgroundResource(R.drawable.release_newstop_select_bg);
            } else {
                holder.adapter_releasenews_topic.setTextColor(Color.parseColor("#979797"));
                holder.adapter_releasenews_topic.setBackgroundResource(R.drawable.release_newstop_unselect_bg);
            }
        } else {
            holder.adapter_releasenews_topic.setTextColor(Color.parseColor("#979797"));
            holder.adapter_releasenews_topic.setBackgroundResource(R.drawable.release_newstop_unselect_bg);
        }

        holder.adapter_releasenews_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host always receives the id and title before the flag is toggled. For
                // example, tapping an already selected chip sets the host's topicId to that chip's
                // id, sends its title, then clears the title with "", and leaves topicId set.
                String topicId = data.get(pos).getId();//话题Id
                String topicTitle = data.get(pos).getTitle();//话题标题
                if (mFromwhere == 1) {
                    liveActivity.topicId = topicId;//话题Id
                    liveActivity.toTopicTitle(topicTitle);//话题标题
                } else {
                    activity.topicId = topicId;//话题Id
                    activity.toTopicTitle(topicTitle);//话题标题
                }
                // The tapped item toggles between "select" and "unselect", and every other item is
                // forced to "unselect", so two chips can never stay selected together.
                for (int i = 0; i < data.size(); i++) {
                    if (i == pos) {
                        if ("select".equals(data.get(i).getIsSelect())) {
                            data.get(i).setIsSelect("unselect");
                            if (mFromwhere == 1) {
                                liveActivity.toTopicTitle("");//话题标题
                            } else {
                                activity.toTopicTitle("");//话题标题
                            }
                        } else {
                            data.get(i).setIsSelect("select");
                        }
                    } else {
                        data.get(i).setIsSelect("unselect");
                    }
                }
                // notifyDataSetChanged rebinds every row, which refreshes the colors and
                // re-captures each row's pos for its click handler.
                setData(data);
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView adapter_releasenews_topic;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
