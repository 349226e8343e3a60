/*
 * Sends room requests through ServiceManager's API service: adding an account to the mic, removing
 * it, and listing online members. Each response body is handed without a null or success check to
 * the CallPrepareView given to the constructor. The requests are enqueued, so each method returns
 * before its result arrives, and results can come back in any order.
 */
package com.tencent.liteav.trtccalling.ui.calldialog.presenter;

import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.CallBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.MemberListBean;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.CallPrepareView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CallPreparePresenterImpl {
    CallPrepareView mView;

    public CallPreparePresenterImpl(CallPrepareView view){
        mView = view;
    }

    public void getAddMic(String roomID,String Account){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", roomID);
        map.put("account", Account);
        ServiceManager.getApiService().getAddMic(map).enqueue(new AfkCallback<CallBean>() {
            @Override
            public void onSafeResponse(Call<CallBean> call, Response<CallBean> response) {
                // getAddMicSuccess must check this body itself, since nothing here tests it for
                // null or success.
                mView.getAddMicSuccess(response.body());
            }
            @Override
            public void onSafeFailure(Call<CallBean> call, Throwable t) {
            }
        });
    }

    /**
     * This sends the same request with the same keys as CallInvitePresenterImpl.getDeleteMic; only
     * the view that receives the result differs.
     */
    public void getDeleteMic(String roomID,String Account){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", Account);
        map.put("roomId", roomID);
        ServiceManager.getApiService().getDeleteMic(map).enqueue(new AfkCallback<CallPrepareBean>() {
            @Override
            public void onSafeResponse(Call<CallPrepareBean> call, Response<CallPrepareBean> response) {
                mView.getDeleteSuccess(response.body());
            }
            @Override
            public void onSafeFailure(Call<CallPrepareBean> call, Throwable t) {
            }
        });
    }


    /**
     * Fetches one page of at most 100 members. isOnline and giftTop are fixed to "1", and
     * pageIndex and pageSize are sent as Integers rather than Strings.
     */
    public void getAudienceList(String roomId,int pageIndex) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", roomId);
        map.put("isOnline", "1");
        map.put("giftTop", "1");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 100);
        ServiceManager.getApiService().getMemberList(map).enqueue(new AfkCallback<MemberListBean>() {
            @Override
            public void onSafeResponse(Call<MemberListBean> call, Response<MemberListBean> response) {
                // The view gets each page as it arrives; earlier pages are not merged here, so the
                // view must accumulate them if it needs more than one.
                mView.showMemberList(response.body());
            }
            @Override
            public void onSafeFailure(Call<MemberListBean> call, Throwable t) {
            }
        });
    }

}
