/*
 * Loads the first page of goods for a live-studio binding and hands it to an ILiveGoodsView.
 * getGoodsList shows loading, builds a parameter map and enqueues the request. The callback passes
 * the body on only when it is non-null and reports success, and it closes loading in every
 * outcome.
 */
package com.veltatra.aviplatform.good.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.LiveGoodsListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LiveGoodsListPresenter extends AbstractPresenter<LiveGoodsListPresenter.ILiveGoodsView> {

    public LiveGoodsListPresenter(ILiveGoodsView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    public interface ILiveGoodsView extends PresenterView<LiveGoodsListPresenter> {
        void getLiveGoodList(LiveGoodsListBean liveGoodsListBean);

    }

    public void getGoodsList( String bindingId ) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("showType","0");
        // A null bindingId is sent as an empty string, so the bindingId key is always present in
        // the request.
        if(bindingId == null){
            map.put("bindingId","");
        }else{
            map.put("bindingId",bindingId);
        }

        // Only page 1 with 20 items is fetched; here the paging values are strings, whereas
        // ChooseGoodPresenter sends them as numbers.
        map.put("pageIndex","1");
        map.put("pageSize","20");
        ServiceManager.getApiService().flLiveStudioSkuMerchandise(map)
                .enqueue(new AfkCallback<LiveGoodsListBean>() {
                    @Override
                    public void onSafeResponse(Call<LiveGoodsListBean> call, Response<LiveGoodsListBean> response) {
                        // A body whose isSuccess() is false is dropped without telling the view;
                        // loading closes only after the view has been updated.
                        if(response.body() != null && response.body().isSuccess()){
                            getView().getLiveGoodList(response.body());
                        }
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<LiveGoodsListBean> call, Throwable t) {
                        closeLoading();
                    }
                });

    }
}
