/*
 * Shows a paged list of dynamic entries in a RecyclerView inside a SmartRefreshLayout, driven by
 * HomeDynamicPresenter. onCreateView binds the views and builds the presenter before the list and
 * refresh listeners are set up. onResume and pull-to-refresh reset the page index and reload, and
 * pull-up asks the presenter for more. Results come back through functionData, which reads the
 * presenter's mPageIndex to choose between replacing and appending, and the adapter's delete
 * callback forwards ids to the presenter.
 */
package com.veltatra.aviplatform.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.adapter.HomeDynamicAdapter;
import com.veltatra.aviplatform.home.presenter.HomeDynamicPresenter;
import com.veltatra.aviplatform.widget.CommonFooter;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.veltatra.uiframe.baseUl.BaseFrag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HomeDynamicFragment extends BaseFrag<HomeDynamicPresenter> implements HomeDynamicPresenter.IView, OnLoadMoreListener, OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.mydynamic_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.rv)
    RecyclerView mRv;
    private HomeDynamicAdapter adapter;

    public static HomeDynamicFragment newInstance() {
        return new HomeDynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before init and initView, which use smartRefresh and mRv and would
        // hit null fields otherwise.
        unbinder = ButterKnife.bind(this, view);
        new HomeDynamicPresenter(this).onStart();
        init();
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(manager);
        adapter = new HomeDynamicAdapter();
        adapter.setActivity(getActivity());
        adapter.setMyCallBack(new HomeDynamicAdapter.MyCallBack() {
            @Override
            public void deleteDt(String id) {
                // Deleting is delegated to the presenter; the adapter supplies only the entry id.
                mPresenter.deleteDt(id);
            }
        });
        mRv.setAdapter(adapter);
    }

    private void init() {
        setRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain rv and mydynamic_refresh, because the binding looks both up as
        // required views.
        return R.layout.fragment_recommend;
    }

    public void setRefresh() {
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setRefreshFooter(new CommonFooter(getActivity()));
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);
        // With auto load-more off, the next page is fetched only when the user pulls up and
        // onLoadMore fires.
        smartRefresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreRequested();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so the list is rebuilt rather than
        // appended to; the null check covers a resume before a presenter exists.
        if (mPresenter != null) {
            mPresenter.resetPageIndex();
            mPresenter.getmyDynamicList();
        }
    }

    @Override
    public void functionData(DynamicListBean bean) {
        // smartRefresh is null once onDestroyView has unbound the views, so a late response must
        // not touch it.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();//传入false表示加载失败
        }

        // Page 1 replaces the list. For example, a first page with 0 entries clears it and shows
        // the empty layout, while page 3 with 0 entries only marks the footer as having no more
        // data.
        if (mPresenter.mPageIndex == 1) {
            //刷新的时候
            if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                adapter.setNewData(bean.getData().getList());
            } else {
                adapter.setNewData(new ArrayList<>());
                // A fresh empty view is inflated on every empty first page.
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_dt, null, false);
                adapter.setEmptyView(emptyView);
            }
        } else {
            if (bean != null && bean.getData() != null && !(bean.getData().getList() == null) && bean.getData().getList().size() > 0) {
                // Appending keeps the earlier pages; finishLoadMore was already called above, so
                // the call below only repeats it.
                adapter.addData(bean.getData().getList());
                if (smartRefresh != null) {
                    smartRefresh.finishLoadMore();
                }
            } else {
                //没有更多数据了

                if (smartRefresh != null) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting first makes the reload count as page 1 in functionData, so the list is
        // replaced instead of extended.
        mPresenter.resetPageIndex();
        mPresenter.getmyDynamicList();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The argument is ignored: whenever the fragment's root view exists, it is made visible.
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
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
