/*
 * Drives the dynamic detail screen: each public request method builds a parameter map, shows the
 * loading indicator, enqueues one call from ServiceManager's API service and, in the callback,
 * hands the response body to the matching DynamicDetailView method before closing the indicator.
 * On failure the indicator is closed and the view gets no callback; the comment list also steps
 * its page back. The comment list is paged with shared state: mPageIndex, and the id stored by
 * getDynamicDetail. So getDynamicDetail must run before loadMoreRequested, and resetPageIndex
 * returns paging to the first page.
 */
package com.veltatra.aviplatform.home.dynamic;

import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.DynamicDetailGoodBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicDetailPresenter extends AbstractPresenter<DynamicDetailPresenter.DynamicDetailView> {

    /**
     * Page size sent to the server as a string and parsed again by hasMore; a returned page of 20
     * rows counts as full.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Id of the dynamic last loaded by getDynamicDetail; loadMoreRequested pages comments for it,
     * and it stays empty until that first call.
     */
    private String id="";
    /**
     * One-based page number for the next comment-list request; advanced by loadMoreRequested,
     * reset by resetPageIndex and stepped back when a later page fails.
     */
    private int mPageIndex = 1;
    /**
     * Used only to serialize response bodies for the debug log lines.
     */
    Gson gson = new Gson();

    public DynamicDetailPresenter(DynamicDetailView view) {
        super(view);
    }

    /**
     * Left empty: no request is sent on start, so every call comes through the public methods
     * below.
     */
    @Override
    public void onStart() {

    }

    /**
     * Call before re-requesting the first comment page so that isRefreshRequested reports true
     * again.
     */
    public void resetPageIndex(){
        mPageIndex = 1;
    }

    /**
     * 动态详情
     */
    public void getDynamicDetail(String id) {
        // Remembered so that loadMoreRequested can fetch further comment pages for the same
        // dynamic.
        this.id = id;
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id",id);
        // Enterprise and user ids come from AfkConfig, and the user id lookup needs the
        // application context.
        map.put("enterpriseId",AfkConfig.getEnterpriseId());
        map.put("userId",AfkConfig.getUserId(BaseApplication.getAppContext()));
        ServiceManager.getApiService().dynamicdetail(map).enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                getView().dynamicDetail(response.body());
                Log.e("aaaxxxddd", "动态详情数据===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 发布评论
     * @param dynamicId
     * @param content
     */
    public void commentDynamic(String dynamicId,String content){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId",dynamicId);
        map.put("content",content);
        // The result reaches the view through addComment with the raw body, and nothing on this
        // side checks its status.
        ServiceManager.getApiService().addDynamicComment(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().addComment(response.body());
                Log.e("aaaxxxddd", "发布评论===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 回复评论
     * @param toCommentId
     * @param content
     */
    public void replayCommentDynamic(String toCommentId,String content){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        // Replies target a comment id rather than the dynamic, so this map carries no dynamicId.
        map.put("toCommentId",toCommentId);
        map.put("content",content);
        ServiceManager.getApiService().replayCommentDynamic(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().replayComment(response.body());
                Log.e("aaaxxxddd", "回复评论===" + gson.toJson(response.body()));
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 动态评论列表
     */
    public void DynamicCommentList(String dynamicId){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        // Captured at send time so that the failure handler can tell whether mPageIndex was moved
        // by another call while this one was in flight.
        final int requestedPage = mPageIndex;
        map.put("pageIndex",mPageIndex);
        map.put("pageSize",PAGE_SIZE);
        map.put("dynamicId",dynamicId);
        ServiceManager.getApiService().dynamicCommentList(map).enqueue(new AfkCallback<DynamicCommentListBean>() {
            @Override
            public void onSafeResponse(Call<DynamicCommentListBean> call, Response<DynamicCommentListBean> response) {
                // Success leaves mPageIndex unchanged, so the next loadMoreRequested asks for the
                // following page.
                getView().commentList(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicCommentListBean> call, Throwable t) {
                // Undoes the increment made by loadMoreRequested so the same page is retried. For
                // example, if page 3 fails, mPageIndex returns to 2 and the next loadMoreRequested
                // asks for 3 again. Page 1 is never stepped back, and nothing is undone if another
                // call has already changed the index.
                if (requestedPage > 1 && mPageIndex == requestedPage) {
                    mPageIndex--;
                }
                closeLoading();
            }
        });
    }

    /**
     * 删除动态
     * @param id
     */
    public void deleteDynamic(String id){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id",id);
        ServiceManager.getApiService().deleteDynamic(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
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
     * 浏览量+1
     * @param dynamicId
     */
    public void addViewCount(String dynamicId){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId",dynamicId);
        ServiceManager.getApiService().addViewCount(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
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
    public void praiseDynamic(String dynamicId){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId",dynamicId);
        ServiceManager.getApiService().praiseDynamic(map).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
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

    /**
     * 取消点赞
     * @param dynamicId
     */
    public void praiseDynamicCancle(String dynamicId){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("dynamicId",dynamicId);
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

    /**
     * 删除评论
     * @param id
     */
    public void deleteComment(String id){
        showLoading();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("delDes", "");
        ServiceManager.getApiService().deleteDetailComment(params).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                AfkResponse bean = response.body();
                // The view is told only when the server flags success; otherwise the indicator
                // just closes.
                if (bean.isSuccess()) {
                    getView().deleteCommentSuccess();
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                closeLoading();
            }
        });

    }

    /**
     * 获取商品详情
     * @param bindingId
     */
    public void getGoodsDetail(String bindingId){
        final HashMap<String, Object> map = new HashMap<>();
        showLoading();
        map.put("bindingId",bindingId);
        map.put("empType",3);
        ServiceManager.getApiService().getGoodsDetail(map).enqueue(new AfkCallback<DynamicDetailGoodBean>() {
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
     * Treats a page as full, so more may follow, when it holds at least PAGE_SIZE rows. For
     * example, 20 rows gives true and 13 gives false, and a null list also gives true.
     */
    public boolean hasMore(List<DynamicCommentListBean.DataBean.ListBean> list) {
        return list == null || list.size() < 0 || list.size() >= (Integer.valueOf(PAGE_SIZE));
    }

    /**
     * Advances the page before requesting, so it depends on id having been set by
     * getDynamicDetail; if the request fails, the page is stepped back.
     */
    public void loadMoreRequested() {
        mPageIndex++;
        DynamicCommentList(id);
    }

    /**
     * True only while the page index is 1, that is, after resetPageIndex or before any
     * loadMoreRequested.
     */
    public boolean isRefreshRequested() {
        return mPageIndex == 1;
    }

    /**
     * Callbacks the presenter invokes on the view, one per request. Each receives the raw response
     * body, except deleteCommentSuccess, which takes no argument and fires only on a successful
     * delete.
     */
    public interface DynamicDetailView extends PresenterView<DynamicDetailPresenter> {
        void dynamicDetail(DynamicDetailBean detailBean);
        void addComment(ReleaseNewsBean detailBean);
        void replayComment(ReleaseNewsBean detailBean);
        void commentList(DynamicCommentListBean detailBean);
        void deleteDynamic(ReleaseNewsBean bean);
        void addViewCount(ReleaseNewsBean bean);
        void praiseDynamic(ReleaseNewsBean bean);
        void praiseDynamicCancle(ReleaseNewsBean bean);
        void deleteCommentSuccess();
        void goodesDetail(DynamicDetailGoodBean bean);
    }
}
