/*
 * Screen for composing and publishing a video post. The user picks or records a video, gets a
 * cover, types a title and an optional body, and may attach a topic, a goods item and the current
 * location. A chosen video is size-checked, thumbnailed and uploaded through ReleaseNewsPresenter.
 * That upload's callback then compresses the thumbnail and uploads it as the cover, and each
 * callback writes its URL into fields such as videoUrl and videoCover. The create tap publishes
 * only once videoUrl, videoCover and a non-blank title are set, and the screen closes when the
 * publish result carries code "000000" or a success event arrives. Picker, camera and topic
 * results return through onActivityResult keyed by request code, while goods selection and
 * recorded paths arrive as EventBus events in receEvent.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.adapter.ReleaseNewsTopicAdapter;
import com.veltatra.aviplatform.dynamic.presenter.ReleaseNewsPresenter;
import com.veltatra.aviplatform.dynamic.util.CompressionPredicate;
import com.veltatra.aviplatform.dynamic.util.ConvertUtil;
import com.veltatra.aviplatform.dynamic.util.Luban;
import com.veltatra.aviplatform.dynamic.util.OnCompressListener;
import com.veltatra.aviplatform.dynamic.util.VideoBean;
import com.veltatra.aviplatform.dynamic.util.VideoThumbUtils;
import com.veltatra.aviplatform.good.ChooseGoodActivity;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.image.GlideLoader;
import com.veltatra.aviplatform.image.ImagePickerVideo;
import com.veltatra.aviplatform.live.dialog.ApplyLiveDialog;
import com.veltatra.aviplatform.live.dialog.ApplyReviewDialog;
import com.veltatra.aviplatform.utils.PictureSelectUtils;
import com.veltatra.aviplatform.utils.SoftInputUtils;
import com.veltatra.aviplatform.widget.EnlargePicActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.AppInfoUtil;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.ChooseH5GoodBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;
import com.veltatra.networkframe.bean.UpVideoBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.ToggleButton;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.util.ProviderUtil;
import com.lzy.imagepicker.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe 创建视频
 */
public class ReleaseNewsActivity extends BaseActivity<ReleaseNewsPresenter> implements ReleaseNewsPresenter.ReleaseNewsView {
    @BindView(R.id.activity_release_news_back)
    ImageView           activity_release_news_back;
    @BindView(R.id.activity_release_news_select)
    ImageView           activity_release_news_select;
    @BindView(R.id.activity_release_parentrelayout)
    RelativeLayout      activity_release_parentrelayout;
    @BindView(R.id.select_goode_image)
    ImageView           select_goode_image;
    @BindView(R.id.select_goode_title)
    TextView            select_goode_title;
    @BindView(R.id.release_news_content)
    EditText            release_news_content;
    @BindView(R.id.release_news_contentshuzi)
    TextView            release_news_contentshuzi;
    @BindView(R.id.activity_release_news_selectvideo_delete)
    ImageView           activity_release_news_selectvideo_delete;
    @BindView(R.id.activity_release_news_selectvideo)
    ImageView           activity_release_news_selectvideo;
    @BindView(R.id.activity_release_news_selectvideorelayout2)
    RelativeLayout      activity_release_news_selectvideorelayout2;
    @BindView(R.id.activity_release_news_selectvideopic_delete)
    ImageView           activity_release_news_selectvideopic_delete;
    @BindView(R.id.activity_release_news_selectvideopic)
    ImageView           activity_release_news_selectvideopic;
    @BindView(R.id.activity_release_news_selectvideorelayout)
    RelativeLayout      activity_release_news_selectvideorelayout;
    @BindView(R.id.activity_releasenews_title_ed)
    EditText            activity_releasenews_title_ed;
    @BindView(R.id.activity_releasenews_title_clearicon)
    ImageView           activity_releasenews_title_clearicon;
    @BindView(R.id.activity_releasenews_title_zishu)
    TextView            activity_releasenews_title_zishu;
    @BindView(R.id.activity_releasenews_create)
    TextView            activity_releasenews_create;
    @BindView(R.id.activity_release_news_selectvideolayout)
    LinearLayout        activity_release_news_selectvideolayout;
    @BindView(R.id.activity_release_topic_recylerview)
    RecyclerView        activity_release_topic_recylerview;
    @BindView(R.id.activity_releasenews_talktopicContent)
    TextView            activity_releasenews_talktopicContent;
    @BindView(R.id.activity_releasenews_selecttalktopic)
    RelativeLayout      activity_releasenews_selecttalktopic;
    @BindView(R.id.activity_release_relayout)
    RelativeLayout      activityReleaseRelayout;
    @BindView(R.id.btn_laction_notice)
    ToggleButton        btnLactionNotice;
    @BindView(R.id.activity_releasenews_addresstext)
    TextView            activity_releasenews_addresstext;
    @BindView(R.id.open_live)
    TextView            openLive;
    private String addresssType = "unselect";  //是选位置
    private TencentLocationManager locationManager;
    @BindView(R.id.activity_releasenews_selectgoods)
    LinearLayout activity_releasenews_selectgoods;


