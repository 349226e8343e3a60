/*
 * Runs the main screen's start-up. onStart fetches the user profile and the app update info. The
 * profile callback caches user and enterprise fields in AfkConfig and starts a chain. getSign asks
 * for an IM sign for that user and stores the SDK id, sign and key. syncImConfig then logs into
 * the live ProfileManager with the stored user id and sign, and on success tells the view through
 * getLiveLoginInFo. getUnReadNews runs apart from this chain and reports the unread notice count.
 */
package com.veltatra.aviplatform.home.presenter;

import android.text.TextUtils;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.FlConstant;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.AppDownBean;
import com.veltatra.networkframe.bean.IMSignBean;
import com.veltatra.networkframe.bean.MyInfo;
import com.veltatra.networkframe.bean.UnReadNewsBean;
import com.veltatra.networkframe.utils.IMRegisterUtils;
import com.tencent.liteav.login.model.ProfileManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MainPresenter extends AbstractPresenter<MainPresenter.IMainView> {

    public interface IMainView extends PresenterView<MainPresenter> {
        //未读消息
        void getUnReadNews(int unReadNum);

        void getAppInfo(AppDownBean info);

        void getLiveLoginInFo();
    }

    @Override
    public void onStart() {
        // Both requests start at once. Their replies can arrive in either order.
        getMyUserInfo();
        getAppUpdateInfo();

    }

    public MainPresenter(IMainView view) {
        super(view);
    }

    public void getUnReadNews() {
        ServiceManager.getApiService().getUnReadNoticeCount().enqueue(new AfkCallback<UnReadNewsBean>() {
            @Override
            public void onSafeResponse(Call<UnReadNewsBean> call, Response<UnReadNewsBean> response) {
                // Only a non-null, successful body with data reaches the view. Any other reply,
                // and any failure, leaves the view unchanged.
                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null)
                    return;
                getView().getUnReadNews(response.body().getData().getNum());
            }

            @Override
            public void onSafeFailure(Call<UnReadNewsBean> call, Throwable throwable) {
            }
        });
    }

    public void getMyUserInfo() {
        ServiceManager.getApiService().getMyUserInfo().enqueue(new AfkCallback<MyInfo>() {
            @Override
            public void onSafeResponse(Call<MyInfo> call, Response<MyInfo> response) {
                // The whole profile is cached in AfkConfig before getSign. getSign and loginLive
                // read the user id back from AfkConfig, so the setters must run first.
                if (response.body() == null) return;
                AfkConfig.setUserId(response.body().getUserID());
                AfkConfig.setUserMobile(response.body().getLoginMobile());
                AfkConfig.setMerchantId(response.body().getMerchantId());
                AfkConfig.setEnterpriseId(response.body().getEnterpriseID());
                AfkConfig.setEmployedId(response.body().getEmployeeID());
                AfkConfig.setCurrentEnterprise(response.body().getEnterprise());
                AfkConfig.setAuthenticationflag(response.body().isAuthenticationFlag());
                AfkConfig.setMercahntHeadImage(response.body().getMerchantHeadImg());
                AfkConfig.setMerchantName(response.body().getMerchantNickname());
                // A null or empty nickname falls back to the name field, so the stored user name
                // is the nickname when one is present.
                if (!TextUtils.isEmpty(response.body().getNickname()))
                    AfkConfig.setUserName(response.body().getNickname());
                else
                    AfkConfig.setUserName(response.body().getName());
                AfkConfig.setHeadImage(response.body().getHeadimgurl());
                // The live login and the IM registration update run only after a non-null profile
                // has been stored. The live login follows once the server has issued the IM sign.
                getSign();
                IMRegisterUtils.IMRegisterUpdate();
            }

            @Override
            public void onSafeFailure(Call<MyInfo> call, Throwable throwable) {
            }
        });
    }

    public void syncImConfig() {

        // Reads the user id back from AfkConfig rather than from a reply, so it relies on
        // getMyUserInfo having stored it.
        loginLive(AfkConfig.getUserId(AfkApplication.getContext()));
    }

    private void loginLive(String userId) {
        // The sign is read from AfkConfig, where getSign writes it just before syncImConfig runs.
        ProfileManager.getInstance().login(userId, AfkConfig.getSdkSign(), new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                getView().getLiveLoginInFo();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed live login is only printed. getLiveLoginInFo is not called and nothing
                // retries.
                System.out.println(msg);
            }
        });
    }

    public void getAppUpdateInfo() {
        ServiceManager.getApiService().getAppUpdateInfo("https://download.example" + FlConstant.AppDownUrlSuffixUrl).enqueue(new AfkCallback<AppDownBean>() {
            @Override
            public void onSafeResponse(Call<AppDownBean> call, Response<AppDownBean> response) {
                // The update body is passed to the view as received. A failed request leaves the
                // view without update info.
                getView().getAppInfo(response.body());
            }

            @Override
            public void onSafeFailure(Call<AppDownBean> call, Throwable throwable) {
            }
        });
    }

    public void getSign() {
        HashMap<String, Object> params = new HashMap<>();
        // The identifier is the user id cached by getMyUserInfo, so calling getSign before that
        // profile arrives sends whatever id AfkConfig held.
        params.put("identifier", AfkConfig.getUserId(AfkApplication.getContext()));
        ServiceManager.getApiService().getImSign(params).enqueue(new AfkCallback<IMSignBean>() {
            @Override
            public void onSafeResponse(Call<IMSignBean> call, Response<IMSignBean> response) {
                // A missing, failed or empty reply ends the chain here, so no live login is
                // attempted.
                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null)
                    return;
                // The sign values are stored before syncImConfig because loginLive reads the sign
                // from AfkConfig.
                AfkConfig.setSDKID(response.body().getData().getSdkAppId());
                AfkConfig.setSDKSign(response.body().getData().getSign());
                AfkConfig.setSDKSecret(response.body().getData().getKey());
                syncImConfig();
            }

            @Override
            public void onSafeFailure(Call<IMSignBean> call, Throwable throwable) {
            }
        });
    }
}
