/*
 * Each public method wraps one request in a fresh parameter map, sends it asynchronously through
 * the shared API service and hands the raw response body to a matching callback on the attached
 * PrimseView. The requests cover loading a live post's detail, checking whether a room may go
 * live, liking and unliking a post, following and unfollowing a user, checking follow state, and
 * deleting a post. Most methods raise the loading indicator before sending, and each callback
 * closes it. Responses arrive on the callbacks in whatever order the network returns them, so the
 * view must cope with overlapping results. The class keeps little state: the last user or room id
 * it was given, a page index and a Gson instance.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.UserDetailIsGuanZhuBean;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PrimsePresenter extends AbstractPresenter<PrimsePresenter.PrimseView> {

    private static final String PAGE_SIZE = "20";
    /**
     * Holds the last id passed to getIsCanLive, addGuanzhu, cancleUserGuanzhu or getUserGuanzhu,
     * and is overwritten on every such call.
     */
    private String id = "";
    /**
     * Used only to turn response bodies into JSON text for log output.
     */
    Gson gson = new Gson();

    public PrimsePresenter(PrimseView view) {
        super(view);
    }

    /**
     * Sends the same detail request as getLiveDetail, but passes msg back unchanged to
     * liveMesageDetail so the view can pair the fetched detail with the message that triggered it.
     * The body is passed through unchecked, so the view may receive null.
     */
    public void getMessageLiveDetail(String id, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Every detail request carries the enterprise id and the current user id. The user id is
        // read through the application context, so no Activity is needed.
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("userId", AfkConfig.getUserId(BaseApplication.getAppContext()));
        ServiceManager.getApiService().dynamicdetail(map).enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                getView().liveMesageDetail(response.body(),msg);
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable t) {
                closeLoading();
            }
        });
    }
    /**
     * Fetches a post's detail and passes the body, possibly null, straight to liveDetail. On
     * failure the view gets no callback.
     */
    public void getLiveDetail(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("userId", AfkConfig.getUserId(BaseApplication.getAppContext()));
        ServiceManager.getApiService().dynamicdetail(map).enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                getView().liveDetail(response.body());
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * Asks whether the given room may go live. Only a successful call reaches canLive or
     * canNotLive; a network failure just closes the loading indicator.
     */
    public void getIsCanLive(String id) {
        this.id = id;
        HashMap<String, Object> map = new HashMap<>();
        showLoading();
        map.put("roomId", id);
        ServiceManager.getApiService().getIsCanLive(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                // canLive is chosen only when all three tests hold: a non-null body, a code equal
                // to "000000" and isSuccess true. Checking the body first stops getCode from
                // running on a null body; any other outcome selects canNotLive.
                if (response.body() != null && response.body().getCode().equals("000000") && response.body().isSuccess()) {
                    getView().canLive();
                } else {
                    getView().canNotLive();
                }
                // Runs after whichever view callback was chosen, so the indicator closes only once
                // the view has reacted.
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    //点赞
    public void praiseDynamic(String dynamicId) {
        // Likes the post, passing its id as dynamicId. This call passes true to showLoading, while
        // the unlike and delete calls pass false.
        HashMap<String, Object> map = new HashMap<>();
        showLoading(true);
        map.put("dynamicId", dynamicId);
        ServiceManager.getApiService().praiseDynamic(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                // The body goes to the view before logging, and the view must handle a null body.
                getView().praiseDynamic(response.body());
                Log.e("aaaxxxddd", "点赞===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    //取消点赞
    public void praiseDynamicCancle(String dynamicId) {
        // Mirrors praiseDynamic, but calls the cancel endpoint and reports through
        // praiseDynamicCancle.
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId", dynamicId);
        ServiceManager.getApiService().praiseDynamicCancle(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().praiseDynamicCancle(response.body());
                Log.e("aaaxxxddd", "取消点赞===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    //关注用户
    public void addGuanzhu(String id) {
        // Sends the target user's id under the key fansUserId and reports the raw result through
        // addUserGuanzhu.
        this.id = id;
        HashMap<String, Object> map = new HashMap<>();
        showLoading();
        map.put("fansUserId", id);
        ServiceManager.getApiService().addGuanzhu(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().addUserGuanzhu(response.body());
                Log.e("aaaxxxddd", "用户详情数据粉丝数===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    //取消关注
    public void cancleUserGuanzhu(String id) {
        // Uses the same fansUserId key as addGuanzhu, but calls the cancel endpoint and reports
        // through cancleGuanzhu.
        this.id = id;
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("fansUserId", id);
        ServiceManager.getApiService().cancleGuanzhu(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().cancleGuanzhu(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }


        /**
         * Queries whether the current user follows the user with this id, and hands the result to
         * userGuanzhu.
         */
        public void getUserGuanzhu(String id) {
            this.id = id;
            HashMap<String, Object> map = new HashMap<>();
            showLoading();
            map.put("fansUserId", id);
            ServiceManager.getApiService().userDetailIsGuanzhu(map).enqueue(new AfkCallback<UserDetailIsGuanZhuBean>() {
                @Override
                public void onSafeResponse(Call<UserDetailIsGuanZhuBean> call, Response<UserDetailIsGuanZhuBean> response) {
                    getView().userGuanzhu(response.body());
                    closeLoading();
                }

                @Override
                public void onSafeFailure(Call<UserDetailIsGuanZhuBean> call, Throwable t) {
                    closeLoading();
                }
            });
    }

    //删除动态
    public void deleteDynamic(String id) {
        // Sends the post id under the key id. Once any response arrives, the view is told
        // deleteSuccess; the body is not inspected.
        HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id", id);
        ServiceManager.getApiService().deleteDynamic(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().deleteSuccess();
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    private int mPageIndex = 1;

    /**
     * Reports true while mPageIndex is 1, the first page.
     */
    public boolean isRefreshRequested() {
        return mPageIndex == 1;
    }

    /**
     * Nothing happens on start; requests are sent only when a caller invokes one of the methods
     * above.
     */
    @Override
    public void onStart() {
    }


    /**
     * Implemented by the screen that owns this presenter. Each method receives the raw response
     * body, or a plain signal when no body is relayed.
     */
    public interface PrimseView extends PresenterView<PrimsePresenter> {
        void praiseDynamic(ReleaseNewsBean model);

        void praiseDynamicCancle(ReleaseNewsBean model);

        void addUserGuanzhu(ReleaseNewsBean model);

        void cancleGuanzhu(ReleaseNewsBean model);

        void userGuanzhu(UserDetailIsGuanZhuBean model);

        void deleteSuccess();

        /**
         * msg is the string the caller gave to getMessageLiveDetail, returned unchanged.
         */
        void liveMesageDetail(DynamicDetailBean model,String msg);

        void liveDetail(DynamicDetailBean model);

        void canLive();

        void canNotLive();

    }
}
