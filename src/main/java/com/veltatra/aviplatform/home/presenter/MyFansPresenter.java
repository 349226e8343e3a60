/*
 * Searches the fans list by nickname and lets the view add or delete a fan entry, re-running the
 * last search after each change. The key field carries the search text from getMyFansList to the
 * add and delete callbacks, so the refreshed list keeps the same filter.
 */
package com.veltatra.aviplatform.home.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.DataBaseBean;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.FriendBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：我订阅我的
 */
public class MyFansPresenter extends AbstractPresenter<MyFansPresenter.IView> {

    public MyFansPresenter(MyFansPresenter.IView view) {
        super(view);
    }

    /**
     * The last search text. It is null until getMyFansList first runs, and the refresh after
     * addFans or deleteFans sends it again.
     */
    String key;

    @Override
    public void onStart() {
    }

    public interface IView extends PresenterView<MyFansPresenter> {
        void getMyFansList(FriendBean info);
    }

    public void getMyFansList(String key) {
        this.key = key;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userNickname", key);
        // Always page 1 with up to 1000 entries, so one request returns the whole list up to that
        // size and no paging state is kept.
        params.put("pageIndex", 1);
        params.put("pageSize", 1000);
        params.put("findUserId", "");
        ServiceManager.getApiService().getFans(params).enqueue(new AfkCallback<FriendBean>() {
            @Override
            public void onSafeResponse(Call<FriendBean> call, Response<FriendBean> response) {
                // The body is forwarded as received. The view's getMyFansList handles the result.
                getView().getMyFansList(response.body());
            }

            @Override
            public void onSafeFailure(Call<FriendBean> call, Throwable throwable) {
                // A failure only closes the loading state. The view gets no callback and keeps its
                // current list.
                closeLoading();
            }
        });
    }
    public void addFans(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fansUserId", userId);
        ServiceManager.getApiService().addFans(params).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                // On success, re-runs the search with the stored key so the list shows the change
                // under the same filter.
                getMyFansList(key);
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

    public void deleteFans(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fansUserId", userId);
        ServiceManager.getApiService().deleteFans(params).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                // A delete refreshes the list the same way as an add, with the last search text.
                getMyFansList(key);
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable throwable) {
                closeLoading();
            }
        });
    }

}
