/*
 * Runs moderation requests for a live room and reports the results to its own nested GiftListView,
 * a different interface from GiftListPresenter's. Muting, blacklisting and the room-wide setting
 * each send roomId and a type code. The per-member calls hand the requested type and list position
 * back so the view can update one row, while the room-wide call reloads the online member list.
 * Member listing, phone search and live detail each return their response body to a separate view
 * method. Each request calls showLoading first and closeLoading in both its response and failure
 * callbacks.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.mvpframe.mvp.AbstractPresenter2;
import com.veltatra.mvpframe.mvp.PresenterView2;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.MemberListBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MemberListPresenter extends AbstractPresenter2<MemberListPresenter.GiftListView> {
    /**
     * Set by getLiveDetail before its request goes out; null until then.
     */
    public String liveId;

    public MemberListPresenter(GiftListView view) {
        super(view);
    }

    /**
     * userIds is sent as a single string value. type and position are final so the callback can
     * pass them to setSpeakStatus. The view learns the requested type and row, not anything read
     * from the response body.
     */
    public void setMemberSpeak(String roomId, String userIds, final String type, final int position){
        showLoading(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("userIds", userIds);
        map.put("type", type);
        ServiceManager.getApiService().setMemberSpeak(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        getView().setSpeakStatus(type,position);
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    /**
     * Has the same shape as setMemberSpeak, but calls the setMemberBlanck endpoint and reports
     * through setBlackStatus.
     */
    public void setMemberBlack(String roomId, String userIds, final String type, final int position){
        showLoading(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("userIds", userIds);
        map.put("type", type);
        ServiceManager.getApiService().setMemberBlanck(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        getView().setBlackStatus(type,position);
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    /**
     * roomId is final because the callback reuses it to reload page 1 of online members through
     * getAudienceList once any response arrives.
     */
    public void setAllMemberSpeak(final String roomId, String type){
        showLoading(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("type", type);
        ServiceManager.getApiService().setAllMemberBlanck(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        getAudienceList(roomId,1);
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    /**
     * Requests online members only, with pageSize 1000 sent as an Integer, so one page holds up to
     * 1000 members; index chooses the page.
     */
    public void getAudienceList(String roomId, int index){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(true);
        map.put("roomId", roomId);
        map.put("isOnline", "1");
        map.put("pageIndex", index);
        map.put("pageSize", 1000);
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

    /**
     * Filters online members by phone number and returns the first page of up to 100. Results go
     * to showSearchList so the view can keep them apart from the full list.
     */
    public void searchAudience(String roomId, String phone){
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("roomId", roomId);
        map.put("phone", phone);
        map.put("pageSize", "100");
        map.put("pageIndex", 1);
        map.put("isOnline", "1");
        ServiceManager.getApiService().getMemberList(map)
                .enqueue(new AfkCallback<MemberListBean>() {
                    @Override
                    public void onSafeResponse(Call<MemberListBean> call, Response<MemberListBean> response) {
                        getView().showSearchList(response.body());
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<MemberListBean> call, Throwable t) {
                        closeLoading();
                    }

                });
    }

    public void getLiveDetail(String liveId){
        // Kept so other code can read which live session was last requested, even before the
        // response arrives.
        this.liveId = liveId;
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
     * Each method takes either a response body as delivered, or, for the two status methods, the
     * type and row position passed to the request.
     */
    public interface GiftListView extends PresenterView2 {
        void showMemberList(MemberListBean bean);

        void showSearchList(MemberListBean bean);

        void liveDetail(DynamicDetailBean bean);

        void setBlackStatus(String type, int position);

        void setSpeakStatus(String type, int position);
    }

}
