/*
 * Presenter for the anchor's live-room screen that sends member moderation, member list, gift list
 * and live detail requests through the shared API service and hands each parsed reply to the bound
 * GiftListView. Every public method follows one pattern: show the loading indicator, build a
 * parameter map, enqueue the call, then on success pass the result to the view and close the
 * loader. On failure only the loader is closed, so the view gets no callback and keeps its
 * previous state. Calls are asynchronous and independent, and none needs another to have run
 * first.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.mvpframe.mvp.AbstractPresenter2;
import com.veltatra.mvpframe.mvp.PresenterView2;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.MemberListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AnchorOperationPresenter extends AbstractPresenter2<AnchorOperationPresenter.GiftListView> {
    public AnchorOperationPresenter(GiftListView giftListView) {
        super(giftListView);
    }

    /**
     * Left empty: no request runs on start, and each one is triggered only when the view calls a
     * method below.
     */
    @Override
    public void onStart() {

    }

    /**
     * Asks the server to change speaking permission for the given users in the room; userIds is
     * sent as one string exactly as passed in.
     */
    public void setMemberSpeak(String roomId, String userIds, final String type) {
        showLoading(false);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("userIds", userIds);
        params.put("type", type);

        ServiceManager.getApiService().setMemberSpeak(params).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                // The view receives the type that was requested, not a value read from the
                // response body, so it reflects the request whenever this success callback runs.
                getView().setSpeakStatus(type);
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Same flow as setMemberSpeak, but against the blacklist endpoint and reporting through
     * setBlackStatus.
     */
    public void setMemberBlack(String roomId, String userIds, final String type) {
        showLoading(false);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("userIds", userIds);
        params.put("type", type);

        ServiceManager.getApiService().setMemberBlanck(params).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                getView().setBlackStatus(type);
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Queries the member list filtered by one userId, first page with 10 entries, and delivers the
     * result to showMember.
     */
    public void getAudience(String roomId, String UserId) {
        Map<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("roomId", roomId);
        params.put("userId", UserId);
        params.put("pageSize", "10");
        params.put("pageIndex", 1);

        ServiceManager.getApiService().getMemberList(params).enqueue(new AfkCallback<MemberListBean>() {
            @Override
            public void onSafeResponse(Call<MemberListBean> call, Response<MemberListBean> response) {
                // Retrofit's body() is null for an unsuccessful HTTP reply, so showMember must
                // accept null if this callback runs for one.
                getView().showMember(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<MemberListBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Uses the same member-list endpoint as getAudience but with no user filter, asking for online
     * members only and up to 100 per page; it reports through showMemberList so the view can tell
     * the two replies apart.
     */
    public void getAudienceList(String roomId) {
        Map<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("roomId", roomId);
        params.put("pageSize", "100");
        params.put("isOnline", "1");
        params.put("pageIndex", 1);

        ServiceManager.getApiService().getMemberList(params).enqueue(new AfkCallback<MemberListBean>() {
            @Override
            public void onSafeResponse(Call<MemberListBean> call, Response<MemberListBean> response) {
                getView().showMemberList(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<MemberListBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Fetches the first page of up to 100 gifts; no room or user is sent with the request.
     */
    public void getGiftList() {
        Map<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("pageIndex", "1");
        params.put("pageSize", "100");

        ServiceManager.getApiService().getGiftList(params).enqueue(new AfkCallback<GiftListBean>() {
            @Override
            public void onSafeResponse(Call<GiftListBean> call, Response<GiftListBean> response) {
                getView().showGiftList(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<GiftListBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Loads the detail record for the given id, adding the enterprise ID and the current user ID
     * taken from AfkConfig.
     */
    public void getLiveDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("id", id);
        params.put("enterpriseId", AfkConfig.getEnterpriseId());
        params.put("userId", AfkConfig.getUserId(BaseApplication.getAppContext()));

        ServiceManager.getApiService().dynamicdetail(params).enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                getView().liveDetail(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    /**
     * Callbacks the presenter invokes, one per public request method, each called only from that
     * request's success path.
     */
    public interface GiftListView extends PresenterView2 {
        void showGiftList(GiftListBean giftListBean);
        void showMember(MemberListBean memberListBeans);
        void showMemberList(MemberListBean memberListBeans);
        void setSpeakStatus(String type);
        void setBlackStatus(String type);
        void liveDetail(DynamicDetailBean dynamicDetailBean);
    }

}
