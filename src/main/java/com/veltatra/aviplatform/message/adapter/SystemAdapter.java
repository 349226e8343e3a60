/*
 * Binds system notice rows into the same notice layout as HuDongAdapter, showing only title,
 * content and creation time, with no tap handling. Passing null data to the base adapter starts it
 * with no rows until the screen supplies a list.
 */
package com.veltatra.aviplatform.message.adapter;

import android.view.View;

import com.veltatra.aviplatform.R;
import com.veltatra.networkframe.bean.NoticeDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 系统通知 rows: title, content and time; they lead nowhere.
 */
public class SystemAdapter extends BaseQuickAdapter<NoticeDetailBean.DataBean.ListBean, BaseViewHolder> {

    public SystemAdapter() {
        super(R.layout.adapter_message_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeDetailBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_content, item.getContent());
        helper.setText(R.id.tv_notice_time, item.getCreateTime());
        // Hidden because these rows have no click target.
        helper.getView(R.id.iv_notice_arrow).setVisibility(View.GONE);
    }
}
