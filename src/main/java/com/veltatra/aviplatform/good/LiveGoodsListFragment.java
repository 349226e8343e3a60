/*
 * Shows a live room's goods as a vertical list. It asks the presenter for goods by bindingId when
 * the fragment resumes, when it becomes visible, when the user pulls to refresh, and when an
 * UpdateGoodsEvent arrives on the main thread. bindingId starts from the "INFO" argument, and an
 * event with a non-empty bindId replaces it. Results come back through getLiveGoodList, which
 * replaces the adapter data and ends the pull refresh; closeLoading also ends it. Tapping an item
 * opens its detail page in a web view, built from the item's skuId and the current bindingId.
 */
package com.veltatra.aviplatform.good;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.good.adapter.GoodsListAdapter;
import com.veltatra.aviplatform.good.presenter.LiveGoodsListPresenter;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.DynamicFooter;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.liveroom.ui.audience.UpdateGoodsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGoodsListFragment extends GoodslistBaseFrag<LiveGoodsListPresenter> implements BaseQuickAdapter.OnItemClickListener, LiveGoodsListPresenter.ILiveGoodsView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Holds the binding id under the key "INFO". newInstance writes both keys and onCreate reads
     * them back.
     */
    private static final String ARG1 = "INFO";
    private static final String ARG2 = "liveid";

    @BindView(R.id.rv)
    RecyclerView recycle;
    @BindView(R.id.my_friend_refresh)
    SmartRefreshLayout smartRefresh;

    private GoodsListAdapter adapter;

    /**
     * Sent with every goods request and used in the detail URL. It stays null if no argument was
     * given, until an event or a click replaces it.
     */
    private String bindingId;
    private String liveId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With setRetainInstance(true), the same instance and these fields survive configuration
        // changes, and onCreate is not run again for the retained instance.
        if (getArguments() != null) {
            bindingId = getArguments().getString(ARG1);
            liveId = getArguments().getString(ARG2);
        }
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses recycle straight away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getGoodsList(bindingId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void initView() {
        adapter = new GoodsListAdapter();
        adapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);

        recycle.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If no presenter exists yet, one is created here with this fragment as its view. The
        // fetch then has a target on the first resume.
        if (mPresenter != null) {
            mPresenter.getGoodsList(bindingId);
        } else {
            mPresenter = new LiveGoodsListPresenter(this);
            mPresenter.getGoodsList(bindingId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receEvent(UpdateGoodsEvent event) {
        // A blank bindId keeps the current binding id but still triggers a refetch.
        if (event != null) {
            Logger.log("收到的bindId:" + event.bindId);
            if (!TextUtils.isEmpty(event.bindId)) {
                bindingId = event.bindId;
            }
            mPresenter.getGoodsList(bindingId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before onResume has created mPresenter, becoming visible fetches nothing.
            if (mPresenter != null) {
                mPresenter.getGoodsList(bindingId);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setRefreshFooter(new DynamicFooter(getActivity()));
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);
        // This local presenter is started but not kept. Later fetches go through mPresenter
        // instead.
        LiveGoodsListPresenter presenter = new LiveGoodsListPresenter(this);
        presenter.onStart();
        regEventBus();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveGoodsListBean.DataBean.ListBean clickBean = this.adapter.getItem(position);
        // String concatenation would write "null" into the URL, so a missing id becomes an empty
        // string.
        if (bindingId == null) {
            bindingId = "";
        }
        // For example, skuId 42 and bindingId "7" give GOOD_DETAIL followed by
        // "id=42&bindingId=7&shopName=afk_mall&cityOrderType=30". That URL then passes through
        // StringUtils.SpliingUrl before the web view opens.
        String sub = H5Url.GOOD_DETAIL + "id=" + clickBean.getSkuId() + "&bindingId=" + bindingId + "&shopName=afk_mall&cityOrderType=30";
        SimpleWebviewActivity.jumpTo(getActivity(), StringUtils.SpliingUrl(sub), "");

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void getLiveGoodList(LiveGoodsListBean bean) {
        // Replaces the whole list rather than appending, which matches the settings here, where
        // load-more is switched off.
        adapter.setNewData(bean.getData().getList());
        // smartRefresh is null once the view is unbound. A late response then still fills the
        // adapter but skips finishing the refresh.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
        handler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any delayed message still queued, so nothing pending stays tied to the handler
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates the fragment with info stored under "INFO" and liveId under "liveid". These are the
     * only values onCreate reads.
     */
    public static LiveGoodsListFragment newInstance(String info, String liveId) {
        LiveGoodsListFragment fragment = new LiveGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG1, info);
        bundle.putString(ARG2, liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_goods_list;
    }

    @Override
    public void closeLoading() {
        super.closeLoading();
        // A failed request only closes the loading, so the list's refresh ends here too.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }
}
