/*
 * Fetches the profile for the settings screen. It sends the mobile stored in AfkConfig, read
 * through the application context, and passes the returned body to the view's getInfo before
 * closing loading. onStart requests nothing, so the view has to call getUserInfo itself.
 */
package com.veltatra.aviplatform.setting.presenter;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.PersonInfoBean;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPresenter extends AbstractPresenter<SettingPresenter.ISettingView> {

    public interface ISettingView extends PresenterView<SettingPresenter> {

        void getInfo(PersonInfoBean info);

    }

    @Override
    public void onStart() {

    }

    public SettingPresenter(ISettingView view) {
        super(view);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        showLoading();
        // The lookup key is the stored login mobile, which BusinessInfoPresenter and
        // ModifyPhonePresenter write, so the result follows the number last saved there.
        ServiceManager.getApiService().getUserInfo(AfkConfig.getUserMobile(AfkApplication.getContext()))
                .enqueue(new AfkCallback<PersonInfoBean>() {
                    @Override
                    public void onSafeResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {

                        // The body is passed to the view as is, before the loading indicator
                        // closes; a failure only closes loading.
                        getView().getInfo(response.body());

                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<PersonInfoBean> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

}
