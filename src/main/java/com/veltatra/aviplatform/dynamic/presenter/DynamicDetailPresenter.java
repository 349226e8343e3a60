/*
 * Sends the post-detail screen's network requests: detail, comment list, new comment, reply,
 * delete, view count, like, unlike and linked goods. Each method builds a fresh parameter map,
 * shows the loader and enqueues a call on the API service. On a response, it passes the body to
 * the matching DynamicDetailView callback and then closes the loader. On failure, it only closes
 * the loader, so the view gets no callback. Calls run asynchronously and nothing orders them, so
 * responses can arrive in any order.
 */
package com.veltatra.aviplatform.dynamic.presenter;

import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.DynamicDetailGoodBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicDetailPresenter extends AbstractPresenter<DynamicDetailPresenter.DynamicDetailView> {

    /**
     * Sent as the string "20", while pageIndex goes out as an int.
     */
    private static final String PAGE_SIZE = "20";

    /**
     * Starts at 1 and nothing in this class changes it, so DynamicCommentList always asks for the
     * first page of up to 20 comments.
     */
    private int mPageIndex = 1;
    /**
     * Holds the last dynamicId passed to getDynamicDetail.
     */
    private String id = "";
    /**
     * Used only to turn response bodies into JSON for the log lines.
     */
    private Gson gson = new Gson();


    public DynamicDetailPresenter(DynamicDetailPresenter.DynamicDetailView view) {
        super(view);
    }
    /**
     * Does nothing; requests start only when the view calls the methods below.
     */
    @Override
    public void onStart() {

    }

    /**
     * This is the only request here that also sends the enterprise id from AfkConfig. The post id
     * travels under the key "id".
     */
    public void getDynamicDetail(String dynamicId) {
        id = dynamicId;
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("id",dynamicId);
        params.put("enterpriseId", AfkConfig.getEnterpriseId());
        ServiceManager.getApiService().dynamicdetail(params).enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                // The view callback runs before the loader is closed, so the view can still treat
                // the screen as loading while it renders.
                getView().dynamicDetail(response.body());
                Log.e("aaaxxxddd" , "动态详情数据===" + gson.toJson(response.body()));
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable t) {
                // On failure, the loader is closed and the view is not told, so the view must not
                // wait for dynamicDetail.
                closeLoading();
            }
        });
    }

    /**
     * Posts a new top-level comment, keyed by the post id and the comment text.
     */
    public void commentDynamic(String dynamicId , String content) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("dynamicId",dynamicId);
        params.put("content",content);
        ServiceManager.getApiService().addDynamicComment(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().addComment(response.body());
                Log.e("aaaxxxddd" , "发布评论===" + gson.toJson(response.body()));
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * A reply is keyed by the target comment's id, not the post id.
     */
    public void replayCommentDynamic(String toCommentId , String content) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("toCommentId",toCommentId);
        params.put("content",content);
        ServiceManager.getApiService().replayCommentDynamic(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().replayComment(response.body());
                Log.e("aaaxxxddd" , "回复评论===" + gson.toJson(response.body()));
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * For example, with pageIndex 1 and pageSize "20", the request returns the first 20 comments
     * of dynamicId.
     */
    public void DynamicCommentList(String dynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("pageIndex", mPageIndex);
        params.put("pageSize", PAGE_SIZE);
        params.put("dynamicId",dynamicId);
        ServiceManager.getApiService().dynamicCommentList(params).enqueue(new AfkCallback<DynamicCommentListBean>() {
            @Override
            public void onSafeResponse(Call<DynamicCommentListBean> call, Response<DynamicCommentListBean> response) {
                getView().commentList(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<DynamicCommentListBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * Like getDynamicDetail, the post id goes under "id" instead of "dynamicId".
     */
    public void deleteDynamic(String dynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("id",dynamicId);
        ServiceManager.getApiService().deleteDynamic(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().deleteDynamic(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * Even this background counter shows and closes the loader like the other requests.
     */
    public void addViewCount(String dynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("dynamicId",dynamicId);
        ServiceManager.getApiService().addViewCount(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().addViewCount(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 点赞
     * @param dynamicId
     */
    public void praiseDynamic(String dynamicId) {
        // Liking and unliking use separate endpoints, and no liked state is tracked here, so the
        // view decides which one to call.
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("dynamicId",dynamicId);
        ServiceManager.getApiService().praiseDynamic(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().praiseDynamic(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 取消点赞接口
     * @param dynamicId
     */
    public void praiseDynamicCancle(String dynamicId) {
        // The counterpart of praiseDynamic; the result goes to praiseDynamicCancle.
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("dynamicId",dynamicId);
        ServiceManager.getApiService().praiseDynamicCancle(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().praiseDynamicCancle(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * The goods item is looked up by spuId, and the result is passed to goodesDetail.
     */
    public void getGoodsDetail(String spuId) {
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);
        params.put("spuId",spuId);
        ServiceManager.getApiService().getGoodsDetail(params).enqueue(new AfkCallback<DynamicDetailGoodBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailGoodBean> call, Response<DynamicDetailGoodBean> response) {
                getView().goodesDetail(response.body());
                closeLoading();
            }
            @Override
            public void onSafeFailure(Call<DynamicDetailGoodBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * Has one callback per request method; each callback receives the response body as it came
     * back.
     */
    public interface DynamicDetailView extends PresenterView<DynamicDetailPresenter> {
        void dynamicDetail(DynamicDetailBean talkDetail);//详情
        void commentList(DynamicCommentListBean commentList);//评论列表
        void addComment(ReleaseNewsBean statusBean);//发布评论
        void replayComment(ReleaseNewsBean bean);//回复评论
        void deleteDynamic(ReleaseNewsBean bean);//删除动态
        void addViewCount(ReleaseNewsBean bean);//增加浏览量
        void praiseDynamic(ReleaseNewsBean bean);//点赞
        void praiseDynamicCancle(ReleaseNewsBean bean);//取消点赞
        /**
         * Receives the result of getGoodsDetail.
         */
        void goodesDetail(DynamicDetailGoodBean beans);
    }
}
