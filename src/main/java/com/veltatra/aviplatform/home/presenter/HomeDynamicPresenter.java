/*
 * Loads pages of items of type "4" with status "9" for the current enterprise from the dynamicList
 * API, 20 per page, and hands each page to the view. mPageIndex is the shared paging state.
 * onStart and resetPageIndex set it to 1, loadMoreRequested moves it forward, a failed page load
 * moves it back, and a successful delete reloads from page 1.
 */
package com.veltatra.aviplatform.home.presenter;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：我发布的动态
 */
public class HomeDynamicPresenter extends AbstractPresenter<HomeDynamicPresenter.IView> {

    public interface IView extends PresenterView<HomeDynamicPresenter> {

        void functionData(DynamicListBean info);
    }

    public HomeDynamicPresenter(IView view) {
        super(view);
    }

    @Override
    public void onStart() {
        mPageIndex = 1;
    }

    private static final String PAGE_SIZE = "20";      //每页item数量
    /**
     * 1-based. Read when a request is built and adjusted by the failure callback, so callers
     * should change it only through the methods below.
     */
    public int mPageIndex = 1;   //当前页下标

    public void getmyDynamicList() {
        HashMap<String, Object> params = new HashMap<>();
        showLoading();
        // The page is captured at send time so the failure handler can tell whether mPageIndex has
        // moved since.
        final int requestedPage = mPageIndex;
        params.put("pageIndex", mPageIndex);
        params.put("pageSize", PAGE_SIZE);
        params.put("comID", AfkConfig.getEnterpriseId());
        params.put("status", "9");
        params.put("type", "4");
        ServiceManager.getApiService().dynamicList(params).enqueue(new AfkCallback<DynamicListBean>() {
            @Override
            public void onSafeResponse(Call<DynamicListBean> call, Response<DynamicListBean> response) {
                // The body goes to the view as received, then the loading state shown at the start
                // of the request is closed.
                getView().functionData(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicListBean> call, Throwable throwable) {
                // Undoes the step that loadMoreRequested made. If page 3 fails while mPageIndex is
                // still 3, it drops to 2, and the next load-more asks for 3 again. If a reset to 1
                // happened meanwhile, the values differ and nothing changes. A failed page 1 is
                // never rolled back.
                if (requestedPage > 1 && mPageIndex == requestedPage) {
                    mPageIndex = requestedPage - 1;
                }
                closeLoading();
            }
        });
    }

    public void deleteDt(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ServiceManager.getApiService().deleteDt(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                // After a delete the list restarts at page 1, so the view gets a new first page.
                // getmyDynamicList shows the loading state itself.
                mPageIndex = 1;
                getmyDynamicList();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable throwable) {
                closeLoading();
            }
        });

    }

    public void resetPageIndex() {
        mPageIndex = 1;

    }

    public void loadMoreRequested() {
        // Moves forward before the request. A failed load rolls this back in the failure callback.
        mPageIndex += 1;
        getmyDynamicList();
    }

}
