/*
 * Backs a web-page screen by renewing the login tokens and uploading images the user picked, one
 * at a time, with results reported through IWebFragView. upLoadImages turns each picked file into
 * its own multipart body and picks an endpoint by tag. It then starts a chain in which each
 * finished request triggers the request for the next image at mIndex. Both upload methods share
 * the fields list, picList and mIndex, so only one batch should run at a time, and starting a
 * batch resets all three. A successful refresh stores the tokens through AfkConfig, while an empty
 * response body posts a logout event instead.
 */
package com.veltatra.aviplatform.webview;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkObserver;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.TokenBean;
import com.veltatra.networkframe.bean.UpLoadPicBean;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class WebFragPresenter extends AbstractPresenter<WebFragPresenter.IWebFragView>{
    /**
     * 多张图片上传构造数据
     */
    private ArrayList<MultipartBody> list;
    /**
     * Collects the data value of each successful upload, in the order the responses arrive; it is
     * handed to the view when the batch ends.
     */
    private ArrayList<String> picList;
    /**
     * Position in list of the image being uploaded; it advances after every response, successful
     * or not, and the batch ends when it equals list.size().
     */
    private int mIndex;

    public WebFragPresenter(IWebFragView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    //刷新Token
    public void refreshToken() {
        // Builds a refresh-token grant form from the stored refresh token plus the fixed client id
        // and client secret fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", AfkConfig.getRefreshToken(BaseApplication.getAppContext()));
        params.put("client_id", "app");
        params.put("client_secret", "CLIENT_SECRET_PLACEHOLDER");

        ServiceManager.getApiService().getRefreshToken(params).enqueue(new AfkCallback<TokenBean>() {
            @Override
            public void onSafeResponse(Call<TokenBean> call, Response<TokenBean> response) {

                // A missing body is treated as an ended session: a logout event is posted on the
                // EventBus and neither view callback is called.
                if (response.body() == null){
                    EventBus.getDefault().post(new CommonEvent<String>("exit_login"));
                    return;
                }
                // Both the success flag and the fixed result code must match; any other parsed
                // response goes to refreshTokenFail.
                if (response.body().isSuccess() && response.body().getCode().equals("000000")){
                    if (response.body().getData() != null){
                        // All three tokens are replaced before the view is told, so
                        // refreshTokenSuccess already sees the new values.
                        AfkConfig.setUToken(response.body().getData().getUtoken());
                        AfkConfig.setAccessToken(response.body().getData().getAccess_token());
                        AfkConfig.setRefreshToken(response.body().getData().getRefresh_token());
                        getView().refreshTokenSuccess();
                    }
                }
                else {
                    getView().refreshTokenFail();
                }
            }

            @Override
            public void onSafeFailure(Call<TokenBean> call, Throwable t) {
                // Network or conversion failures end the same way as a rejected refresh.
                getView().refreshTokenFail();
            }
        });

    }

    //开始调用多张图片择上传，用来获取上传图片的路径
    public void setSelectImageItems(String tag, ArrayList<ImageItem> list) {
        upLoadImages(tag, list);
    }


    /*
     *  上传多张图片
     *
     * */
    public void upLoadImages(String tag, ArrayList<ImageItem> images){
        // Resets the shared batch state so a new batch starts from the first image with an empty
        // result list.
        mIndex = 0;

        if (list==null){
            list = new ArrayList<>();
        }
        list.clear();
        if (picList == null){
            picList = new ArrayList<>();
        }
        picList.clear();

        // Each image gets its own form body with a single part, whose part name and file name are
        // both the file's name, so the server receives one request per image; for example, three
        // images give three bodies and three requests.
        for (int i = 0; i < images.size(); i++) {

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(images.get(i).path);
            RequestBody body = MultipartBody.create(MultipartBody.FORM, file);
            builder.addFormDataPart(file.getName(), file.getName(), body);
            list.add(builder.build());

        }

        // The tag chooses the route: "invoice" goes to INVOICE_VOUCHER, "voucher" goes to
        // LOGISTICS, and any other tag is passed to uploadUserImage together with the stored user
        // ID.
        if ("invoice".equals(tag)  ){
            uploadNormalRequest(ServiceManager.INVOICE_VOUCHER);
        }
        else if ("voucher".equals(tag) ){
            uploadNormalRequest(ServiceManager.LOGISTICS);
        }else {
            uploadNeedUserIdRequest(tag);
        }

    }

    /*
    *
    *
    * 正常上传的请求方式
    *
    *
    * */
    public void uploadNormalRequest(String mUploadPicUrl){
        // Runs one blocking execute() on the io scheduler for the image at mIndex and delivers the
        // response on the main thread; an exception thrown here reaches onError.
        Observable.create(new ObservableOnSubscribe<Response<UpLoadPicBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<UpLoadPicBean>> emitter) throws Exception {

                emitter.onNext(ServiceManager.getApiService().uploadPics(mUploadPicUrl,list.get(mIndex)).execute());

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AfkObserver<Response<UpLoadPicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown again for every image in the chain and is only closed
                        // after the last response or on error.
                        showLoading("", false);
                    }

                    @Override
                    public void onNext(Response<UpLoadPicBean> adResponse) {
                        super.onNext(adResponse);
                        // A response without a body or without success adds nothing to picList,
                        // yet the chain still moves on, so the result can be shorter than the
                        // picked list.
                        if (adResponse.body() != null && adResponse.body().isSuccess()){
                            picList.add(adResponse.body().getData());
                        }

                        // Example: with two images, the first response moves mIndex to 1 and calls
                        // this method again; the second moves it to 2, which equals list.size(),
                        // so loading closes and picList goes to the view.
                        mIndex++;
                        if (mIndex == list.size()){
                            Logger.log("mIndex:" + mIndex + ",listsize:" + list.size());
                            closeLoading();
                            getView().getUpLoadSucceeUrl(picList);
                        }else {
                            uploadNormalRequest(mUploadPicUrl);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // An error ends the chain: no further images are sent and
                        // getUpLoadSucceeUrl is not called.
                        showToast("上传出现异常!");

                        closeLoading();

                    }
                });

    }




    /*
     *
     *
     * 需要传递用户ID的请求方式
     *
     *
     * */
    public void uploadNeedUserIdRequest(String tag){
        // Same step-by-step chain as uploadNormalRequest, but each request carries the tag and the
        // stored user ID instead of a fixed upload address.
        Observable.create(new ObservableOnSubscribe<Response<UpLoadPicBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<UpLoadPicBean>> emitter) throws Exception {

                emitter.onNext(ServiceManager.getApiService().uploadUserImage(tag, AfkConfig.getUserId(AfkApplication.getContext()),list.get(mIndex)).execute());

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AfkObserver<Response<UpLoadPicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading("", false);
                    }

                    @Override
                    public void onNext(Response<UpLoadPicBean> adResponse) {
                        super.onNext(adResponse);
                        if (adResponse.body() != null && adResponse.body().isSuccess()){
                            picList.add(adResponse.body().getData());
                        }

                        mIndex++;
                        if (mIndex == list.size()){
                            closeLoading();
                            getView().getUpLoadSucceeUrl(picList);
                        }else {
                            // Recurses with the same tag so every image in the batch goes to the
                            // same place.
                            uploadNeedUserIdRequest(tag);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        showToast("上传出现异常!");

                        closeLoading();

                    }
                });

    }


    //  webview 的回调接口

    public interface IWebFragView extends PresenterView<WebFragPresenter> {

        /**
         * Receives picList after the last response; it holds only the data of successful uploads.
         */
        void getUpLoadSucceeUrl(List<String> list);

        void refreshTokenSuccess();

        void refreshTokenFail();
    }
}
