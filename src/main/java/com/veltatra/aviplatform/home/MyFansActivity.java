/*
 * Shows the user's fans in a list with pull-to-refresh and a search box. A MyFansPresenter runs
 * the queries and reports back through getMyFansList(FriendBean). The list is requested at
 * start-up, on every change to the search text and on pull-to-refresh. The result either replaces
 * the adapter's data or shows an empty-state view. Load-more is wired but switched off.
 */
package com.veltatra.aviplatform.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.adapter.MyFansAdapter;
import com.veltatra.aviplatform.home.presenter.MyFansPresenter;
import com.veltatra.networkframe.bean.FriendBean;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity<MyFansPresenter> implements MyFansPresenter.IView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_x)
    ImageView ivX;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.my_friend_refresh)
    SmartRefreshLayout smartRefresh;
    private MyFansAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.c_ffffff);
        // The presenter is created and started before loadData sends the first request.
        MyFansPresenter myFansPresenter = new MyFansPresenter(this);
        myFansPresenter.onStart();
        initView();
        setRefresh();
        loadData();
    }

    public void setRefresh() {
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more stays off, so the empty onLoadMore is never needed.
        smartRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new MyFansAdapter();
        rv.setAdapter(adapter);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Queries again on every edit, sending the text as typed. Clearing the box sends
                // an empty string, which is the same full-list query as loadData.
                String phone1 = et.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    ivX.setVisibility(View.GONE);
                } else {
                    ivX.setVisibility(View.VISIBLE);
                }
                mPresenter.getMyFansList(phone1);
            }
        });
    }

    public void loadData() {
        mPresenter.getMyFansList("");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the current search with surrounding spaces trimmed.
        mPresenter.getMyFansList(et.getText().toString().trim());
    }

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        // NEW_TASK lets a context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void getMyFansList(FriendBean afkData) {
        // The refresh spinner stops before the result is checked. A null response, null data, null
        // list or empty list all take the empty branch.
        smartRefresh.finishRefresh();
        if (afkData != null && afkData.data != null && afkData.data.list != null && afkData.data.list.size() > 0) {
            adapter.setNewData(afkData.data.list);
        } else {
            adapter.setNewData(new ArrayList<>());
            // Builds a fresh empty view on every empty result, with no parent, and sets it on the
            // adapter after clearing the data.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_my_fans, null, false);
            TextView tv_msg = view.findViewById(R.id.tv_msg);
            tv_msg.setText("暂无粉丝");
            adapter.setEmptyView(view);
        }
    }

    @OnClick(R.id.iv_x)
    public void onViewClicked() {
        // Clearing the text fires afterTextChanged, which hides the X and reloads the full list.
        et.setText("");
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
