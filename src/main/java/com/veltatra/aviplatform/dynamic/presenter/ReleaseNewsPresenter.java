/*
 * Drives the publish-post screen: each public method sends one asynchronous request through
 * ServiceManager's API service and passes the parsed body to a matching ReleaseNewsView callback.
 * Four methods upload a single file as a multipart form part named "file". uploadsigleCover,
 * createTalkTopicsIamge and uploadCover all post to releasenewsIamge and differ only in which
 * callback gets the result, while uploadVideo posts to SubVideo. Every method except
 * supplierLiveStatus opens the loading indicator first and closes it in both the response and the
 * failure callback.
 */
package com.veltatra.aviplatform.dynamic.presenter;

import android.text.TextUtils;

import com.veltatra.commonlib.ToastUtils;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;
import com.veltatra.networkframe.bean.UpVideoBean;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:    发布动态的Presenter
 */
public class ReleaseNewsPresenter extends AbstractPresenter<ReleaseNewsPresenter.ReleaseNewsView> {

    public ReleaseNewsPresenter(ReleaseNewsView view) {
        super(view);
    }

    /**
     * Nothing is prepared at start; each request here is started by an explicit call from the
     * view.
     */
    @Override
    public void onStart() {

    }

    /**
     * 获取供应商权限
     */
    public void supplierLiveStatus() {
        // Only a non-null body that reports success reaches the view. A failed status, a missing
        // body or a network failure is dropped with no callback, message or loading change.
        ServiceManager.getApiService().supplierLiveApplication()
                .enqueue(new AfkCallback<AfkResponse<Integer>>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse<Integer>> call,
                                               Response<AfkResponse<Integer>> response) {
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // The Integer in data is unboxed into the int parameter of
                                // getsupplierLiveStatus.
                                getView().getsupplierLiveStatus(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse<Integer>> call, Throwable t) {
                    }
                });
    }

    /**
     * 请求发布动态的接口
     */

    public void releaseNews(String title, String description, String topicId, String imgs, String videoPic, String videoUrl,
                            String width, String height, String skuid,
                            String address, String latitudestring, String longitudestring, boolean isaddress) {

        // All values go into one map that is sent as the request parameters. Keys that are always
        // put are sent even when their value is null or empty.
        HashMap<String, Object> params = new HashMap<>();
        showLoading(false);

        params.put("title", title);
        params.put("description", description);
        params.put("imgs", imgs);
        params.put("topicId", topicId);
        params.put("videoPic", videoPic);
        // With isaddress false the three location keys are still sent, as empty strings, so the
        // request carries the same keys either way.
        if (isaddress) {
            params.put("address", address);
            params.put("latitude", latitudestring);
            params.put("longitude", longitudestring);
        } else {
            params.put("address", "");
            params.put("latitude", "");
            params.put("longitude", "");
        }

        params.put("videoUrl", videoUrl);
        // type is derived from videoUrl. TextUtils.isEmpty is true for null or zero length, giving
        // "1"; any other value, e.g. a returned video address, gives "2".
        params.put("type", TextUtils.isEmpty(videoUrl) ? "1" : "2");
        params.put("width", width);
        params.put("height", height);
        params.put("skuid", skuid);
        // Unlike the other callbacks here, this one forwards the body without checking it and
        // shows the success toast on every onSafeResponse. Only onSafeFailure skips functionData
        // and the toast.
        ServiceManager.getApiService().releasenews(params).enqueue(new AfkCallback<ReleaseNewsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {

                getView().functionData(response.body());
                ToastUtils.showToast("发布成功");
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable t) {
                // A failed publish just closes the loading indicator; the view gets no callback
                // and no message is shown.
                closeLoading();
            }
        });

    }


    /**
     * 上传单个图片的接口
     */
    public void uploadsigleCover(File file) {
        // Sends the whole file as the one form part "file", under the file's own name, and hands
        // the result to unloadcoversigle.
        showLoading(false);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The part body uses the multipart/form-data media type, the same MultipartBody.FORM
        // constant that was set as the builder type.
        RequestBody requestFile =
                MultipartBody.create(
                        MultipartBody.FORM, file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody requestBody = builder.build();
        ServiceManager.getApiService().releasenewsIamge(requestBody).enqueue(new AfkCallback<ReleaseNewsUploadFileBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsUploadFileBean> call, Response<ReleaseNewsUploadFileBean> response) {
                // With a null body the view is not called, but loading is still closed.
                if (response.body() != null) {
                    getView().unloadcoversigle(response.body());
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsUploadFileBean> call, Throwable t) {
                closeLoading();
            }
        });


    }


    /**
     * 上传图片的接口
     */
    public void createTalkTopicsIamge(File file) {
        // Builds the same single-part request as uploadsigleCover to the same endpoint. The only
        // difference is that the result goes to unloadImage.
        showLoading(false);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestFile =
                MultipartBody.create(
                        MultipartBody.FORM, file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody requestBody = builder.build();
        ServiceManager.getApiService().releasenewsIamge(requestBody).enqueue(new AfkCallback<ReleaseNewsUploadFileBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsUploadFileBean> call, Response<ReleaseNewsUploadFileBean> response) {
                if (response.body() != null) {
                    getView().unloadImage(response.body());
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsUploadFileBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 上传视频的封面图
     */
    public void uploadCover(File file) {
        // Same request again, with the result routed to the view's uploadCover callback.
        showLoading(false);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestFile =
                MultipartBody.create(
                        MultipartBody.FORM, file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody requestBody = builder.build();
        ServiceManager.getApiService().releasenewsIamge(requestBody).enqueue(new AfkCallback<ReleaseNewsUploadFileBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsUploadFileBean> call, Response<ReleaseNewsUploadFileBean> response) {
                if (response.body() != null) {
                    getView().uploadCover(response.body());
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsUploadFileBean> call, Throwable t) {
                closeLoading();
            }
        });

    }

    /**
     * 上传视频
     */
    public void uploadVideo(File file) {
        // Same form layout, but posted to SubVideo, and the result is typed as UpVideoBean.
        showLoading(false);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestFile =
                MultipartBody.create(
                        MultipartBody.FORM, file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody requestBody = builder.build();
        ServiceManager.getApiService().SubVideo(requestBody).enqueue(new AfkCallback<UpVideoBean>() {

            @Override
            public void onSafeResponse(Call<UpVideoBean> call, Response<UpVideoBean> response) {
                // Checks run left to right, so getCndFiles is called only on a non-null,
                // successful body. The view hears of the upload only when at least one entry came
                // back; otherwise loading just closes.
                if (response.body() != null && response.body().isSuccess() && response.body().getCndFiles() != null && response.body().getCndFiles().size() > 0) {
                    getView().uploadVideo(response.body());
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<UpVideoBean> call, Throwable t) {
                closeLoading();
            }
        });
    }


    /**
     * 请求话题的接口
     */

    public void talkTopics(String title) {
        // Fetches one fixed first page of up to 20 topics, filtered with isHot, status and mock
        // all "1", for the given title. Unlike TalkTopicSearchPresenter, no page state is kept, so
        // repeat calls always ask for page 1.
        HashMap<String, Object> params = new HashMap<>();
        // This is the only method in this presenter that passes true to showLoading.
        showLoading(true);
        params.put("title", title);
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        params.put("isHot", "1");
        params.put("mock", "1");
        params.put("status", "1");
        ServiceManager.getApiService().searchtalkTopics(params).enqueue(new AfkCallback<TalkTopicSearchBean>() {
            @Override
            public void onSafeResponse(Call<TalkTopicSearchBean> call, Response<TalkTopicSearchBean> response) {

                if (response.body() != null) {
                    getView().detalTopic(response.body());
                }
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<TalkTopicSearchBean> call, Throwable t) {
                closeLoading();
            }
        });

    }


    /**
     * Each callback is called from exactly one request method: functionData from releaseNews,
     * unloadcoversigle, unloadImage and uploadCover from the three image uploads, uploadVideo from
     * uploadVideo, detalTopic from talkTopics, getsupplierLiveStatus from supplierLiveStatus.
     */
    public interface ReleaseNewsView extends PresenterView<ReleaseNewsPresenter> {

        void functionData(ReleaseNewsBean Data);

        void unloadcoversigle(ReleaseNewsUploadFileBean uploadfilebean);

        void unloadImage(ReleaseNewsUploadFileBean cndFilesBean);

        void uploadCover(ReleaseNewsUploadFileBean cndFilesBean);

        void uploadVideo(UpVideoBean upVideoBean);

        void detalTopic(TalkTopicSearchBean talkTopicSearchBean);

        void getsupplierLiveStatus(int supplierStatus);

    }
}
