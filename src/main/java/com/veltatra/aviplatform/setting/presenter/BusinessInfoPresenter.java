/*
 * Drives a business-profile screen. On start it fetches the signed-in user's info, stores the user
 * id and login mobile in AfkConfig, then hands the info to the view. It can also upload a picked
 * image as a multipart form, and send a new head image with the enterprise id as a no-audit
 * merchant update. Each request runs showLoading, then an asynchronous Retrofit call, then
 * closeLoading. Success reaches the view through one IMeView method, while a failure only closes
 * the loading indicator.
 */
package com.veltatra.aviplatform.setting.presenter;

import android.text.TextUtils;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.MyInfo;
import com.veltatra.networkframe.bean.UpLoadAfkPicBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class BusinessInfoPresenter extends AbstractPresenter<BusinessInfoPresenter.IMeView> {

    /**
     * Callbacks the presenter reaches through getView() after a request succeeds; none of them is
     * called on a failure.
     */
    public interface IMeView extends PresenterView<BusinessInfoPresenter> {

        void getUserInfo(MyInfo myInfo);

        void saveSuccess();

        void upLoadSuccess(List<UpLoadAfkPicBean.CndFilesBean> data);

    }

    @Override
    public void onStart() {
        // Starting the presenter loads the profile at once, so the view receives getUserInfo
        // without asking for it.
        getPersonInfo();
    }

    public BusinessInfoPresenter(IMeView view) {
        super(view);
    }

    /**
     * 上传图片
     *
     */
    public void loadImage(String strPath) {
        // A null or empty path returns before showLoading, so no loading indicator is left open
        // for this case.
        if(TextUtils.isEmpty(strPath)){
            return;
        }
        showLoading("");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File file = new File(strPath);
        // The part's media type is multipart/form-data, the same MediaType used for the envelope.
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        // The file name is both the form field name and the part's filename, so /sdcard/a.jpg is
        // sent as one part keyed "a.jpg".
        builder.addFormDataPart(file.getName(), file.getName(),requestFile);
        MultipartBody multipartBody = builder.build();


        // The upload target is passed as a fixed string argument, and the list of uploaded file
        // entries from the reply goes straight to the view.
        ServiceManager.getApiService().upLoadImageAfk("https://cdn.example/upload/uploadmulticompress/300/300", multipartBody)
                .enqueue(new AfkCallback<UpLoadAfkPicBean>() {
                    @Override
                    public void onSafeResponse(Call<UpLoadAfkPicBean> call, Response<UpLoadAfkPicBean> response) {
                        getView().upLoadSuccess(response.body().getCndFiles());

                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<UpLoadAfkPicBean> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

    /**
     * 获取用户个人信息
     */
    public void getPersonInfo() {
        showLoading();
        ServiceManager.getApiService().getMyUserInfo()
                .enqueue(new AfkCallback<MyInfo>() {
                    @Override
                    public void onSafeResponse(Call<MyInfo> call, Response<MyInfo> response) {
                        if (response.body() != null) {
                            // The id and mobile are written to AfkConfig before the view is told,
                            // so code reading AfkConfig during getUserInfo sees this response's
                            // values.
                            AfkConfig.setUserId(response.body().getUserID());
                            AfkConfig.setUserMobile(response.body().getLoginMobile());
                            closeLoading();
                            getView().getUserInfo(response.body());
                        }

                    }

                    //服务异常
                    @Override
                    public void onSafeFailure(Call<MyInfo> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

    /**
     * 修改商户信息，无需审核----修改主页头像
     */
    public void updateMerchantWithoutAudit(String headImg) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("headImg", headImg);
        // The enterprise id is read from AfkConfig, not from the user info this presenter loads,
        // and the map carries only these two keys.
        map.put("id", AfkConfig.getEnterpriseId());
        ServiceManager.getApiService().updateMerchantWithoutAudit(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        // The view is notified before the loading indicator closes.
                        getView().saveSuccess();
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

}