    private PictureSelectUtils  pictureSelectUtils;
    private String              mLocationProvider;
    /**
     * Request code for the video picker opened by selectPicture. The other launches here use
     * literals: 312 for photo capture, 313 for the topic screen, 374 for the cover picker and 909
     * for video capture.
     */
    private static final int    REQUEST_SELECT_IMAGES_CODE = 1;
    private ReleaseNewsPresenter releaseNewsPresenter;
    private ReleaseNewsTopicAdapter releaseNewsTopicAdapter;
    private int            screenWidth;
    /**
     * Set from the topic screen result (313) and cleared by toTopicTitle when given an empty
     * title. It is passed as-is to releaseNews, so it is sent as an empty string when no topic was
     * chosen.
     */
    public  String topicId= "";
    /**
     * The three goods fields are filled from the "release_choose_good_single" event. Of them, only
     * goodsId is passed to releaseNews, and it stays empty until a good is chosen.
     */
    public  String goodsId = "";
    public  String goodsImg="";
    public String goodstitle="";
    private String addressStr=""; //地址
    /**
     * latitude starts as null while longitude starts empty. Both are filled only by a successful
     * getAddress callback and are passed to releaseNews together with addressStr.
     */
    private String latitude;
    private String longitude = "";
    /**
     * Local path of the thumbnail taken from the chosen video. The uploadVideo callback compresses
     * and uploads it, after which the server URL is held in videoCover.
     */
    private String videoPic = "";
    /**
     * Local path of the current video, handed to YuLanVideoActivity as "videoPath" for preview.
     * The delete button leaves it unchanged, while the preview tap is gated on videoUrl.
     */
    private String shipinlujing = "";
    /**
     * 话题列表
     */
    private List<TalkTopicSearchBean.DataBean.ListBean> topicList = new ArrayList<>();

    Gson gson = new Gson();

    /**
     * Set only by the uploadVideo callback. Its emptiness gates both the preview tap and the
     * create tap.
     */
    private String videoUrl = ""; //视频URl
    /**
     * Cover URL returned by either cover-upload callback. The cover tile uses it to decide between
     * opening the picker (when empty) and enlarging the current cover.
     */
    private String videoCover = ""; //视频封面
    private String shipinKuan=""; //视频宽
    private String shipinGao="";  //视频高
    /**
     * Output file shared by takePicture (.jpg) and startOpenCameraVideo (.mp4). The 312 and 909
     * result branches read it, so they rely on the matching launch having set it on this same
     * instance.
     */
    private File takeImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_news);
        setStatusBarColor(R.color.c_ffffff);
        // bind must run after setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
        releaseNewsPresenter = new ReleaseNewsPresenter(this);
        // With HORIZONTAL orientation, the span count of 2 gives two rows that scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        activity_release_topic_recylerview.setLayoutManager(staggeredGridLayoutManager);
        // Registration lets receEvent get goods, recording and success events. The topic query
        // below uses an empty keyword, and its result arrives in detalTopic.
        regEventBus();
        releaseNewsPresenter.talkTopics("");
        function();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        //修改视频的宽高
        int imageroundRadius = (int) ((screenWidth - getResources().getDimension(R.dimen.dp_40))/3);
        LinearLayout.LayoutParams linearLayout= new LinearLayout.LayoutParams(imageroundRadius, imageroundRadius);
        linearLayout.rightMargin = Utils.dp2px(this,10);
        activity_release_news_selectvideorelayout.setLayoutParams(linearLayout);
        // This single params object, with its 10 dp right and top margins, is set on both the
        // cover image and the video image below, so any later change to it affects both views.
        RelativeLayout.LayoutParams relativeLayout= new RelativeLayout.LayoutParams(imageroundRadius, imageroundRadius);
        relativeLayout.rightMargin = Utils.dp2px(this,10);
        relativeLayout.topMargin = Utils.dp2px(this,10);
        activity_release_news_selectvideopic.setLayoutParams(relativeLayout);
        LinearLayout.LayoutParams linearLayout2= new LinearLayout.LayoutParams(imageroundRadius, imageroundRadius);
        activity_release_news_selectvideorelayout2.setLayoutParams(linearLayout2);
        activity_release_news_selectvideo.setLayoutParams(relativeLayout);

        // The create button starts in the grey style. The title watcher and the cover-upload
        // callbacks switch the style, but the create tap still checks the fields itself.
        activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
        activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
        btnLactionNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Switching on requests location permission and then fetches or reuses the
                // address; switching off only hides the address text.
                functionAddress(on);
            }
        });
    }

