/*
 * Moves the account to a new phone number. One path sends a code to the new mobile and validates
 * it with MobileValidate. On success it chains straight into ReplacePhone, which stores the new
 * mobile in AfkConfig. A second path, savaUserInfo, sends the mobile and code in one
 * profile-change request for the stored user id. On success it stores any new tokens and the
 * mobile. Each request pairs showLoading with closeLoading, and a failure only closes loading.
 */
package com.veltatra.aviplatform.setting.presenter;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.LoginSuccessBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyPhonePresenter extends AbstractPresenter<ModifyPhonePresenter.IModifyPhoneView> {

    public interface IModifyPhoneView extends PresenterView<ModifyPhonePresenter> {
        void sendVerifiCodeSuccess();

        void saveInfoSuccess();
    }

    @Override
    public void onStart() {

    }

    public ModifyPhonePresenter(IModifyPhoneView view) {
        super(view);
    }

    /**
     * 获取验证码用于修改手机号
     */
    public void sendVerifiCode(String loginCode) {
        showLoading();
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", loginCode);
        // timeKey is a fixed constant here as well, not computed per request.
        map.put("timeKey", "11112222");

        ServiceManager.getApiService().sendMessageCode(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        getView().sendVerifiCodeSuccess();
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

    /**
     * 校验手机验证码
     */
    public void MobileValidate(String loginCode, String verifyCode) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", loginCode);
        map.put("theVerifyCode", verifyCode);
        showLoading();

        ServiceManager.getApiService().MobileValidate(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {


                        // ReplacePhone runs from inside the validation callback, so the number is
                        // replaced only after the code is accepted. Its own showLoading starts
                        // before this callback's closeLoading runs.
                        ReplacePhone(loginCode);
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }


    /**
     * 更换手机号
     */
    public void ReplacePhone(String loginCode) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The new number is the only field in this request.
        map.put("loginCode", loginCode);
        ServiceManager.getApiService().ReplacePhone(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        // The view is notified before AfkConfig holds the new mobile, so a
                        // synchronous read of the stored mobile inside saveInfoSuccess still
                        // returns the old number.
                        getView().saveInfoSuccess();

                        AfkConfig.setUserMobile(loginCode);
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

    /**
     * 更换手机号
     */
    public void savaUserInfo(String loginCode, String verifyCode) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("loginCode", loginCode);
        map.put("vcode", verifyCode);
        showLoading();

        // The user id is read from AfkConfig through the application context and passed with the
        // map of loginCode and vcode.
        ServiceManager.getApiService().changeUserInfo(AfkConfig.getUserId(AfkApplication.getContext()), map)
                .enqueue(new AfkCallback<LoginSuccessBean>() {
                    @Override
                    public void onSafeResponse(Call<LoginSuccessBean> call, Response<LoginSuccessBean> response) {

                        // The new tokens (when the reply carries them) and the mobile are stored
                        // before saveInfoSuccess, so the view sees the updated session when it is
                        // notified.
                        if (response.body().getData() != null) {
                            // If data is null, the old utoken, access and refresh tokens stay in
                            // AfkConfig, but the mobile below is still replaced.
                            AfkConfig.setUToken(response.body().getData().getUtoken());
                            AfkConfig.setAccessToken(response.body().getData().getAccess_token());
                            AfkConfig.setRefreshToken(response.body().getData().getRefresh_token());
                        }
                        AfkConfig.setUserMobile(loginCode);
                        getView().saveInfoSuccess();
                        closeLoading();

                    }

                    @Override
                    public void onSafeFailure(Call<LoginSuccessBean> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

}
