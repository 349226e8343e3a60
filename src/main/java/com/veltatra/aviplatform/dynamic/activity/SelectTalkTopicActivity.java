/*
 * Lets the user search talk topics and browse the results in a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, wires the search box and the refresh layout, and starts an
 * initial empty-keyword search through TalkTopicSearchPresenter. Results come back in
 * functionData, which rebuilds the adapter when the presenter reports a refresh, or otherwise
 * hands the page to the existing adapter. Every new search, from the search key, from clearing the
 * box or from pull-to-refresh, first resets the presenter's page index. The list field holds the
 * latest page, and hasMore uses it to decide whether further pages follow.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.adapter.SelectTalkTopicAdapter;
import com.veltatra.aviplatform.dynamic.presenter.TalkTopicSearchPresenter;
import com.veltatra.aviplatform.widget.CommonFooter;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as both refresh and load-more listener of the
 * SmartRefreshLayout.
 */
public class SelectTalkTopicActivity extends BaseActivity<TalkTopicSearchPresenter> implements TalkTopicSearchPresenter.TalkTopicSearchView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.talktopic_search_back)
    ImageView talktopic_search_back;
    @BindView(R.id.talktopic_search_et)
    EditText talktopic_search_et;
    @BindView(R.id.talktopic_search_clear)
    ImageView talktopic_search_clear;
    @BindView(R.id.talktopic_recycle)
    RecyclerView talktopic_recycle;
    @BindView(R.id.talktopic_search_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.talktopic_empty_layout)
    LinearLayout talktopicEmptyLayout;


    private SelectTalkTopicAdapter selectTalkTopicAdapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful response; it can become
     * null when the response carries no list.
     */
    private List<TalkTopicSearchBean.DataBean.ListBean> list=new ArrayList<>();
    /**
     * Created in onCreate; the listeners attached before that point only use it once the user
     * acts, by which time it exists.
     */
    private TalkTopicSearchPresenter talkTopicSearchPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talktopic_search);
        setStatusBarColor(R.color.c_ffffff);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        talktopic_recycle.setLayoutManager(layoutManager);
        searchfuntion();
        setRefresh();
        if (talkTopicSearchPresenter == null) {
            talkTopicSearchPresenter = new TalkTopicSearchPresenter(this);
        }
        // The first load uses an empty keyword and no resetPageIndex call, so it depends on the
        // presenter's starting page.
        talkTopicSearchPresenter.searchTalkTopics("");
    }
    /**
     * Auto load-more is off, so load-more fires only when the user pulls up at the end of the
     * list; over-scroll drag and bounce are disabled.
     */
    public void setRefresh() {
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        CommonFooter commonFooter = new CommonFooter(this);
        smartRefresh.setRefreshFooter(commonFooter);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * Focus is requested first because the input method opens for the focused view; SHOW_IMPLICIT
     * marks the request as not made directly by the user.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    @OnClick({R.id.talktopic_search_back, R.id.talktopic_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.talktopic_search_back:
                finish();
                break;
            case R.id.talktopic_search_clear:
               // Setting empty text fires afterTextChanged below, which hides this icon and reruns
               // the search with an empty keyword.
               talktopic_search_et.setText("");
                break;
        }
    }
    public void searchfuntion() {
        talktopic_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) ((talktopic_search_et.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(SelectTalkTopicActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyWords = talktopic_search_et.getText().toString();
                    Log.e("aaaxxxddd", "keyWords===" + keyWords);
                    // The page index is reset before each new keyword search, as in
                    // afterTextChanged and onRefresh, so results start again from the first page.
                    talkTopicSearchPresenter.resetPageIndex();
                    talkTopicSearchPresenter.searchTalkTopics(keyWords);
                    return true;
                }

                return false;
            }
        });
        talktopic_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing non-blank text only shows the clear icon; a search runs when the box
                // becomes blank, with whitespace counting as blank. For example, deleting the last
                // character of "a" searches with "".
                if(TextUtils.isEmpty(s.toString().trim())){
                    talktopic_search_clear.setVisibility(View.GONE);
                    talkTopicSearchPresenter.resetPageIndex();
                    talkTopicSearchPresenter.searchTalkTopics(talktopic_search_et.getText().toString().trim());
                }else{
                    talktopic_search_clear.setVisibility(View.VISIBLE);

                }
            }
        });
    }







    public static void jumpTo(Context context){
        Intent intent=new Intent(context,SelectTalkTopicActivity.class);
        // Needed when context is not an Activity, such as an application context, which cannot
        // start an activity in the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void functionData(TalkTopicSearchBean data) {
        // Called before the code check so the refresh indicator stops even when the response is
        // not a success.
        smartRefresh.finishRefresh();
        // Any code other than "000000" leaves the list, adapter and views as they were.
        if(data.getCode().equals("000000")){
            list=data.getData().getList();
            if(data.getData().getList()!=null&&data.getData().getList().size()>0){//有数据
                talktopic_recycle.setVisibility(View.VISIBLE);
                talktopicEmptyLayout.setVisibility(View.GONE);
                // A refresh response rebuilds the adapter and sets the no-more-data state in one
                // call; a load-more response updates the existing adapter and ends the footer.
                if (talkTopicSearchPresenter.isRefreshRequested()) {
                    setAdapter();
                    smartRefresh.setNoMoreData(!talkTopicSearchPresenter.hasMore(list));
                } else {
                    // Relies on an adapter created by an earlier refresh response; setAdapter is
                    // the only place that creates it.
                    selectTalkTopicAdapter.setDatas(list);
                    if (talkTopicSearchPresenter.hasMore(list)) {
                        smartRefresh.finishLoadMore();
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                    selectTalkTopicAdapter.notifyDataSetChanged();
                }
                talktopicEmptyLayout.setVisibility(View.GONE);
            }else{//没有数据

                setNoData();
            }



        }



    }

    /**
     * An empty page on refresh shows the empty layout instead of the list; on load-more the
     * current items stay visible and only the footer is finished.
     */
    public void setNoData(){
        if (talkTopicSearchPresenter.isRefreshRequested()) {//刷新状态下
       talktopicEmptyLayout.setVisibility(View.VISIBLE);
            talktopic_recycle.setVisibility(View.GONE);
        }else{//加载更多状态下
            talktopicEmptyLayout.setVisibility(View.GONE);
            talktopic_recycle.setVisibility(View.VISIBLE);
            if (talkTopicSearchPresenter.hasMore(list)) {
                smartRefresh.finishLoadMore();
            } else {
                smartRefresh.finishLoadMoreWithNoMoreData();
            }
            selectTalkTopicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call creates the adapter with list and attaches it; later calls give the same
     * adapter the new list.
     */
    public void setAdapter() {
        if(selectTalkTopicAdapter==null){
            selectTalkTopicAdapter=new SelectTalkTopicAdapter(list,SelectTalkTopicActivity.this);
            talktopic_recycle.setAdapter(selectTalkTopicAdapter);
        }else{
            selectTalkTopicAdapter.setData(list);
            selectTalkTopicAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // hasMore is asked about the last page received, so the presenter is only asked for
        // another page when that page suggests one exists.
        if (talkTopicSearchPresenter.hasMore(list)) {
            talkTopicSearchPresenter.loadMoreRequested();
        } else {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        talkTopicSearchPresenter.resetPageIndex();
        // Refresh keeps the current trimmed keyword, so pulling down reloads the same search from
        // its first page.
        talkTopicSearchPresenter.searchTalkTopics(talktopic_search_et.getText().toString().trim());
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
