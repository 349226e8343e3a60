package com.veltatra.aviplatform.message.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.MessageNoticeBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter of the message home: the latest system and interactive notice with their unread counts.
 */
public class MessagePresenter extends AbstractPresenter<MessagePresenter.IvMessageView> {

    public interface IvMessageView extends PresenterView<MessagePresenter> {
        void getMessageInfo(MessageNoticeBean bean);
    }

    public MessagePresenter(IvMessageView view) {
        super(view);
    }

    @Override
    public void onStart() {
        // The screen loads the list in onResume, so starting does not load it a second time.
    }

    /**
     * 供应商系统通知列表
     */
    public void getMessageList() {
        ServiceManager.getApiService().getNoticeList().enqueue(new AfkCallback<MessageNoticeBean>() {
            @Override
            public void onSafeResponse(Call<MessageNoticeBean> call, Response<MessageNoticeBean> response) {
                getView().getMessageInfo(response.body());
            }

            @Override
            public void onSafeFailure(Call<MessageNoticeBean> call, Throwable t) {
            }
        });
    }
}
