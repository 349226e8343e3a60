/*
 * Binds each comment row: nickname, a round avatar via GlideUtil, the content and the formatted
 * time. The delete button passes the comment id and nickname to the activity's deleteComment for
 * logged-in users and opens LoginActivity for everyone else. It is visible only on rows whose
 * userId equals the enterprise id from AfkConfig.
 */
package com.veltatra.aviplatform.home.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DynamicDetailCommentAdapter extends BaseQuickAdapter<DynamicCommentListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used as the Glide context, as the target of delete requests and as the launcher for the
     * login screen.
     */
    public DynamicDetailActivity activity;

    public DynamicDetailCommentAdapter(DynamicDetailActivity activity) {
        // Starts without an item list; rows are supplied later through BaseQuickAdapter's data
        // methods.
        super(R.layout.adapter_dynamic_comment, null);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, final DynamicCommentListBean.DataBean.ListBean item) {
        helper.setText(R.id.dynamic_comment_username,item.getUserNickname());
        GlideUtil.getInstance().loadCircleImage(activity,((ImageView) helper.getView(R.id.dynamic_comment_userhead)),item.getHeadimgurl());
        helper.setText(R.id.dynamic_comment_content,item.getContent());
        helper.setText(R.id.dynamic_comment_contenttime,item.getFormatCreateDate());
        // A new listener is set on every bind, so after recycling it always refers to the row's
        // current item.
        helper.getView(R.id.dynamic_comment_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AfkConfig.hasLoginBusiness()) {
                    String id = item.getId();
                    String userNickname = item.getUserNickname();
                    activity.deleteComment(id, userNickname);
                } else {
                    LoginActivity.jumpTo(activity,"");
                }
            }
        });
        // Both branches set visibility because recycled rows would otherwise keep the previous
        // item's state.
        if (AfkConfig.getEnterpriseId().equals(item.getUserId())){
            helper.getView(R.id.dynamic_comment_delete).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.dynamic_comment_delete).setVisibility(View.GONE);
        }

    }
}
