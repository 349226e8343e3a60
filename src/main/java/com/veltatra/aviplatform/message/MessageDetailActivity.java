/*
 * Lists the entries of one notification group, chosen by the "param1" extra, in a list with
 * pull-to-refresh and load-more. onCreate picks SystemAdapter or HuDongAdapter, configures the
 * refresh layout and requests the first page from MessageDetailPresenter. Each page arrives in
 * getMessageDetail, which replaces the adapter data on a refresh and appends it otherwise, using
 * the presenter's hasMore to decide whether more pages exist. The name field and the adapter
 * choice must agree, since only the adapter matching name is ever created.
 */
package com.veltatra.aviplatform.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.aviplatform.message.adapter.HuDongAdapter;
import com.veltatra.aviplatform.message.adapter.SystemAdapter;
import com.veltatra.aviplatform.message.presenter.MessageDetailPresenter;
import com.veltatra.aviplatform.widget.DynamicFooter;
import com.veltatra.networkframe.bean.NoticeDetailBean;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MessageDetailActivity extends BaseActivity<MessageDetailPresenter> implements OnLoadMoreListener, OnRefreshListener, MessageDetailPresenter.IvMessageView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.afk_title)
    AfkTitleView afkTitle;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Group key from the intent. "systemNotification" means the system list; anything else,
     * including null, means the interactive list.
     */
    private String name;

    /**
     * Last page received, not the whole list; hasMore is judged from it.
     */
    private List<NoticeDetailBean.DataBean.ListBean> list;
    private HuDongAdapter huDongAdapter;
    private SystemAdapter systemAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        new MessageDetailPresenter(this).onStart();
        // Auto load-more and over-scroll are off, so a further page is requested only when the
        // user pulls up past the footer.
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setRefreshFooter(new DynamicFooter(this));
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);

        name = getIntent().getStringExtra(ARG_PARAM1);
        // Exactly one adapter is created, and later code repeats this name check to pick the
        // non-null one.
        if ("systemNotification".equals(name)) {
            systemAdapter = new SystemAdapter();
            systemAdapter.bindToRecyclerView(recycler);
            recycler.setAdapter(systemAdapter);
            afkTitle.setTitleText("系统通知");
        } else {
            afkTitle.setTitleText("互动通知");
            huDongAdapter = new HuDongAdapter();
            huDongAdapter.bindToRecyclerView(recycler);
            recycler.setAdapter(huDongAdapter);

            huDongAdapter.setCheckListener(new HuDongAdapter.CheckListener() {
                @Override
                public void checkPos(NoticeDetailBean.DataBean.ListBean listBean) {
                    //3=直播
                    if (listBean.getType() == 3) {
                        LiveDetailActivity.toLiveDetailActivity(MessageDetailActivity.this, listBean.getDynamicId());
                    } else {
                        DynamicDetailActivity.jumpTo(MessageDetailActivity.this, listBean.getDynamicId());
                    }
                }
            });

        }
        showLoading();
        mPresenter.getMessageDetailList(name);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When the last page shows there is nothing more, the footer switches to its no-more-data
        // state instead of sending a request.
        if (mPresenter.hasMore(list)) {
            mPresenter.loadMoreRequested();
        } else {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging is reset before the first-page request is repeated with the same group key.
        mPresenter.resetPageIndex();
        showLoading();
        mPresenter.getMessageDetailList(name);
    }

    @Override
    public void getMessageDetail(NoticeDetailBean noticeDetailBean) {
        // getData() must be non-null here. list holds only this page, for later hasMore checks.
        list = noticeDetailBean.getData().getList();

        // closeLoading also finishes any refresh or load-more animation, and it runs before the
        // data is applied.
        closeLoading();
        // On a refresh the page replaces the adapter data and the no-more-data flag is set from
        // hasMore. On a load-more the page is appended, and the footer is either finished normally
        // or put into its no-more-data state.
        if (mPresenter.isRefreshRequested()) {
            if ("systemNotification".equals(name)) {
                systemAdapter.setNewData(noticeDetailBean.getData().getList());
            } else {
                huDongAdapter.setNewData(noticeDetailBean.getData().getList());
            }

            smartRefresh.setNoMoreData(!mPresenter.hasMore(list));
        } else {
            if ("systemNotification".equals(name)) {
                systemAdapter.addData(list);
                if (mPresenter.hasMore(list)) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.setNoMoreData(true);
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                systemAdapter.notifyDataSetChanged();
            } else {
                huDongAdapter.addData(list);
                if (mPresenter.hasMore(list)) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.setNoMoreData(true);
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                huDongAdapter.notifyDataSetChanged();
            }

        }
        // Ends a pull-to-refresh started by onRefresh once its data has been applied.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Same key and flag handling as MessageActivity.jumpTo; the key ends up in name.
     */
    public static void jumpTo(Context context, String param1) {
        Intent it = new Intent(context, MessageDetailActivity.class);
        it.putExtra(ARG_PARAM1, param1);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);

    }

    @Override
    public void closeLoading() {
        super.closeLoading();
        // A failed request only closes the loading, so the list's refresh and load-more end here too.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }
}
