/*
 * Shows a summary of two notification groups, system and interactive, each with an unread badge, a
 * latest time and record text, plus an empty state when neither has anything. MessagePresenter is
 * created in onCreate and asked for the summary on every onResume. Its result arrives in
 * getMessageInfo, which sets the visibility and text for both groups. Tapping a group opens
 * MessageDetailActivity with that group's key.
 */
package com.veltatra.aviplatform.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.message.presenter.MessagePresenter;
import com.veltatra.aviplatform.utils.TextPointUtils;
import com.veltatra.networkframe.bean.MessageNoticeBean;
import com.veltatra.uiframe.baseUl.BaseActivity;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessagePresenter.IvMessageView {
    @BindView(R.id.tv_system_count)
    TextView tvSystemCount;
    @BindView(R.id.system)
    RelativeLayout system;
    @BindView(R.id.tv_system_title)
    TextView tvSystemTitle;
    @BindView(R.id.tv_system_info)
    TextView tvSystemInfo;
    @BindView(R.id.tv_system_date_day)
    TextView tvSystemDateDay;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;
    @BindView(R.id.tv_interaction_count)
    TextView tvInteractionCount;
    @BindView(R.id.interaction)
    RelativeLayout interaction;
    @BindView(R.id.tv_interaction_title)
    TextView tvInteractionTitle;
    @BindView(R.id.tv_interaction_info)
    TextView tvInteractionInfo;
    @BindView(R.id.tv_interaction_date_day)
    TextView tvInteractionDateDay;
    @BindView(R.id.rl_interaction)
    RelativeLayout rlInteraction;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Intent extra key written by jumpTo.
     */
    private static final String ARG_PARAM1 = "param1";
    private MessageNoticeBean messageNoticeBean;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a non-Activity context, such as the
     * application context.
     */
    public static void jumpTo(Context context, String param1) {
        Intent it = new Intent(context, MessageActivity.class);
        it.putExtra(ARG_PARAM1, param1);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // ButterKnife.bind fills the @BindView fields and wires the two row clicks through
        // MessageActivity_ViewBinding.
        ButterKnife.bind(this);
        new MessagePresenter(this).onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on each resume updates the counts after returning from a detail screen. The
        // null check skips the fetch if no presenter is attached.
        if (mPresenter != null) {
            mPresenter.getMessageList();
        }
    }

    @Override
    public void getMessageInfo(MessageNoticeBean messageNoticeBean) {
        this.messageNoticeBean = messageNoticeBean;
        // A null bean or null data returns early and leaves every view as it was, although the
        // field above is still updated.
        if (messageNoticeBean == null || messageNoticeBean.getData() == null) {
            return;
        }
        // The empty state appears only when both groups are missing or have an empty createTime.
        // For example, a system notice with createTime set and an interactive one that is null
        // hides the empty view and shows just the system row.
        if ((messageNoticeBean.getData().getSystemNotification() == null
                || TextUtils.isEmpty(messageNoticeBean.getData().getSystemNotification().getCreateTime())) &&
                (messageNoticeBean.getData().getInteractiveNotification() == null
                || TextUtils.isEmpty(messageNoticeBean.getData().getInteractiveNotification().getCreateTime()))) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
        //系统通知消息展示
        if (messageNoticeBean.getData().getSystemNotification() != null && !TextUtils.isEmpty(messageNoticeBean.getData().getSystemNotification().getCreateTime())) {
            if (messageNoticeBean.getData().getSystemNotification().getCount() > 0) {
                tvSystemCount.setVisibility(View.VISIBLE);
                TextPointUtils.MessageTips(this, messageNoticeBean.getData().getSystemNotification().getCount(), tvSystemCount);
            } else {
                tvSystemCount.setVisibility(View.GONE);
            }
            tvSystemDateDay.setText(messageNoticeBean.getData().getSystemNotification().getCreateTime());
            tvSystemInfo.setText(messageNoticeBean.getData().getSystemNotification().getRecord());
            rlSystem.setVisibility(View.VISIBLE);
        } else {
            rlSystem.setVisibility(View.GONE);
        }
        //互动消息通知展示
        if (messageNoticeBean.getData().getInteractiveNotification() != null && !TextUtils.isEmpty(messageNoticeBean.getData().getInteractiveNotification().getCreateTime())) {
            if (messageNoticeBean.getData().getInteractiveNotification().getCount() > 0) {
                tvInteractionCount.setVisibility(View.VISIBLE);
                TextPointUtils.MessageTips(this, messageNoticeBean.getData().getInteractiveNotification().getCount(), tvInteractionCount);
            } else {
                tvInteractionCount.setVisibility(View.GONE);
            }
            tvInteractionDateDay.setText(messageNoticeBean.getData().getInteractiveNotification().getCreateTime());
            tvInteractionInfo.setText(messageNoticeBean.getData().getInteractiveNotification().getRecord());
            rlInteraction.setVisibility(View.VISIBLE);

        } else {
            rlInteraction.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_interaction, R.id.rl_system})
    public void onViewClicked(View view) {
        // The key passed on decides the detail screen: "systemNotification" selects its system
        // list, and any other string selects its interactive list.
        switch (view.getId()) {
            case R.id.rl_system:
                MessageDetailActivity.jumpTo(this, "systemNotification");
                break;
            case R.id.rl_interaction:
                MessageDetailActivity.jumpTo(this, "interactiveNotification");
                break;
        }
    }
}
