/*
 * Binds interactive notice rows into the shared notice layout and passes a tapped row's item to an
 * optional listener. The screen sets the listener after construction. Each row's click handler
 * reads the field at tap time, so a listener set later still gets taps. A tap with no listener set
 * does nothing.
 */
package com.veltatra.aviplatform.message.adapter;

import android.view.View;

import com.veltatra.aviplatform.R;
import com.veltatra.networkframe.bean.NoticeDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 互动通知 rows: like the system rows, but a tap hands the notice to the CheckListener, which opens
 * the dynamic or live room it is about.
 */
public class HuDongAdapter extends BaseQuickAdapter<NoticeDetailBean.DataBean.ListBean, BaseViewHolder> {
    private CheckListener checkListener;

    public interface CheckListener {
        void checkPos(NoticeDetailBean.DataBean.ListBean listBean);
    }

    public HuDongAdapter() {
        super(R.layout.adapter_message_notice, null);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeDetailBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_content, item.getContent());
        helper.setText(R.id.tv_notice_time, item.getCreateTime());
        // Set in every bind, because SystemAdapter hides this arrow in the same layout and these
        // rows are tappable.
        helper.getView(R.id.iv_notice_arrow).setVisibility(View.VISIBLE);
        // The lambda captures this row's item, so each rebind replaces the handler with one for
        // the new item.
        helper.itemView.setOnClickListener(v -> {
            if (checkListener != null) {
                checkListener.checkPos(item);
            }
        });
    }
}
