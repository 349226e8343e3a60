/*
 * Presents a paged list of live entries, using HomeLiveAdapter and HomeLivePresenter but the same
 * layout and DynamicListBean results as the dynamic tab. After the views are bound and the
 * presenter is built, the refresh layout turns pull-down into a page reset plus reload and pull-up
 * into the presenter's load-more request, and onResume reloads from the first page. functionData
 * decides from mPresenter.mPageIndex whether a response replaces the list or extends it, and the
 * adapter's delete callback passes an entry id back to the presenter.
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
import com.veltatra.aviplatform.home.adapter.HomeLiveAdapter;
import com.veltatra.aviplatform.home.presenter.HomeLivePresenter;
import com.veltatra.aviplatform.widget.CommonFooter;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.veltatra.uiframe.baseUl.BaseFrag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HomeLiveFragment extends BaseFrag<HomeLivePresenter> implements HomeLivePresenter.IView, OnLoadMoreListener, OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.mydynamic_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.rv)
    RecyclerView mRv;
    private HomeLiveAdapter adapter;

    public static HomeLiveFragment newInstance() {
        return new HomeLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before setRefresh and initView run, since both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        new HomeLivePresenter(this).onStart();
        init();
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(manager);
        adapter = new HomeLiveAdapter();
        adapter.setActivity(getActivity());
        adapter.setMyCallBack(new HomeLiveAdapter.MyCallBack() {
            @Override
            public void deleteDt(String id) {
                // The adapter reports only the entry id; the presenter performs the deletion.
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
        // Clears mRv and smartRefresh; calling this a second time would throw from the binding.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResId() {
        // Shares fragment_recommend with the dynamic tab, so it must keep both the rv and
        // mydynamic_refresh ids that the binding requires.
        return R.layout.fragment_recommend;
    }

    public void setRefresh() {
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setRefreshFooter(new CommonFooter(getActivity()));
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);
        // Automatic load-more is disabled, so loading another page waits for an explicit pull-up.
        smartRefresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreRequested();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen always restarts from page 1; the check skips the reload if no
        // presenter is set.
        if (mPresenter != null) {
            mPresenter.resetPageIndex();
            mPresenter.getmyDynamicList();
        }
    }


    @Override
    public void functionData(DynamicListBean bean) {
        // Both indicators are stopped first, whatever the page; the null check guards against a
        // response arriving after unbinding.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();//传入false表示加载失败
        }
        // On page 1 an empty or missing list yields an empty adapter with the empty layout. On a
        // later page it means the end of the data: page 2 returning 0 entries marks the footer as
        // having no more data.
        if (mPresenter.mPageIndex == 1) {
            //刷新的时候
            if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                adapter.setNewData(bean.getData().getList());
            } else {
                adapter.setNewData(new ArrayList<>());
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_dt, null, false);
                adapter.setEmptyView(emptyView);
            }
        } else {
            if (bean != null && bean.getData() != null && !(bean.getData().getList() == null) && bean.getData().getList().size() > 0) {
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

        // The page index is reset before reloading so that functionData treats the result as page
        // 1 and replaces the list.
        mPresenter.resetPageIndex();
        mPresenter.getmyDynamicList();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // menuVisible is not consulted; the root view is forced visible whenever it exists.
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
