/*
 * Same paging flow as the dynamic list, but for items of type "3". It loads 20 per page for the
 * current enterprise, moves mPageIndex forward on load-more, moves it back after a failed page,
 * and reloads from page 1 after a successful delete. onStart and resetPageIndex return the index
 * to 1 without sending a request.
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

public class HomeLivePresenter extends AbstractPresenter<HomeLivePresenter.IView> {

    public interface IView extends PresenterView<HomeLivePresenter> {

        void functionData(DynamicListBean info);
    }

    public HomeLivePresenter(IView view) {
        super(view);
    }

    @Override
    public void onStart() {
        mPageIndex = 1;
    }

    private static final String PAGE_SIZE = "20";      //每页item数量
    public int mPageIndex = 1;   //当前页下标

    public void getmyDynamicList() {
        HashMap<String, Object> params = new HashMap<>();
        showLoading();
        // Captured once and sent as pageIndex, so the request and the rollback check use the same
        // page even if mPageIndex changes while the call is in flight.
        final int requestedPage = mPageIndex;
        params.put("pageIndex", requestedPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("comID", AfkConfig.getEnterpriseId());
        params.put("status", "9");
        params.put("type", "3");
        ServiceManager.getApiService().dynamicList(params).enqueue(new AfkCallback<DynamicListBean>() {
            @Override
            public void onSafeResponse(Call<DynamicListBean> call, Response<DynamicListBean> response) {
                // Each page replaces or extends the list as the view decides. The presenter only
                // forwards the body and closes loading.
                getView().functionData(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicListBean> call, Throwable throwable) {
                // With page 2 failing while mPageIndex is still 2, the index goes back to 1. If
                // mPageIndex changed meanwhile, for example through resetPageIndex, it is left
                // alone.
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
                // The index is reset before the reload, so the list is fetched from its first
                // page, not from the page last loaded.
                mPageIndex = 1;
                getmyDynamicList();

            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable throwable) {
                // A failed delete only clears the loading state. The list is not reloaded.
                closeLoading();
            }
        });

    }

    public void resetPageIndex() {
        mPageIndex = 1;

    }

    public void loadMoreRequested() {
        // Load-more advances the index first, so the request asks for the next page, for example 1
        // to 2.
        mPageIndex += 1;
        getmyDynamicList();
    }

}
