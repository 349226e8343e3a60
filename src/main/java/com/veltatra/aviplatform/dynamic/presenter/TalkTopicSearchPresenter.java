/*
 * Pages through a topic search by title. searchTalkTopics requests the current page of PAGE_SIZE
 * results, loadMoreRequested advances the page and repeats the last title, and onStart or
 * resetPageIndex go back to page 1. mPageIndex and keyword are the shared state. Each request
 * captures its page number so that a failed load can undo only its own advance.
 */
package com.veltatra.aviplatform.dynamic.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:   搜索话题
 */
public class TalkTopicSearchPresenter extends AbstractPresenter<TalkTopicSearchPresenter.TalkTopicSearchView> {
    /**
     * One-based page number for the next request.
     */
    private int mPageIndex = 1;
    /**
     * Last title searched; loadMoreRequested repeats it.
     */
    private String keyword = "";
    /**
     * Kept as a string for the request, and parsed by hasMore to compare list lengths.
     */
    private static final String PAGE_SIZE = "30";

    public TalkTopicSearchPresenter(TalkTopicSearchView view) {
        super(view);
    }

    @Override
    public void onStart() {
        mPageIndex = 1;
    }

    /**
     * 请求话题的接口
     */

    public void searchTalkTopics(String title) {
        keyword = title;
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("title", title);
        // Captured so the failure callback knows which page this request asked for, even if
        // mPageIndex has moved since.
        final int requestedPage = mPageIndex;
        params.put("pageIndex", requestedPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("mock", "1");
        params.put("status", "1");
        ServiceManager.getApiService().searchtalkTopics(params).enqueue(new AfkCallback<TalkTopicSearchBean>() {
            @Override
            public void onSafeResponse(Call<TalkTopicSearchBean> call, Response<TalkTopicSearchBean> response) {
                getView().functionData(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<TalkTopicSearchBean> call, Throwable t) {
                // Rolls back only a later page that is still current. E.g. page 3 fails while
                // mPageIndex is 3: it becomes 2, and the next loadMoreRequested asks for 3 again.
                // If a reset set it to 1 meanwhile, it is left alone.
                if (requestedPage > 1 && mPageIndex == requestedPage) {
                    mPageIndex = requestedPage - 1;
                }
                closeLoading();
            }
        });

    }

    /**
     * 重置页码
     */
    public void resetPageIndex() {
        mPageIndex = 1;
    }

    /**
     * A full page means another may exist: 30 items gives true, 12 gives false. A null list gives
     * true.
     */
    public boolean hasMore(List<TalkTopicSearchBean.DataBean.ListBean> list) {
        if(list==null||list.size()<0){
            return true;
        }
        //如果分页大小等于请求返回的数据长度，那么就可以继续请求加载更多数据
        return list.size() >= Integer.valueOf(PAGE_SIZE);
    }

    /**
     * 加载更多的数据
     */
    public void loadMoreRequested() {
            // The page is advanced before the request; a failed load steps mPageIndex back.
            mPageIndex++;
            searchTalkTopics(keyword);
    }

    /**
     * True while on page 1, i.e. after a reset or start and before any load-more.
     */
    public boolean isRefreshRequested() {
        return mPageIndex == 1;
    }

    public interface TalkTopicSearchView extends PresenterView<TalkTopicSearchPresenter> {
        void functionData(TalkTopicSearchBean talkTopicSearchBean);
    }
}
