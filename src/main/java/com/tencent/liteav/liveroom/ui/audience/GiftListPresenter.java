/*
 * Requests gift and member data for an audience live room and hands each result to a GiftListView.
 * Each request method builds a HashMap of query parameters and enqueues a call on ServiceManager's
 * API service. In the callback it passes the response body to one view method and then calls
 * closeLoading. The view is the one given to the constructor, read back through getView inside
 * each callback.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.mvpframe.mvp.AbstractPresenter2;
import com.veltatra.mvpframe.mvp.PresenterView2;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.AccountBalanceBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GiftListPresenter extends AbstractPresenter2<GiftListPresenter.GiftListView> {
    public GiftListPresenter(GiftListView view) {
        super(view);
    }

    /**
     * Fetches the first page of the gift catalog, with up to 100 entries, sending the paging
     * values as strings. The body goes to showGiftList without a null check, so the view must
     * handle a null body or null nested data, as LiveMessageListFragment.showGiftList does.
     */
    public void getGiftList(){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("pageIndex", "1");
        map.put("pageSize", "100");
        ServiceManager.getApiService().getGiftList(map)
                .enqueue(new AfkCallback<GiftListBean>() {
                    @Override
                    public void onSafeResponse(Call<GiftListBean> call, Response<GiftListBean> response) {
                        getView().showGiftList(response.body());
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<GiftListBean> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    /**
     * Records a gift being sent, using a parameter map built by the caller. gData is not sent with
     * the request; it is handed back with the response so the view knows which gift the
     * confirmation belongs to. The view hears of it only when a body arrives and isSuccess() is
     * true. A null body, an unsuccessful body or a failed call leaves the view untouched.
     */
    public void insertGiftsConsumerDetails(HashMap<String, Object> map, GiftModel gData){
        ServiceManager.getApiService().insertGiftsConsumerDetails(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        if(response.body() != null && response.body().isSuccess()){
                            getView().SendGiftSuccess(gData,response.body());
                            closeLoading();
                        }
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {

                    }

                });
    }

    /**
     * Loads the gifts received in the given room. The result goes to the same showGiftList
     * callback as getGiftList, so a view that issues both requests cannot tell the results apart
     * and keeps whichever arrives last. LiveMessageListFragment replaces its catalog on each call.
     */
    public void getReceiverGiftList(String roomId){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(true);
        map.put("roomId", roomId);
        ServiceManager.getApiService().getReceiveGiftList(map)
                .enqueue(new AfkCallback<GiftListBean>() {
                    @Override
                    public void onSafeResponse(Call<GiftListBean> call, Response<GiftListBean> response) {
                        getView().showGiftList(response.body());
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<GiftListBean> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    /**
     * Requests one page of room members, 10 per page. index is the page number and is sent as an
     * Integer, while pageSize is sent as a string. MemberListPresenter.getAudienceList asks the
     * same endpoint for up to 1000 online members instead.
     */
    public void getAudienceList(String roomId, int index){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(true);
        map.put("roomId", roomId);
        map.put("pageSize", "10");
        map.put("pageIndex", index);
        ServiceManager.getApiService().getMemberList(map)
                .enqueue(new AfkCallback<MemberListBean>() {
                    @Override
                    public void onSafeResponse(Call<MemberListBean> call, Response<MemberListBean> response) {
                        getView().showMemberList(response.body());
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<MemberListBean> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    public void buyGift(String orderId, String payCode, GiftModel gData){}

    public void getSelfCoin(){}

    /**
     * Loads the details of a live session by id, adding the enterprise id and the current user id
     * from AfkConfig. The body goes unchecked to liveDetail. MemberListPresenter sends the same
     * request and also keeps the id.
     */
    public void getLiveDetail(String liveId){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id", liveId);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("userId", AfkConfig.getUserId(BaseApplication.getAppContext()));
        ServiceManager.getApiService().dynamicdetail(map)
                .enqueue(new AfkCallback<DynamicDetailBean>() {
                    @Override
                    public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                        getView().liveDetail(response.body());
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<DynamicDetailBean> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    @Override
    public void onStart() {

    }

    /**
     * Callbacks the presenter drives from its network responses; each one receives the body as
     * delivered, which may be null.
     */
    public interface GiftListView extends PresenterView2 {
        void showGiftList(GiftListBean give);

        void showSelfCoin(AccountBalanceBean accountBalanceBean);

        void buyGiftFailure(AfkDataException e);

        void SendGiftSuccess(GiftModel gData, AfkResponse afkResponse);

        void liveDetail(DynamicDetailBean bean);

        void showMemberList(MemberListBean bean);
    }

}
