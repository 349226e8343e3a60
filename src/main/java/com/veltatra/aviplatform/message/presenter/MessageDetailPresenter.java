/*
 * Fetches one notice list page by page and keeps the page cursor shared between refresh and
 * load-more. getMessageDetailList remembers the list name and sends the current page.
 * loadMoreRequested advances the cursor and sends again with that remembered name, so a list must
 * have been requested first. When a later page fails, the cursor steps back so the same page can
 * be retried; the view is only called on success.
 */
package com.veltatra.aviplatform.message.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.NoticeDetailBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter of one notice list ("systemNotification" or "interactiveNotification"), 20 per page.
 * Page 1 is a refresh; loadMoreRequested fetches the next page of the same list.
 */
public class MessageDetailPresenter extends AbstractPresenter<MessageDetailPresenter.IvMessageView> {
    /**
     * Used both as the requested page size and as the threshold in hasMore, so the two stay
     * consistent.
     */
    private static final int PAGE_SIZE = 20;
    private int mPageIndex = 1;
    private String name = "";

    public interface IvMessageView extends PresenterView<MessageDetailPresenter> {
        void getMessageDetail(NoticeDetailBean bean);
    }

    public MessageDetailPresenter(IvMessageView view) {
        super(view);
    }

    @Override
    public void onStart() {
        mPageIndex = 1;
    }

    /**
     * 查询通知列表 of the given type, at the current page.
     */
    public void getMessageDetailList(String name) {
        this.name = name;
        HashMap<String, Object> params = new HashMap<>();
        // Captured so the failure handler knows which page this call asked for, even if the cursor
        // moved before the reply (for example, reset to 1 by a refresh).
        final int requestedPage = mPageIndex;
        params.put("pageIndex", mPageIndex);
        params.put("pageSize", PAGE_SIZE);
        ServiceManager.getApiService().getNoticeDetail(name, params).enqueue(new AfkCallback<NoticeDetailBean>() {
            @Override
            public void onSafeResponse(Call<NoticeDetailBean> call, Response<NoticeDetailBean> response) {
                getView().getMessageDetail(response.body());
            }

            @Override
            public void onSafeFailure(Call<NoticeDetailBean> call, Throwable t) {
                // Rolls back only a failed load-more whose page is still current. If page 3 fails
                // while the cursor is 3, it returns to 2, so the next load-more asks for 3 again.
                // A failed page 1, or a cursor that has already moved, is left alone.
                if (requestedPage > 1 && mPageIndex == requestedPage) {
                    mPageIndex--;
                }
                closeLoading();
            }
        });
    }

    /**
     * A full page means there may be more.
     */
    public boolean hasMore(List<NoticeDetailBean.DataBean.ListBean> list) {
        // Exactly 20 items counts as "maybe more", so a last page of exactly 20 leads to one
        // further request that returns fewer.
        return list != null && list.size() >= PAGE_SIZE;
    }

    public void loadMoreRequested() {
        mPageIndex++;
        getMessageDetailList(name);
    }

    public void resetPageIndex() {
        mPageIndex = 1;
    }

    /**
     * True while the cursor is on page 1, meaning the reply being awaited is a fresh first page
     * rather than an appended one.
     */
    public boolean isRefreshRequested() {
        return mPageIndex == 1;
    }
}
