/*
 * Wraps server requests about a room: its call status, taking an account off the mic, and a paged
 * call list. Each method builds a string-keyed parameter map, enqueues the request through
 * ServiceManager's API service and reports the response to the CallInviteView passed to the
 * constructor. Because the requests are enqueued, every method returns before its result arrives,
 * and several requests may be in flight at once with no ordering between their callbacks.
 */
package com.tencent.liteav.trtccalling.ui.calldialog.presenter;

import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.CallListBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.CallInviteView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CallInvitePresenterImpl {
    /**
     * The view that getIsCall, getDeleteMic and getCallList report to; it is set only in the
     * constructor.
     */
    CallInviteView mView;

    public CallInvitePresenterImpl(CallInviteView view){
        mView = view;
    }

    public void setIsCall(String roomID,String Type){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", Type);
        map.put("roomId", roomID);
        ServiceManager.getApiService().getIsCall(map).enqueue(new AfkCallback<CallPrepareBean>() {
            @Override
            public void onSafeResponse(Call<CallPrepareBean> call, Response<CallPrepareBean> response) {

            }

            @Override
            public void onSafeFailure(Call<CallPrepareBean> call, Throwable t) {
            }
        });
    }

    public void getIsCall(String roomID,String Type){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", Type);
        map.put("roomId", roomID);
        // enqueue returns at once; the view is called later, from this callback.
        ServiceManager.getApiService().getIsCall(map).enqueue(new AfkCallback<CallPrepareBean>() {
            @Override
            public void onSafeResponse(Call<CallPrepareBean> call, Response<CallPrepareBean> response) {
                // Unlike getCallList, no success check happens here, so the view gets whatever
                // body the server returned.
                mView.getIsCallSuccess(response.body());
            }

            @Override
            public void onSafeFailure(Call<CallPrepareBean> call, Throwable t) {
            }
        });
    }

    public void getDeleteMic(String roomID,String Account){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", Account);
        map.put("roomId", roomID);
        ServiceManager.getApiService().getDeleteMic(map).enqueue(new AfkCallback<CallPrepareBean>() {
            @Override
            public void onSafeResponse(Call<CallPrepareBean> call, Response<CallPrepareBean> response) {
                // Forwarded without a null or success check, so the view also receives bodies that
                // report failure.
                mView.getDeleteSuccess(response.body());
            }
            @Override
            public void onSafeFailure(Call<CallPrepareBean> call, Throwable t) {
            }
        });
    }

    /**
     * Mic goes to the server under the key isMic and nickName under phone; every paging value is a
     * String, e.g. pageSize "20" and pageIndex "1", unlike the Integer values in
     * CallPreparePresenterImpl.getAudienceList.
     */
    public void getCallList(boolean Tag,String pageSize, String roomId,String pageIndex,String Mic,String exportXls,String nickName){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", pageSize);
        map.put("roomId", roomId);
        map.put("pageIndex", pageIndex);
        map.put("isMic", Mic);
        map.put("exportXls", exportXls);
        map.put("phone", nickName);
        ServiceManager.getApiService().getCallList(map).enqueue(new AfkCallback<CallListBean>() {
            @Override
            public void onSafeResponse(Call<CallListBean> call, Response<CallListBean> response) {
                // A null body or one that does not report success produces no callback at all, so
                // the view hears nothing for that page.
                if (response.body() != null && response.body().isSuccess()) {
                    mView.getCallListSuccess(Tag,response.body());
                }
            }
            @Override
            public void onSafeFailure(Call<CallListBean> call, Throwable t) {
            }
        });
    }
}
