/*
 * Fetches data for a detail screen and passes it to the attached view. Each fetch method builds a
 * request map, calls showLoading and enqueues a Retrofit call through ServiceManager's API
 * service. On success it hands the response body to the matching LiveDetailView method and then
 * closes loading; on failure it only closes loading, so the view gets no callback. The calls run
 * asynchronously and may finish in any order. insertDt is the exception: it delegates directly to
 * DynamicShareRecordUtils.
 */
package com.veltatra.aviplatform.live.presenter;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.live.PublishLiveActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReplayListModel;
import com.veltatra.networkframe.utils.DynamicShareRecordUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LiveDetailPresenter extends AbstractPresenter<LiveDetailPresenter.LiveDetailView> {
    private PublishLiveActivity mActivity;

    public void setPublishLiveActivity(PublishLiveActivity publishLiveActivity) {
        this.mActivity = publishLiveActivity;
    }

    public LiveDetailPresenter(LiveDetailView view) {
        super(view);
    }

    /**
     * Requests the detail for id together with the enterprise id and the current user id, both
     * read from AfkConfig at call time.
     */
    public void getLiveDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id", id);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("userId",AfkConfig.getUserId(AfkApplication.getContext()));
        Call<DynamicDetailBean> call = ServiceManager.getApiService().dynamicdetail(map);
        call.enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                // The view receives the body before loading closes, so liveDetail runs while the
                // loading state is still shown.
                getView().liveDetail(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable e) {
                // On failure only the loading state ends, and the view keeps whatever it showed
                // before.
                closeLoading();
            }
        });
    }

    public void buyLive(String id, String enterpriseId, String userId) {
    }

    /**
     * Asks only for the first page, with up to 100 entries, so this method never requests later
     * pages.
     */
    public void getReplayList(String roomId) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("roomId", roomId);
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        Call<ReplayListModel> call = ServiceManager.getApiService().getReplayList(map);
        call.enqueue(new AfkCallback<ReplayListModel>() {
            @Override
            public void onSafeResponse(Call<ReplayListModel> call, Response<ReplayListModel> response) {
                getView().showReplayList(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReplayListModel> call, Throwable e) {
                closeLoading();
            }
        });
    }

    /**
     * Uses the same single page of up to 100 as getReplayList, but the key here is bindingId
     * rather than roomId.
     */
    public void getGoodsList(String id) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("bindingId", id);
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        Call<LiveGoodsListBean> call = ServiceManager.getApiService().getliveGoodsList(map);
        call.enqueue(new AfkCallback<LiveGoodsListBean>() {
            @Override
            public void onSafeResponse(Call<LiveGoodsListBean> call, Response<LiveGoodsListBean> response) {
                getView().showGoodsList(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<LiveGoodsListBean> call, Throwable e) {
                closeLoading();
            }
        });
    }


    /**
     * Removes the entry by id and passes the server's reply to the view's deleteDynamic.
     */
    public void deleteDynamic(String id) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id", id);
        Call<ReleaseNewsBean> call = ServiceManager.getApiService().deleteDynamic(map);
        call.enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().deleteDynamic(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable e) {
                closeLoading();
            }
        });
    }

    /**
     * Reports a view of dynamicId, shows the loading state like the fetches do, and passes the
     * reply to the view's addViewCount.
     */
    public void addViewCount(String dynamicId) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId", dynamicId);
        Call<ReleaseNewsBean> call = ServiceManager.getApiService().addViewCount(map);
        call.enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().addViewCount(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable e) {
                closeLoading();
            }
        });
    }

    /**
     * Calls the utility directly instead of enqueuing a request, and touches neither the loading
     * state nor the view.
     */
    public void insertDt(String id){
        DynamicShareRecordUtils.insertDt(id);
    }

    /**
     * Callbacks the view implements; each request method above calls the one named for its result
     * on success.
     */
    public interface LiveDetailView extends PresenterView<LiveDetailPresenter> {
        void liveDetail(DynamicDetailBean body);

        void buyLiveSuccess(AfkResponse response);

        void buyLiveError(AfkDataException e);

        void showReplayList(ReplayListModel body);

        void showGoodsList(LiveGoodsListBean body);

        void deleteDynamic(ReleaseNewsBean body);

        void addViewCount(ReleaseNewsBean body);
    }

    @Override
    public void onStart() {

    }
}
