/*
 * Issues the four network requests of the verification screen and hands each result to the view.
 * Every request opens a loading indicator before it is enqueued and closes it in both callbacks.
 * Failures reach the view with no callback at all, and the response callback passes
 * response.body(), which may be null. The view chains uploadImage into jianceFornt for the front
 * image, and shenfenrenzheng into updateMerchantWithoutAudit on submit.
 */
package com.veltatra.aviplatform.home.authentication;

import android.text.TextUtils;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.ShenFenZhengForntBean;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class AuthenticationPresenter extends AbstractPresenter<AuthenticationPresenter.AuthenticationView> {
     public AuthenticationPresenter(AuthenticationView mView) {
          super(mView);
     }

     /**
      * Callbacks the view must implement. uploadCover receives the side value that was given to
      * uploadImage.
      */
     public interface AuthenticationView extends PresenterView<AuthenticationPresenter> {
         void uploadCover(ReleaseNewsUploadFileBean bean,int type);
         void renzhengshenfen(ReleaseNewsBean bean);
         void saveInfoSuccess();
         void jianceFornt(ShenFenZhengForntBean bean);
     }

     /**
      * Nothing is loaded on start; each request begins only when the view calls it.
      */
     @Override
     public void onStart() {

     }
    /*上传图片*/
    public void uploadImage(String fileName,final int type) {
        // An empty path returns before showLoading, so no indicator is left open.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        showLoading("");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //表单类型
        File file = new File(fileName);
        // The whole file becomes a multipart part named "file", carrying the file's own name.
        RequestBody imageBody = RequestBody.create(MultipartBody.FORM, file); //构建body
        builder.addFormDataPart("file", file.getName(), imageBody); //file
        MultipartBody multipartBody = builder.build();
        ServiceManager.getApiService().releasenewsIamge(multipartBody).enqueue(new AfkCallback<ReleaseNewsUploadFileBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsUploadFileBean> call, Response<ReleaseNewsUploadFileBean> response) {
                // type is final so this callback can capture it. It is returned unchanged so the
                // view knows which side the URL belongs to.
                getView().uploadCover(response.body(),type);
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsUploadFileBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /*身份证识别*/
     public void jianceFornt(String idForent,int type){
         HashMap<String, Object> params = new HashMap<String, Object>();
         showLoading();
         // type tells the service which side is being recognised (the activity sends 1 for the
         // front), and url is the uploaded image's address.
         params.put("type",type);
         params.put("url",idForent);
         ServiceManager.getApiService().jianceShenFenzheng(params).enqueue(new AfkCallback<ShenFenZhengForntBean>() {
             @Override
             public void onSafeResponse(Call<ShenFenZhengForntBean> call, Response<ShenFenZhengForntBean> response) {
                 getView().jianceFornt(response.body());
                 closeLoading();
             }

             @Override
             public void onSafeFailure(Call<ShenFenZhengForntBean> call, Throwable t) {
                 closeLoading();
             }
         });
     }

    /*实名认证*/
    public void shenfenrenzheng(String zmurl,String fmurl,String xingming,String shenfenzheng){
        HashMap<String, Object> params = new HashMap<String, Object>();
        showLoading();
        // type is always 2 in this request. The front and back URLs go in zmurl and fmurl, and the
        // name and number go in xm and card.
        params.put("type",2);
        params.put("zmurl",zmurl);
        params.put("fmurl",fmurl);
        params.put("xm",xingming);
        params.put("card",shenfenzheng);
        ServiceManager.getApiService().renzhengshenfen(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                getView().renzhengshenfen(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }


    /**直接修改商家的审核信息*/
    public void updateMerchantWithoutAudit() {
        showLoading();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sets the authentication flag for the user whose id is stored in AfkConfig.
        params.put("authenticationFlag", true);
        params.put("id", AfkConfig.getUserId(AfkApplication.getContext()));
        ServiceManager.getApiService().changeUserStateInfo(params).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                // The body is not inspected. Reaching this callback both notifies the view and
                // sets the local authentication flag.
                getView().saveInfoSuccess();
                AfkConfig.setAuthenticationflag(true);
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                closeLoading();
            }
        });
    }
}
