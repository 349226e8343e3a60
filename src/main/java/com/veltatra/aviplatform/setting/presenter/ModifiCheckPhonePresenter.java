/*
 * Proves the user holds a phone number. sendVerifiCode asks the server to send a code to the given
 * mobile, and MobileValidate sends that mobile with the typed code back for checking. Each call
 * shows loading and runs asynchronously; on success it calls one view method and then closes
 * loading, while a failure only closes loading. The two calls do not depend on each other here, so
 * the view decides when each one runs.
 */
package com.veltatra.aviplatform.setting.presenter;

import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ModifiCheckPhonePresenter extends AbstractPresenter<ModifiCheckPhonePresenter.IModifyCheckPhoneView> {

    public interface IModifyCheckPhoneView extends PresenterView<ModifiCheckPhonePresenter> {
        void sendVerifiCodeSuccess();

        void VerifyPhoneSuccess();
    }

    @Override
    public void onStart() {

    }

    public ModifiCheckPhonePresenter(IModifyCheckPhoneView view) {
        super(view);
    }

    /**
     * 获取验证码用于修改手机号
     */
    public void sendVerifiCode(String loginCode) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", loginCode);
        // timeKey is the same constant on every call; it is not derived from the time or from the
        // mobile.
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
        // The code travels under theVerifyCode, unlike the vcode key used by the profile-change
        // request in ModifyPhonePresenter.
        map.put("theVerifyCode", verifyCode);
        // Loading is shown only after the map is built, which differs from sendVerifiCode but does
        // not change the request.
        showLoading();

        ServiceManager.getApiService().MobileValidate(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        // VerifyPhoneSuccess is the only sign of an accepted code; a rejected code
                        // that reaches the failure path just closes loading.
                        getView().VerifyPhoneSuccess();
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

}
