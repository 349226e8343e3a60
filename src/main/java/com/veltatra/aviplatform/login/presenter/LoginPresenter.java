/*
 * Drives phone-number login for an ILoginView: sendVerifiCode asks the server to send a
 * verification code, and loginByPhone submits the phone and that code. Both methods show loading,
 * enqueue a request through ServiceManager's API service, and close loading in both the response
 * and failure callbacks. A successful login stores the returned tokens and a logged-in flag in
 * AfkConfig before the view is told which screen comes next.
 */
package com.veltatra.aviplatform.login.presenter;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.UuidUtil;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.LoginStatusBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter extends AbstractPresenter<LoginPresenter.ILoginView> {
    /**
     * Current time in milliseconds, taken again on each sendVerifiCode call and sent as that
     * request's timeKey.
     */
    private long mTimeKey;


    public LoginPresenter(ILoginView view) {
        super(view);
    }

    @Override
    public void onStart() {
    }

    public void sendVerifiCode(String phone) {
        showLoading();
        mTimeKey = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", UuidUtil.getRandomString(8));
        map.put("timeKey", String.valueOf(mTimeKey));
        // The view is notified and the toast shown on any response that reaches onSafeResponse,
        // because the body is not inspected here. A failure only closes loading, so the view never
        // gets sendVerifiCodeSuccess in that case.
        ServiceManager.getApiService().sendVerifyCode(map).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                getView().sendVerifiCodeSuccess();
                ToastUtils.showToast("验证码已发送");
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                closeLoading();
            }
        });
    }

    public void loginByPhone(String phone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginCode", phone);
        map.put("verifyCode", code);
        map.put("systemID", "601");
        showLoading();
        ServiceManager.getApiService().loginByMobile(map).enqueue(new AfkCallback<LoginStatusBean>() {
            @Override
            public void onSafeResponse(Call<LoginStatusBean> call, Response<LoginStatusBean> response) {
                // Tokens are saved before the view callback so the next screen finds them in
                // AfkConfig. When isSuccess is false nothing is stored and the view is not called;
                // only loading closes. loginSuccess receives true only when the body's value
                // equals "INDEX".
                if (response.body().isSuccess()) {
                    AfkConfig.setUToken(response.body().getUToken());
                    AfkConfig.setAToken(response.body().getAToken());
                    AfkConfig.setRToken(response.body().getRToken());
                    AfkConfig.setHasLoginBusiness(true);
                    if ("INDEX".equals(response.body().getValue())) {
                        getView().loginSuccess(true);
                    } else {
                        getView().loginSuccess(false);
                    }
                }

                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<LoginStatusBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * Callbacks the presenter makes into its screen.
     */
    public interface ILoginView extends PresenterView<LoginPresenter> {
        void loginSuccess(boolean isRegister);

        void sendVerifiCodeSuccess();

    }

}