//页面销毁必须归零
    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsId = "";
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe
    public void receEvent(CommonEvent event) {
        // Dispatches on the event key. The goods branch casts data to ChooseH5GoodBean, and the
        // recording branch casts it to a file path String.
        if (event.equals("release_choose_good_single")) { //选择商品
            ChooseH5GoodBean chooseH5GoodBean = (ChooseH5GoodBean) event.data;
            goodsImg = chooseH5GoodBean.getGoodsImg();
            goodstitle = chooseH5GoodBean.getGoodstitle();
            goodsId = chooseH5GoodBean.getGoodsId();
            ImageLoader.loadCropCornImage(select_goode_image, goodsImg, 10);
            select_goode_title.setText(goodstitle);
            Logger.log("接收：" + goodsId);
        } else if (event.equals("record_video")) { //录制视频
            String path = (String) event.data;
            File file = new File(path);
            Logger.log("拍摄视频大小:" + file.length());
            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A larger file is rejected with a
            // toast before any video field changes, so the earlier selection stays intact.
            if (file.length() > 20 * 1024 * 1024) {
                ToastUtils.showToast("上传视频最大不超过20M");
                return;
            }
            // The thumbnail path and dimensions are stored before the upload starts, because the
            // cover upload is chained from the uploadVideo callback and reads videoPic.
            VideoBean videoBean = VideoThumbUtils.getVideoThumbnail(this, path);
            videoPic = videoBean.thumbPath;
            shipinlujing = path;
            shipinKuan= videoBean.width+"";
            shipinGao = videoBean.height+"";

            Logger.log("videoPic:" + videoPic + ",width:" + videoBean.width + ",height:" + videoBean.height);
            releaseNewsPresenter.uploadVideo(file);
        } else if (event.equals("release_choose_good_single")) { //选择商品
            String image = (String) event.data;
        } else if (event.equals("release_work_success")) { //创建作品成功
            finish();
        }
    }

    @OnClick({R.id.activity_release_news_back, R.id.activity_release_news_select, R.id.activity_release_news_selectvideo_delete, R.id.activity_releasenews_selectgoods, R.id.activity_release_news_selectvideo, R.id.activity_release_news_selectvideopic, R.id.activity_release_news_selectvideopic_delete, R.id.activity_releasenews_create, R.id.activity_releasenews_title_clearicon, R.id.activity_releasenews_selecttalktopic,R.id.open_live})
    public void onViewClicked(View view) {
        // One handler for every bound tap, dispatched on the view id.
        switch (view.getId()) {
            case R.id.activity_release_news_back:
                finish();
                break;
            case R.id.activity_release_news_select:
                SoftInputUtils.hideSoftInput(getWindow());
                // Built lazily on the first tap and then reused, anchored to the parent layout.
                if (pictureSelectUtils == null) {
                    pictureSelectUtils = new PictureSelectUtils(this, activity_release_parentrelayout);
                }
                pictureSelectUtils.openWindow();
                break;
            case R.id.activity_release_news_selectvideo_delete:
                // Deleting the video clears the URL, cover, thumbnail and size fields, restores
                // both placeholders, hides the video row and shows the select button again.
                // shipinlujing keeps its value.
                activity_release_news_selectvideo_delete.setVisibility(View.GONE);
                activity_release_news_selectvideopic_delete.setVisibility(View.GONE);
                activity_release_news_selectvideolayout.setVisibility(View.GONE);
                activity_release_news_selectvideo.setImageResource(R.drawable.icon_select_picture);
                activity_release_news_selectvideopic.setImageResource(R.drawable.icon_select_picture);
                videoUrl = "";
                videoCover = "";
                videoPic = "";
                shipinKuan = "";
                shipinGao = "";
                activity_release_news_select.setVisibility(View.VISIBLE);
                activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
                activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
                break;
            case R.id.activity_release_news_selectvideo:
                // Preview opens only after the upload has produced a URL, yet it plays the local
                // file in shipinlujing.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(ReleaseNewsActivity.this, YuLanVideoActivity.class);
                    intent.putExtra("videoPath", shipinlujing);
                    startActivity(intent);
                }
                break;
            case R.id.activity_releasenews_selectgoods:
                ChooseGoodActivity.jumpTo(ReleaseNewsActivity.this, "");
                break;
            case R.id.activity_releasenews_selecttalktopic:
                Intent intent = new Intent(ReleaseNewsActivity.this, SelectTalkTopicActivity.class);
                // The topic screen returns topicTitle and topicId under 313, handled in
                // onActivityResult.
                startActivityForResult(intent, 313);
                break;
            case R.id.activity_releasenews_title_clearicon:
                // Clearing the title also resets the counter to 0/50 directly, alongside the
                // watcher's own update.
                activity_releasenews_title_ed.setText("");
                activity_releasenews_title_zishu.setText("0/50");
                activity_releasenews_title_clearicon.setVisibility(View.GONE);
                break;
            case R.id.activity_release_news_selectvideopic_delete:  //删除视频封面
                // Only the cover is dropped and videoUrl remains, so the create tap now stops at
                // the cover check until a new cover is uploaded.
                videoPic = "";
                videoCover="";
                activity_release_news_selectvideopic_delete.setVisibility(View.GONE);
                activity_release_news_selectvideopic.setImageResource(R.drawable.icon_select_picture);
                activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
                activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
                break;
            case R.id.activity_release_news_selectvideopic:
                // With no cover yet, a single-image picker opens with request 374; otherwise the
                // current cover is shown enlarged.
                if(videoCover.equals("")){
                    ImagePickerVideo.getInstance().setTitle("选择图片或视频")
                            .showCamera(false)
                            .showImage(true)
                            .showVideo(false)
                            .filterGif(false)
                            .setMaxCount(1)
                            .setSingleType(true)
                            .setImagePaths(new ArrayList<>())
                            .setImageLoader(new GlideLoader())
                            .start(ReleaseNewsActivity.this, 374);
                }else{
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(videoCover);
                    EnlargePicActivity.jumpTo(ReleaseNewsActivity.this, strings, 0);

                }

                break;
            case R.id.activity_releasenews_create: //创建作品
                // The checks run in order: video URL, then cover, then trimmed title. The first
                // one missing shows its toast and stops the tap. The body may be empty.
                if (TextUtils.isEmpty(videoUrl)) {
                    ToastUtils.showToast("请选择视频");
                    return;
                }
               if(TextUtils.isEmpty(videoCover)){
                   ToastUtils.showToast("请选择视频封面");
                   return;
               }

                if (TextUtils.isEmpty(activity_releasenews_title_ed.getText().toString().trim())) {
                    ToastUtils.showToast("请输入标题");
                    return;
                }
                // The title is sent untrimmed and the fourth argument is always an empty string.
                // The toggle state goes last, so the address fields are sent even when the toggle
                // is off.
                releaseNewsPresenter.releaseNews(activity_releasenews_title_ed.getText().toString(),release_news_content.getText().toString(),
                        topicId,"",videoCover,videoUrl,shipinKuan,shipinGao,goodsId,addressStr,latitude,longitude,btnLactionNotice.isToggleOn());
                break;
            case R.id.open_live: //先判断是否审核通过，如果通过跳转推流页面
             // The live status comes back through getsupplierLiveStatus.
             mPresenter.supplierLiveStatus();
                break;
        }
    }
    //打开直播相关
    @Override
    public void getsupplierLiveStatus(int status) {
        // Statuses 1 to 4 each lead to a dialog or a jump; any other value does nothing.
        if(status == 1){ //审核中
            new ApplyReviewDialog(this).show();
        }else if(status == 2 || status == 4){//2申请失败或4解禁
            new ApplyLiveDialog(this,status).show();
        }else if(status== 3){
            // For status 3, the live-type screen opens only if the stored authentication flag is
            // set. Otherwise a dialog offers to open AuthenticationActivity, and cancel does
            // nothing.
            if(AfkConfig.getAuthenticationflag(this)){
                ChooseLiveTypeActivity.jumpTo(this);
            }else{
                new CommonChooseDialog(this, new CommonChooseDialog.ClickChooseListener() {
                    @Override
                    public void ClickOk() {
                        AuthenticationActivity.jumpTo(ReleaseNewsActivity.this,"");
                    }

                    @Override
                    public void ClickCancal() {

                    }
                },"您未进行实名认证，无法创建直播间！","取消","去认证").show();
            }
        }
    }

    /**
     * 拍摄
     */

    public void takePicture() {
        // Starts the camera for a still photo with request 312, so the full image is written into
        // takeImageFile.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Nothing happens if no app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 判断存储卡是否可以用，可用进行存储
            if (Utils.existSDCard())
                takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            else
                takeImageFile = Environment.getDataDirectory();
            // The base is DCIM/camera on external storage when a card exists, else the data
            // directory. createFile adds the IMG_ prefix and .jpg suffix; if it returns null, the
            // camera still starts, just without EXTRA_OUTPUT.
            takeImageFile = ImagePicker.createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                // 默认情况下，即不需要指定intent.putExtra(MediaStore.EXTRA_OUTPUT,
                // uri);
                // 照相机有自己默认的存储路径，拍摄的照片将返回一个缩略图。如果想访问原始图片，
                // 可以通过dat extra能够得到原始图片位置。即，如果指定了目标uri，data就没有数据，
                // 如果没有指定uri，则data就返回有数据！
                Uri uri;
                // Up to API 23 a file Uri is passed. Later versions use a FileProvider content Uri
                // and grant read and write on it to every activity that can take the intent, so
                // the camera app is able to write to it.
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(takeImageFile);
                } else {
                    uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), takeImageFile);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                Log.e("imgpicker", ProviderUtil.getFileProviderName(this));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(intent, 312);
        }
    }

    /**
     * 录制视频
     */

    public void RecordVideo() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one true only when both audio and camera are granted. A denial of
        // either yields false and the settings dialog.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    RecordVideoActivity.jumpTo(ReleaseNewsActivity.this, "");
                } else {  //拒绝后再次点击
                    new CommonChooseDialog(ReleaseNewsActivity.this, new CommonChooseDialog.ClickChooseListener() {
                        @Override
                        public void ClickOk() {
                            // Opens this app's system details page so the user can turn
                            // permissions on by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", AppInfoUtil.getAppPkgName(ReleaseNewsActivity.this), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void ClickCancal() {

                        }
                    }, "请开启相关权限否则部分功能无法使用!", "取消", "去开启").show();
                }
            }
        });
    }

    /**
     * 压缩功能
     */
    public void compress(String path, String type) {
        Log.e("aaaxxxddd", "type===" + type);
        Log.e("aaaxxxddd", "string===" + path);

        // Compresses one image and uploads the result. Type "封面" sends it to uploadsigleCover; any
        // other value, including "" and "视频", sends it to uploadCover.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // This predicate keeps empty paths and GIFs (by case-insensitive suffix)
                        // out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("aaaxxxddd", "file===" + file);
                        if (type.equals("封面")) {
                            releaseNewsPresenter.uploadsigleCover(file);
                        } else {
                            releaseNewsPresenter.uploadCover(file);
                        }
                    }

                    // Failures are only logged, so no upload happens and videoCover keeps its
                    // earlier value.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("aaaxxxddd", "显示===" + e.getMessage());
                    }
                }).launch(); //启动压缩
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video row and both tile images are reset before resultCode is checked, so even a
        // cancelled photo capture clears them, though no field changes. A taken photo is
        // compressed and uploaded through uploadCover.
        if (requestCode == 312) {
            activity_release_news_selectvideolayout.setVisibility(View.GONE);
            activity_release_news_selectvideo.setImageResource(R.drawable.icon_select_picture);
            activity_release_news_selectvideopic.setImageResource(R.drawable.icon_select_picture);
            if (resultCode == Activity.RESULT_OK) {
                //拍照完成进行图片压缩
                compress(takeImageFile.getPath(),"");
            }
        } else if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) { //选择视频
            // Only the first selected path is used. A path not ending in .mp4 is treated as an
            // image and sent through compress to uploadCover; a video takes the same size check
            // and upload path as the recording event.
            ArrayList<String> strings = data.getStringArrayListExtra(ImagePickerVideo.EXTRA_SELECT_ITEMS);
            String s = strings.get(0);
            Log.e("aaasssddd", "path======path===" + s);
            if (!s.endsWith(".mp4")) {
                compress(s,"");
            } else {
                File file = new File(s);
                Logger.log("视频大小:" + file.length());
                if (file.length() > 20 * 1024 * 1024) {
                    ToastUtils.showToast("上传视频最大不超过20M");
                    return;
                }
                VideoBean videoBean = VideoThumbUtils.getVideoThumbnail(this, s);
                videoPic = videoBean.thumbPath;
                shipinlujing = s;
                shipinKuan= videoBean.width+"";
                shipinGao = videoBean.height+"";
                Logger.log("videoPic:" + videoPic + ",width:" + videoBean.width + ",height:" + videoBean.height);
                releaseNewsPresenter.uploadVideo(file);
            }
        }else if(requestCode == 374 && resultCode == Activity.RESULT_OK){
            ArrayList<String> strings = data.getStringArrayListExtra(ImagePickerVideo.EXTRA_SELECT_ITEMS);
            // Cover picks ending in .mp4 are ignored; images go through compress with type "封面".
            String s = strings.get(0);
            if (!s.endsWith(".mp4")) {
                compress(s,"封面");
            }
        }else if(requestCode == 313){ //获取创建的话题
            if (resultCode == Activity.RESULT_OK) {
                String title = data.getStringExtra("topicTitle");
                // topicId is replaced by whatever the topic screen returns. An empty title shows
                // blank text, but the tag view is still made visible.
                topicId =  data.getStringExtra("topicId");
                if (TextUtils.isEmpty(title)) {
                    activity_releasenews_talktopicContent.setText("");
                } else {
                    activity_releasenews_talktopicContent.setText("#" + title + "#");
                }
                activity_releasenews_talktopicContent.setVisibility(View.VISIBLE);
                // Entries whose id equals topicId are flagged select and the rest unselect.
                // Nothing is refreshed when no topics were loaded.
                if (topicList.size() > 0) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getId().equals(topicId)) {
                            topicList.get(i).setIsSelect("select");

                        } else {
                            topicList.get(i).setIsSelect("unselect");
                        }
                    }
                    setTopicAdapter();
                }
            }
        }else if(requestCode == 909 && resultCode == Activity.RESULT_OK){
            //拍摄视频
            File file = ConvertUtil.compressImage(ThumbnailUtils.createVideoThumbnail(takeImageFile.getPath(),
                    MediaStore.Video.Thumbnails.MICRO_KIND), "test.png");
            // The micro thumbnail of the captured video is saved through ConvertUtil as test.png
            // and announced with a media-scan broadcast; its path becomes videoPic.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            videoPic = file.getPath();
            // A non-empty thumbnail path leads to reading the captured file's dimensions and
            // uploading it, with no size limit applied on this path. An empty one shows that the
            // video cannot be used.
            if (!TextUtils.isEmpty(videoPic)) {
                shipinlujing = takeImageFile.getPath();
                VideoBean videoBean = VideoThumbUtils.getVideoThumbnail(this, takeImageFile.getPath());
                shipinKuan= videoBean.width+"";
                shipinGao = videoBean.height+"";
                releaseNewsPresenter.uploadVideo(takeImageFile);
            } else {
                ToastUtils.toast("该视频不可用");
            }
        }else if(requestCode == 343){
            // Request 343 reloads the goods image from goodsImg with radius argument 5, whereas
            // the goods event branch uses 10.
            ImageLoader.loadCropCornImage(select_goode_image, goodsImg, 5);

        }

    }

    /**
     * 选择视频
     */
    public void selectPicture() {
        // Opens a single-item, video-only picker with earlier selections cleared; the result
        // returns under REQUEST_SELECT_IMAGES_CODE.
        ImagePickerVideo.getInstance().setTitle("选择视频")
                .showCamera(false)
                .showImage(false)
                .showVideo(true)
                .filterGif(false)
                .setMaxCount(1)
                .setSingleType(true)
                .removeAll()
                .setImageLoader(new GlideLoader())
                .start(ReleaseNewsActivity.this, REQUEST_SELECT_IMAGES_CODE);
    }

    /**
     * 启动Activity
     *
     * @param context 上下文对象
     * @param tag     跳转Tag
     */
    public static void jumpTo(Context context, String tag) {
        Intent intent = new Intent(context, ReleaseNewsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 标题和内容输入框的字数监听
     */
    public void function() {
        // The title watcher switches the create style and the clear icon on title emptiness alone,
        // regardless of video or cover. It also shows the count against 50, so typing 12
        // characters shows 12/50.
        activity_releasenews_title_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    activity_releasenews_create.setTextColor(Color.parseColor("#ffffff"));
                    activity_releasenews_create.setBackgroundResource(R.drawable.live_push);
                    activity_releasenews_title_clearicon.setVisibility(View.VISIBLE);
                } else {
                    activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
                    activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
                    activity_releasenews_title_clearicon.setVisibility(View.GONE);
                }
                activity_releasenews_title_zishu.setText(length + "/50");
            }
        });
        release_news_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Body counter against 2000; for example, 150 characters show 150/2000. Neither
                // watcher blocks longer input.
                release_news_contentshuzi.setText(length + "/2000");
            }
        });
    }

    /**
     * 发布动态返回
     *
     * @param talkTopicBean
     */
    @Override
    public void functionData(ReleaseNewsBean talkTopicBean) {
        // Only the code "000000" finishes the screen; any other code shows the server message in a
        // long toast and keeps the draft.
        if (talkTopicBean.getCode().equals("000000")) {
            finish();
        } else {
            Toast.makeText(this, talkTopicBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取话题列表
     *
     * @param talkTopicSearchBean
     */
    @Override
    public void detalTopic(TalkTopicSearchBean talkTopicSearchBean) {
        // The topic list is replaced only for a non-null response with code "000000" and a
        // non-empty list; otherwise the previous topics stay.
        if (talkTopicSearchBean != null) {
            if (talkTopicSearchBean.getCode().equals("000000")) {
                if (talkTopicSearchBean.getData().getList() != null && talkTopicSearchBean.getData().getList().size() > 0) {
                    topicList = talkTopicSearchBean.getData().getList();
                    setTopicAdapter();
                }
            }
        }
    }

    /**
     * 上传视频
     *
     * @param upVideoBean
     */
    @Override
    public void uploadVideo(UpVideoBean upVideoBean) {
        Log.e("aaaxxxddd", "上传视频文件===" + gson.toJson(upVideoBean));
        // Success needs bizCode "000000" and at least one returned file; the first file's URL
        // becomes videoUrl.
        if (upVideoBean.getBizCode().equals("000000") && upVideoBean.getCndFiles().size() > 0) {
            videoUrl = upVideoBean.getCndFiles().get(0).getUrl();
            //上传完视频上传封面
            if(!TextUtils.isEmpty(videoPic)) {
                compress(videoPic, "视频");
            }
        } else {
            ToastUtils.toast(upVideoBean.getBizMessage());
        }
    }

    //上传视频图片
    @Override
    public void unloadImage(ReleaseNewsUploadFileBean releaseNewsUploadFileBean) {
    }
    //视频封面上专
    @Override
    public void uploadCover(ReleaseNewsUploadFileBean releaseNewsUploadFileBean) {
        // On success the URL fills both the cover tile and the video tile, shows both delete icons
        // and the video row, and hides the select button. The create style turns active only when
        // the title is non-blank.
        if (releaseNewsUploadFileBean.getBizCode().equals("000000") && releaseNewsUploadFileBean.getData().size() > 0) {
            videoCover = releaseNewsUploadFileBean.getData().get(0);
            activity_release_news_selectvideo_delete.setVisibility(View.VISIBLE);
            activity_release_news_selectvideopic_delete.setVisibility(View.VISIBLE);
            activity_release_news_selectvideolayout.setVisibility(View.VISIBLE);
            ImageLoader.loadCropCornImage(activity_release_news_selectvideopic,videoCover,10);
            ImageLoader.loadCropCornImage(activity_release_news_selectvideo,videoCover,10);
            activity_release_news_select.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(activity_releasenews_title_ed.getText().toString().trim()) && !TextUtils.isEmpty(videoCover)){
                activity_releasenews_create.setTextColor(Color.parseColor("#ffffff"));
                activity_releasenews_create.setBackgroundResource(R.drawable.live_push);
            }else{
                activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
                activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
            }
        } else {
            ToastUtils.toast(releaseNewsUploadFileBean.getBizMessage());
        }

    }
    //照片上传封面
    @Override
    public void unloadcoversigle(ReleaseNewsUploadFileBean releaseNewsUploadFileBean) {
        // The first entry in data is taken only when the code is "000000" and data is not empty.
        if (!releaseNewsUploadFileBean.getBizCode().equals("000000") || releaseNewsUploadFileBean.getData() == null || releaseNewsUploadFileBean.getData().size() == 0) {
            ToastUtils.toast(releaseNewsUploadFileBean.getBizMessage());
            return;
        }
        // Only the cover tile and its delete icon change here. Unlike uploadCover, the active
        // style also requires a non-blank body.
        videoCover = releaseNewsUploadFileBean.getData().get(0);
        activity_release_news_selectvideopic_delete.setVisibility(View.VISIBLE);

        ImageLoader.loadCropCornImage(activity_release_news_selectvideopic,videoCover,5);
        if(!TextUtils.isEmpty(release_news_content.getText().toString().trim()) && !TextUtils.isEmpty(activity_releasenews_title_ed.getText().toString().trim())&& !TextUtils.isEmpty(videoCover)){
            activity_releasenews_create.setTextColor(Color.parseColor("#ffffff"));
            activity_releasenews_create.setBackgroundResource(R.drawable.live_push);
        }else{
            activity_releasenews_create.setTextColor(Color.parseColor("#333333"));
            activity_releasenews_create.setBackgroundResource(R.drawable.authentication_submit_grey);
        }
    }

    public void setTopicAdapter() {
        // The adapter is created and attached once; later calls hand it the current topicList and
        // redraw every item.
        if (releaseNewsTopicAdapter == null) {
            releaseNewsTopicAdapter = new ReleaseNewsTopicAdapter(topicList, ReleaseNewsActivity.this);
            activity_release_topic_recylerview.setAdapter(releaseNewsTopicAdapter);
        } else {
            releaseNewsTopicAdapter.setData(topicList);
            releaseNewsTopicAdapter.notifyDataSetChanged();
        }
    }
    public void toTopicTitle(String title) {
        // The tag view is always shown. An empty title clears topicId, while a non-empty one
        // leaves topicId unchanged and only updates the text.
        activity_releasenews_talktopicContent.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            topicId = "";
            activity_releasenews_talktopicContent.setText("");
        } else {
            activity_releasenews_talktopicContent.setText("#" + title + "#");
        }
    }

    /**
     * 拍摄视频
     */
    public void startOpenCameraVideo() {
        // Uses the same output-file and Uri-grant setup as takePicture, but with a .mp4 file, a
        // duration limit and request 909.
        Intent  intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (Utils.existSDCard())
                    takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                else
                    takeImageFile = Environment.getDataDirectory();
                takeImageFile = ImagePicker.createFile(takeImageFile, "IMG_", ".mp4");
                if (takeImageFile != null) {
                    // 默认情况下，即不需要指定intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    // uri);
                    // 照相机有自己默认的存储路径，拍摄的照片将返回一个缩略图。如果想访问原始图片，
                    // 可以通过dat extra能够得到原始图片位置。即，如果指定了目标uri，data就没有数据，
                    // 如果没有指定uri，则data就返回有数据！
                    Uri uri;
                    if (Build.VERSION.SDK_INT <= 23) {
                        uri = Uri.fromFile(takeImageFile);
                    } else {
                        uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), takeImageFile);
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    Log.e("imgpicker", ProviderUtil.getFileProviderName(this));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
            }
            // EXTRA_DURATION_LIMIT is in seconds, so recording is capped at one minute. The intent
            // starts even if no output file could be created.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, 909);
        }
    }


    public void getAddress(){ //获取地址
        // Shows a loading state and asks the Tencent location manager for one fresh fix, delivered
        // on the main looper so the callback can update views directly.
        showLoading("定位中...");
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                // On error the loading state closes, and the address, latitude and longitude keep
                // their earlier values.
                if (error != TencentLocation.ERROR_OK) {
                    closeLoading();
                    return;
                }
                addressStr = tencentLocation.getAddress();
                // Coordinates are stored as decimal strings because releaseNews takes them as
                // strings.
                latitude =String.valueOf(tencentLocation.getLatitude());
                longitude =String.valueOf(tencentLocation.getLongitude());
                closeLoading();
                activity_releasenews_addresstext.setText(addressStr);
                Logger.log("addressStr:"+addressStr+",privince:"+tencentLocation.getProvince());
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        }, Looper.getMainLooper());
    }
    public void functionAddress(boolean on) {
        // The text is made visible at once, before the permission answer arrives. A grant reuses a
        // cached address or fetches one; a denial changes nothing else.
        if(on) {
            //开启定位
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                @SuppressLint("MissingPermission")
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        if(TextUtils.isEmpty(addressStr)) {
                            getAddress();
                        }else{
                            activity_releasenews_addresstext.setText(addressStr);
                        }
                    }
                }
            });
            activity_releasenews_addresstext.setVisibility(View.VISIBLE);
        }else{ //选择关闭
            // Switching off only hides the text; INVISIBLE keeps its space, and addressStr keeps
            // its value for reuse on the next switch-on.
            activity_releasenews_addresstext.setVisibility(View.INVISIBLE);
        }
    }
}
