/*
 * Publishes or edits a live entry and backs the publish screen with image upload, topic search and
 * detail loading. publishLive maps its arguments to request keys and picks the create or the
 * update endpoint depending on whether dynamicId is empty. On success it notifies the view, shows
 * a toast and posts two CommonEvents on the default EventBus; on failure it resets the activity's
 * isClick to "can", so setPublishLiveActivity must be called before a publish can fail. The other
 * methods follow one pattern: show loading, enqueue, pass the body to a ReleaseNewsView method,
 * close loading.
 */
package com.veltatra.aviplatform.live.presenter;

import android.text.TextUtils;

import com.veltatra.aviplatform.live.PublishLiveActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PublishLivePresenter extends AbstractPresenter<PublishLivePresenter.ReleaseNewsView> {
    private PublishLiveActivity mActivity;

    public void setPublishLiveActivity(PublishLiveActivity publishLiveActivity) {
        this.mActivity = publishLiveActivity;
    }

    public PublishLivePresenter(ReleaseNewsView view) {
        super(view);
    }

    /**
     * Arguments go into the map unchanged; only the three location keys and isLookback depend on
     * the two boolean flags.
     */
    public void publishLive(String dynamicTitle, String content, String topicId, String images, String liveType, String address, String latitude, String longitude, String liveTime, String width, String height, boolean isCheckLocation, String lookbackDay, boolean isOpenLookback, String showPds, String showFb, String showType, String skuid, String dynamicId) {
        Map<String, Object> map = new HashMap<>();
        showLoading();
        map.put("title", dynamicTitle);//标题
        map.put("description", content);//描述
        map.put("livePic", images);//封面
        map.put("topicId", topicId);//话题
        // When location is unchecked, the three keys are still sent, as empty strings, rather than
        // being left out.
        if (isCheckLocation){
            map.put("address", address);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }else {
            map.put("address", "");
            map.put("latitude", "");
            map.put("longitude", "");
        }
        map.put("width", width);
        map.put("height", height);

        map.put("type", "3");
        map.put("liveType", liveType);
        map.put("liveTime", liveTime);
        map.put("showPassword", showPds);
        map.put("showFeibiao",showFb);
        map.put("showLiveType",showType);
        // true sends the integer 1 and false sends 2, while lookbackDay is sent whatever the flag
        // is.
        if (isOpenLookback){
            map.put("isLookback",1);
        }else {
            map.put("isLookback",2);
        }
        map.put("lookbackDay",lookbackDay);
        map.put("skuid", skuid);

        // A null or empty dynamicId creates a new entry; any other value edits that entry, which
        // is added under the key id.
        if (TextUtils.isEmpty(dynamicId)) { //发布
            Call<ReleaseNewsBean> call = ServiceManager.getApiService().releasenews(map);
            call.enqueue(new AfkCallback<ReleaseNewsBean>() {


                @Override
                public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                    getView().functionData(response.body());
                    ToastUtils.showToast("发布成功");
                    // Both events are posted before loading closes, release_work_success first and
                    // then close_activity, to listeners on the default bus.
                    EventBus.getDefault().post(new CommonEvent<>("release_work_success"));
                    EventBus.getDefault().post(new CommonEvent<>("close_activity"));
                    closeLoading();
                }

                @Override
                public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable e) {
                    // Resets the flag on the attached activity, which requires
                    // setPublishLiveActivity to have been called first.
                    mActivity.isClick = "can";
                    closeLoading();
                }
            });
        } else { //编辑
            // id is added only on the edit path, so a create request never carries it.
            map.put("id", dynamicId);
            Call<ReleaseNewsBean> call = ServiceManager.getApiService().updateLive(map);
            call.enqueue(new AfkCallback<ReleaseNewsBean>() {
                @Override
                public void onSafeResponse(Call<ReleaseNewsBean> call, Response<ReleaseNewsBean> response) {
                    getView().functionData(response.body());
                    ToastUtils.showToast("编辑成功");
                    EventBus.getDefault().post(new CommonEvent<>("release_work_success"));
                    EventBus.getDefault().post(new CommonEvent<>("close_activity"));
                    closeLoading();
                }

                @Override
                public void onSafeFailure(Call<ReleaseNewsBean> call, Throwable e) {
                    mActivity.isClick = "can";
                    closeLoading();
                }
            });
        }
    }

    //动态图片的上传
    public void uploadImage(File imagefile) {
        // Sends the file as one multipart form part named file, under the file's own name; the
        // part body uses the form media type rather than an image type.
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imgBody = MultipartBody.create(MultipartBody.FORM, imagefile);
        builder.addFormDataPart("file", imagefile.getName(), imgBody);
        MultipartBody multipartBody = builder.build();

        Call<ReleaseNewsUploadFileBean> call = ServiceManager.getApiService().releasenewsIamge(multipartBody);
        call.enqueue(new AfkCallback<ReleaseNewsUploadFileBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseNewsUploadFileBean> call, Response<ReleaseNewsUploadFileBean> response) {
                // The upload result goes to unloadImage, the view's handler for this call.
                getView().unloadImage(response.body());
                closeLoading();

            }

            @Override
            public void onSafeFailure(Call<ReleaseNewsUploadFileBean> call, Throwable e) {
                closeLoading();

            }
        });
    }


    //搜索话题数据
    public void talkTopics(String title) {
        // Only the title varies; paging (first page of 20) and the other filter values are fixed
        // and sent as strings.
        Map<String, Object> map = new HashMap<>();
        showLoading();
        map.put("title", title);
        map.put("pageIndex", "1");
        map.put("pageSize", "20");
        map.put("isHot", "1");
        map.put("mock", "1");
        map.put("status", "1");
        Call<TalkTopicSearchBean> call = ServiceManager.getApiService().searchtalkTopics(map);
        call.enqueue(new AfkCallback<TalkTopicSearchBean>() {
            @Override
            public void onSafeResponse(Call<TalkTopicSearchBean> call, Response<TalkTopicSearchBean> response) {
                getView().detalTopic(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<TalkTopicSearchBean> call, Throwable e) {
                closeLoading();
            }
        });
    }

    @Override
    public void onStart() {

    }

    public interface ReleaseNewsView extends PresenterView<PublishLivePresenter> {
        void functionData(ReleaseNewsBean body);

        void unloadImage(ReleaseNewsUploadFileBean body);

        void detalTopic(TalkTopicSearchBean body);

        void liveDetail(DynamicDetailBean body);
    }


    /**
     * Makes the same request as LiveDetailPresenter.getLiveDetail, except that the user id is
     * looked up with BaseApplication's context; the result goes to this view's liveDetail.
     */
    public void getLiveDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        showLoading(false);
        map.put("id", id);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("userId",AfkConfig.getUserId(BaseApplication.getAppContext()));
        Call<DynamicDetailBean> call = ServiceManager.getApiService().dynamicdetail(map);
        call.enqueue(new AfkCallback<DynamicDetailBean>() {
            @Override
            public void onSafeResponse(Call<DynamicDetailBean> call, Response<DynamicDetailBean> response) {
                getView().liveDetail(response.body());
                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<DynamicDetailBean> call, Throwable e) {
                closeLoading();
            }
        });
    }

}
