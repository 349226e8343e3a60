/*
 * Builds the screen for creating or editing a live-broadcast room. The user sets a cover image,
 * title, description, start time, viewing type (free, paid or password), replay days, location,
 * topic and goods, and PublishLivePresenter publishes them. Images from the picker or the camera
 * flow are uploaded through the presenter, and the returned URL becomes the cover. Presenter
 * callbacks (detalTopic, unloadImage, functionData, liveDetail) write results back into member
 * fields and views. Tapping publish sends those fields together in one call. When a live id comes
 * in the intent, liveDetail pre-fills every field, and the same id is sent again on publish.
 */
package com.veltatra.aviplatform.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.veltatra.aviplatform.dynamic.activity.RecordVideoActivity;
import com.veltatra.aviplatform.dynamic.activity.SelectTalkTopicActivity;
import com.veltatra.aviplatform.dynamic.adapter.ReleaseNewsTopicAdapter;
import com.veltatra.aviplatform.dynamic.util.CompressionPredicate;
import com.veltatra.aviplatform.dynamic.util.Luban;
import com.veltatra.aviplatform.dynamic.util.OnCompressListener;
import com.veltatra.aviplatform.image.GlideLoader;
import com.veltatra.aviplatform.image.ImagePickerVideo;
import com.veltatra.aviplatform.live.dialog.CommonDialog;
import com.veltatra.aviplatform.live.presenter.PublishLivePresenter;
import com.veltatra.aviplatform.utils.ClickHelper;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.EnlargePicActivity;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;
import com.veltatra.uiframe.ToggleButton;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布直播
 */
public class PublishLiveActivity extends BaseActivity<PublishLivePresenter> implements PublishLivePresenter.ReleaseNewsView, TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.select_cover)
    ImageView selectCover;
    @BindView(R.id.iv_delete_cover)
    ImageView ivDeleteCover;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.btn_location_notice)
    ToggleButton btnLocationNotice;
    @BindView(R.id.tv_selected_topic)
    TextView tvSelectedTopic;
    @BindView(R.id.tv_selected_address)
    TextView tvSelectedAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_selected_cover)
    RelativeLayout rlSelectedCover;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @BindView(R.id.iv_clear_title)
    ImageView ivClearTitle;
    @BindView(R.id.tv_count_content)
    TextView tvCountContent;
    @BindView(R.id.rl_scan_type)
    RelativeLayout rlScanType;
    @BindView(R.id.tv_scan_info)
    TextView tvScanInfo;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.rl_playback_type)
    RelativeLayout rlPlaybackType;
    @BindView(R.id.tv_replay_info)
    TextView tvReplayInfo;
    @BindView(R.id.rl_select_topic)
    RelativeLayout rlSelectTopic;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo;
    @BindView(R.id.ll_parent_layout)
    LinearLayout llParentLayout;

    /**
     * Both coordinates are kept as strings, filled by getAddress or liveDetail, and passed
     * unchanged to publishLive; latitude starts null while longitude starts empty.
     */
    private String longitude = ""; // 经度
    private String latitude; // 纬度
    /**
     * Empty or null means no cover. This decides whether tapping the cover opens the picker or the
     * enlarged preview, and publishing is refused until unloadImage or liveDetail sets it.
     */
    private String mCoverUrl; // 封面
    private PictureSelectUtils2 pictureSelectUtils;
    /**
     * onActivityResult dispatches on these request codes; REQUEST_SELECT_IMAGES_CODE is shared by
     * the PictureSelectUtils2 popup and selectPicture.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_TOPIC_CODE = 313;
    private static final int REQUEST_SELECT_RECORD_IMAGE_CODE = 312;
    private TencentLocationManager locationManager;
    private String addressStr = "";
    private PublishLivePresenter mPresenter;
    private ReleaseNewsTopicAdapter topicAdapter;
    /**
     * Empty means no topic. It is set from the topic picker result or liveDetail, cleared by
     * toTopicTitle on an empty title, and sent as-is to publishLive.
     */
    public String topicId = "";
    public String isClick = "can";
    private ArrayList<String> picturestring = new ArrayList<>();
    /**
     * Replaced wholesale by detalTopic; onActivityResult and liveDetail rewrite each item's
     * isSelect flag to "select" or "unselect" by comparing ids with topicId.
     */
    private List<TalkTopicSearchBean.DataBean.ListBean> topicList = new ArrayList<>();
    /**
     * Start time in "yyyy-MM-dd HH:mm:ss" form as submitted. onCreate defaults it to the current
     * time, and the time picker or liveDetail overwrite it.
     */
    private String mChoiceTime;
    /**
     * Empty means no goods bound. It is filled from the jump_publish_live event or the loaded
     * live's skuid and appended to the goods page URL.
     */
    private String mGoodsId = "";
    /**
     * Replay length in days as entered text; the etDay watcher in onTextChanged caps input at 90
     * before it can be confirmed here.
     */
    private String mReplayDay;
    private CommonDialog mReplayDialog;
    private boolean mIsReplay;
    /**
     * These dialog views are null until the first showScanTypeDialog or showReplayDialog call and
     * are looked up again each time because every call builds a new dialog.
     */
    private TextView tvFree = null;
    private TextView tvExpense = null;
    private TextView tvEncrypt = null;
    private CommonDialog mScanTypeDialog; // 展示类型弹关闭 1免费 2付费 3加密
    /**
     * Selected viewing type, one of 1, 2 or 3, sent to publishLive as a string. The tab handlers
     * change it while the dialog is open, and the dialog's cancel paths restore the value it had
     * on opening.
     */
    private int mPayType = 1;
    private RelativeLayout rlExpense = null;
    private EditText etExpense = null;
    private VerifyCodeView vvCode = null;
    private TextView tvHint = null;
    /**
     * mPassword holds the confirmed 6-character code for type 3 and mPayCount the confirmed amount
     * for type 2. Both are passed to publishLive whatever mPayType is at that moment.
     */
    private String mPassword;
    private String mPayCount;
    private int mGoodsCount;
    private View viewExpense = null;
    private EditText etDay = null;
    private RelativeLayout rlDay = null;
    private TextView tvTure = null;
    private TextView tvFalse = null;
    private View viewOne = null;
    private CommonDialog mTimeDialog;

    /**
     * Read from the intent with default 0, replaced by the loaded live's type in liveDetail, and
     * sent to publishLive as a string.
     */
    private int mFromWhere;
    public static final String TAG_FROM_WHERE = "PublishLiveActivity.tag_dynamic_id";
    public static final String TAG_LIVE_ID = "PublishLiveActivity.tag_live_id";
    private String mLiveId;

    @Override
    protected boolean usedEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
        ButterKnife.bind(this);
        // The intent extras are read before the presenter is created, because the edit branch
        // below needs mLiveId to request the existing live's details.
        mFromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        mLiveId = getIntent().getStringExtra(TAG_LIVE_ID);
        // Two spans with horizontal orientation lay the topic chips out in two rows that scroll
        // sideways.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(layout);
        btnLocationNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                functionAddress(on);
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The publish button's colour follows only whether the title is empty, while the
                // actual publish check also requires a cover and a start time.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ivClearTitle.setVisibility(View.GONE);
                    tvPublish.setTextColor(Color.parseColor("#333333"));
                    tvPublish.setBackgroundResource(R.drawable.authentication_submit_grey);
                } else {
                    ivClearTitle.setVisibility(View.VISIBLE);
                    tvPublish.setTextColor(Color.parseColor("#ffffff"));
                    tvPublish.setBackgroundResource(R.drawable.live_push);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, spaces included, against 50. For example, "Hello live"
                // shows 10/50.
                tvTitleCount.setText(s.toString().length() + "/50");
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCountContent.setText(s.toString().length() + "/2000");
            }
        });

        // talkTopics("") requests the topic list, and its result arrives asynchronously in
        // detalTopic.
        mPresenter = new PublishLivePresenter(this);
        mPresenter.setPublishLiveActivity(this);
        mPresenter.talkTopics("");

        // A non-empty live id switches the screen to edit mode: the details are fetched and later
        // applied by liveDetail.
        if (!TextUtils.isEmpty(mLiveId)) {
            mPresenter.getLiveDetail(mLiveId);
            tvTitle.setText("编辑直播间");
        } else {
            tvTitle.setText("创建直播间");
        }

        // The same instant is formatted twice. The label uses "MM月dd日 HH:mm" and the submitted
        // value uses the full "yyyy-MM-dd HH:mm:ss" pattern, so the default start time is the
        // moment the screen opened.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        tvTimeInfo.setText(sdf.format(date));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mChoiceTime = format.format(date);
    }

    @OnClick({R.id.iv_back, R.id.select_cover, R.id.iv_delete_cover, R.id.rl_goods, R.id.tv_publish, R.id.rl_scan_type, R.id.rl_select_topic, R.id.iv_clear_title, R.id.rl_playback_type, R.id.rl_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_cover:
                // The keyboard is hidden first so it does not cover the picture popup or the
                // preview.
                hideKeyboard(etTitle);
                // With no cover yet, the chooser popup is created once, lazily, and reused. Once a
                // cover exists, tapping opens it enlarged instead.
                if (TextUtils.isEmpty(mCoverUrl)) {
                    if (pictureSelectUtils == null) {
                        pictureSelectUtils = new PictureSelectUtils2(this, llParentLayout, REQUEST_SELECT_IMAGES_CODE);
                    }
                    pictureSelectUtils.openWindow();
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mCoverUrl);
                    EnlargePicActivity.jumpTo(PublishLiveActivity.this,list,0);
                }
                break;
            case R.id.iv_delete_cover:
                // Clearing the URL and restoring the placeholder means the cover check on publish
                // fails until a new image is uploaded.
                mCoverUrl = "";
                ivDeleteCover.setVisibility(View.GONE);
                selectCover.setImageResource(R.drawable.icon_select_picture);
                break;
            case R.id.tv_publish:
                // Repeated fast taps are dropped so one press does not submit the live twice.
                if (ClickHelper.isFastDoubleClick()) {
                    return;
                }
                // The checks run in order: cover, then trimmed title, then start time. The first
                // one that fails shows its toast and stops the publish. A title of only spaces
                // counts as empty.
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(mCoverUrl)) {
                    ToastUtils.showToast("请选择封面图片");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(mChoiceTime)) {
                    ToastUtils.showToast("请选择开播时间");
                    return;
                }
                // Every collected field goes in one call, including mLiveId, which is null for a
                // new room. The server's answer comes back in functionData.
                mPresenter.publishLive(title, etContent.getText().toString().trim(), topicId, mCoverUrl,
                        String.valueOf(mFromWhere), addressStr, latitude, longitude, mChoiceTime, null, null, btnLocationNotice.isToggleOn(),
                        mReplayDay, mIsReplay, mPassword, mPayCount, String.valueOf(mPayType),mGoodsId, mLiveId);
                break;
            case R.id.iv_clear_title:
                etTitle.setText("");
                break;
            case R.id.rl_scan_type:
                showScanTypeDialog();
                break;
            case R.id.rl_goods:
                // 商品链接
                if (mGoodsId == null) {
                    mGoodsId = "";
                }
                Logger.log("mGoodsId:" + mGoodsId);
                SimpleWebviewActivity.jumpTo(this, StringUtils.SpliingUrl(H5Url.H5_GOODS_LIST + "?bindingId=" + mGoodsId));
                break;
            case R.id.rl_playback_type:
                showReplayDialog();
                break;
            case R.id.rl_select_topic:
                // The chosen topic's title and id come back in onActivityResult under
                // REQUEST_SELECT_TOPIC_CODE.
                Intent intent = new Intent(PublishLiveActivity.this, SelectTalkTopicActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_TOPIC_CODE);
                break;
            case R.id.rl_start_time:
                timeDialog();
                break;
        }
    }

    /**
     * 获取地点坐标
     */
    public void functionAddress(boolean on) {
        // Location permission is requested on every switch-on. Once granted, a cached address is
        // shown again and a fresh fix is taken only when none exists yet.
        if (on) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(
                    new Consumer<Boolean>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (TextUtils.isEmpty(addressStr)) {
                                    getAddress();
                                } else {
                                    tvSelectedAddress.setText(addressStr);
                                }
                            }
                        }
                    });
            // The address line is shown right away, before the permission result arrives, so it
            // appears even if permission is refused.
            tvSelectedAddress.setVisibility(View.VISIBLE);
        } else {
            // Switching off only hides the line and keeps its space. addressStr and the
            // coordinates stay set and are still passed to publishLive.
            tvSelectedAddress.setVisibility(View.INVISIBLE);
        }

    }

    public void getAddress() {
        // A loading indicator is shown until the single location callback arrives. Both the error
        // path and the success path close it.
        showLoading("定位中...");
        locationManager = TencentLocationManager.getInstance(this);
        // The callback is delivered on the main looper because it writes straight into
        // tvSelectedAddress.
        locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(final TencentLocation tencentLocation, int i, String s) {
                // On any code other than ERROR_OK the stored address and coordinates are left as
                // they were.
                if (i != TencentLocation.ERROR_OK) {
                    closeLoading();
                    return;
                }
                addressStr = tencentLocation.getAddress();
                latitude = String.valueOf(tencentLocation.getLatitude());
                longitude = String.valueOf(tencentLocation.getLongitude());
                tvSelectedAddress.setText(addressStr);
                closeLoading();
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        }, Looper.getMainLooper());
    }

    /**
     * 展示 免费 收费 加密 对话框
     */
    private void showScanTypeDialog() {
        // The type in force when the dialog opens is saved first. The tab handlers write mPayType
        // at once, so the cancel button and the cancel listener put this value back.
        final int lastPayType = mPayType;
        mScanTypeDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_select_live_scan_type)
                .setOnClickListener(R.id.tv_cancel, (view) -> {
                    mPayType = lastPayType;
                    mScanTypeDialog.dismiss();
                })
                .setOnClickListener(R.id.tv_ok, (view) -> {
                    // OK validates only the currently selected tab and leaves the dialog open when
                    // input is rejected. The label, mPayCount or mPassword change only on
                    // acceptance.
                    switch (mPayType) {
                        case 1:
                            tvScanInfo.setText("免费");
                            mScanTypeDialog.dismiss();
                            break;
                        case 2:
                            String expense = etExpense.getText().toString().trim();
                            if (!TextUtils.isEmpty(expense)) {
                                tvScanInfo.setText("付费：" + expense + "飞镖");
                                mPayCount = expense;
                                hideKeyboard(etExpense);
                                mScanTypeDialog.dismiss();
                            } else {
                                ToastUtils.showToast("请输入飞镖数量");
                            }
                            break;
                        case 3:
                            String code = vvCode.getEditContent();
                            // The code must be exactly 6 characters. For example, "12345" is
                            // rejected with a toast and "123456" is accepted as the password.
                            if (!TextUtils.isEmpty(code) && code.length() == 6) {
                                tvScanInfo.setText("加密");
                                mPassword = code;
                                hideKeyboard(vvCode);
                                mScanTypeDialog.dismiss();
                            } else {
                                ToastUtils.showToast("请设置6位有效数字");
                            }
                            break;
                    }
                })
                .setOnClickListener(R.id.tv_free, (view) -> {
                    showTvFree();
                })
                .setOnClickListener(R.id.tv_expense, (view) -> {
                    showTvExpense();
                })
                .setOnClickListener(R.id.tv_encrypt, (view) -> {
                    showTvEncrypt();
                })
                .forGravity(Gravity.CENTER)
                .fullWidth()
                .formBottom(true)
                .setCancelable(true)
                .setOnKeyListener((dialog1, keyCode, event) -> false)
                .create();
        // Back presses and outside taps cancel the dialog, and this listener restores the saved
        // type for them the same way the cancel button does.
        mScanTypeDialog.setOnCancelListener(dialog -> mPayType = lastPayType);
        // The views are looked up after create() because each call builds a new dialog, and the
        // tab helpers use these fields.
        tvFree = mScanTypeDialog.findViewById(R.id.tv_free);
        tvExpense = mScanTypeDialog.findViewById(R.id.tv_expense);
        tvEncrypt = mScanTypeDialog.findViewById(R.id.tv_encrypt);
        rlExpense = mScanTypeDialog.findViewById(R.id.rl_expense);
        etExpense = mScanTypeDialog.findViewById(R.id.et_expense);
        etExpense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String countStr = etExpense.getText().toString().trim();
                // Any amount starting with 0 is wiped, so "0" or "05" becomes empty. The nested
                // change this causes sees empty text and stops.
                if (countStr.startsWith("0")) {
                    etExpense.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        vvCode = mScanTypeDialog.findViewById(R.id.vv_code);
        tvHint = mScanTypeDialog.findViewById(R.id.tv_hint);
        viewExpense = mScanTypeDialog.findViewById(R.id.view_expense);
        // Reopening shows the previously chosen tab along with its confirmed amount or password.
        switch (mPayType) {
            case 1:
                showTvFree();
                break;
            case 2:
                showTvExpense();
                etExpense.setText(mPayCount);
                break;
            case 3:
                showTvEncrypt();
                vvCode.editText.setText(mPassword);
                break;
        }
        mScanTypeDialog.show();
    }

    /**
     * This helper and the two after it each highlight one tab, dim the other two, show only the
     * matching input (amount row or code view), and set mPayType to that tab's value.
     */
    private void showTvFree() {
        tvFree.setBackgroundResource(R.drawable.bg_home_red_news_big_number);
        tvExpense.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvEncrypt.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvFree.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
        tvExpense.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        tvEncrypt.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        rlExpense.setVisibility(View.GONE);
        viewExpense.setVisibility(View.GONE);
        vvCode.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        mPayType = 1;
    }
    private void showTvExpense() {
        tvExpense.setBackgroundResource(R.drawable.bg_home_red_news_big_number);
        tvFree.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvEncrypt.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvExpense.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
        tvFree.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        tvEncrypt.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        rlExpense.setVisibility(View.VISIBLE);
        viewExpense.setVisibility(View.VISIBLE);
        vvCode.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        mPayType = 2;
    }

    private void showTvEncrypt() {
        tvEncrypt.setBackgroundResource(R.drawable.bg_home_red_news_big_number);
        tvExpense.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvFree.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvEncrypt.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
        tvExpense.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        tvFree.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        rlExpense.setVisibility(View.GONE);
        viewExpense.setVisibility(View.GONE);
        vvCode.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        mPayType = 3;
    }

    private void showReplayDialog() {
        // Works like the viewing-type dialog: mIsReplay changes as soon as a tab is tapped, and
        // this snapshot is restored on cancel.
        final boolean lastIsReplay = mIsReplay;
        mReplayDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_select_live_replay_type)
                .setOnClickListener(R.id.tv_cancel, (view) -> {
                    mIsReplay = lastIsReplay;
                    mReplayDialog.dismiss();
                })
                .setOnClickListener(R.id.tv_ok, (view) -> {
                    // The day text is read in both branches, but it is required and stored only
                    // when replay is on. Choosing "否" keeps the old mReplayDay.
                    String day = etDay.getText().toString().trim();
                    if (mIsReplay) {
                        if (!TextUtils.isEmpty(day)) {
                            tvReplayInfo.setText(day + "天");
                            mReplayDay = day;
                            hideKeyboard(etDay);
                            mReplayDialog.dismiss();
                        } else {
                            ToastUtils.showToast("请输入天数");
                        }
                    } else {
                        tvReplayInfo.setText("否");
                        mReplayDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_true, (view) -> {
                    showTvTure();
                })
                .setOnClickListener(R.id.tv_false, (view) -> {
                    showTvFalse();
                })
                .forGravity(Gravity.CENTER)
                .fullWidth()
                .formBottom(true)
                .setCancelable(true)
                .setOnKeyListener((dialog1, keyCode, event) -> false)
                .create();
        mReplayDialog.setOnCancelListener(dialog -> mIsReplay = lastIsReplay);
        etDay = mReplayDialog.findViewById(R.id.et_day);
        // The activity itself is the watcher for etDay, so onTextChanged below caps the entered
        // days at 90.
        etDay.addTextChangedListener(this);

        rlDay = mReplayDialog.findViewById(R.id.rl_day);
        tvTure = mReplayDialog.findViewById(R.id.tv_true);
        tvFalse = mReplayDialog.findViewById(R.id.tv_false);
        viewOne = mReplayDialog.findViewById(R.id.view_one);

        // The dialog opens on the saved choice.
        if (mIsReplay) {
            showTvTure();
        } else {
            showTvFalse();
        }

        mReplayDialog.show();
    }

    private void showTvTure() {
        rlDay.setVisibility(View.VISIBLE);
        viewOne.setVisibility(View.VISIBLE);
        tvTure.setBackgroundResource(R.drawable.bg_home_red_news_big_number);
        tvFalse.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvTure.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
        tvFalse.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        mIsReplay = true;
        // Selecting "yes" refills the field with the last confirmed days, so switching tabs back
        // and forth does not lose the value.
        etDay.setText(mReplayDay);
    }
    private void showTvFalse() {
        // INVISIBLE rather than GONE keeps the day row's space, so the dialog keeps its height
        // when replay is turned off.
        rlDay.setVisibility(View.INVISIBLE);
        viewOne.setVisibility(View.INVISIBLE);
        tvTure.setBackgroundResource(R.drawable.color_f9f9f9_8dp_solid_shape);
        tvFalse.setBackgroundResource(R.drawable.bg_home_red_news_big_number);
        tvFalse.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
        tvTure.setTextColor(ContextCompat.getColor(this, R.color.c_979797));
        mIsReplay = false;
    }

    /**
     * 展示开播时间对话框
     */
    private void timeDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This many milliseconds are added to the current time to set the latest start time the
        // picker allows. The earliest allowed time is now.
        long window = 2505600000L;
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        long nowNum = System.currentTimeMillis();
        Date date = new Date(nowNum);
        startDate.setTime(date);
        selectedDate.setTime(date);
        Calendar endDate = Calendar.getInstance();
        long endNum = nowNum + window;
        Date endDatte = new Date(endNum);
        endDate.setTime(endDatte);
        // The picker shows year through minute with no seconds column, starts on the current time,
        // and does not wrap around at the ends.
        TimePickerView pvTime = new TimePickerBuilder(PublishLiveActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A selection updates both the submitted full-format string and the short label,
                // in the same two formats onCreate uses.
                mChoiceTime = formatter.format(date);
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                tvTimeInfo.setText(sdf.format(date));
                long clickDate = date.getTime();

            }
        }).setDate(selectedDate)/*默认选中当前时间*/
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFFDDDDDD)
                .setTitleText("预计开播时间")
                .isCyclic(false)
                .build();
        pvTime.show();
    }

    /**
     * Static and based on the given view's own window token, so it works for views inside the
     * dialogs as well as the activity's own fields.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    // 选择图片
    public void selectPicture() {
        // Configured for exactly one still image, with camera, video and selection type limited.
        // The result returns to onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePickerVideo.getInstance()
                .setTitle("选择图片")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .filterGif(false)
                .setMaxCount(1)
                .setSingleType(true)
                .removeAll()
                .setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    // 话题列表设置到RecyclerView
    public void setTopicAdapter() {
        // The adapter is created and attached once. Later calls hand it the current list and
        // redraw, so a replaced topicList is picked up.
        if (topicAdapter == null) {
            topicAdapter = new ReleaseNewsTopicAdapter(topicList, this, 1);
            rvTopic.setAdapter(topicAdapter);
        } else {
            topicAdapter.setData(topicList);
            topicAdapter.notifyDataSetChanged();
        }
    }

    public void toTopicTitle(String title) {
        // An empty title also clears topicId, so the topic is dropped from the next publish. A
        // non-empty one is shown wrapped as "#title#".
        if (StringUtils.isEmpty(title)) {
            topicId = "";
            tvSelectedTopic.setVisibility(View.GONE);
        } else {
            tvSelectedTopic.setVisibility(View.VISIBLE);
            tvSelectedTopic.setText("#" + title + "#");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the cover and topic unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGES_CODE:
                    List<String> list = data.getStringArrayListExtra(ImagePickerVideo.EXTRA_SELECT_ITEMS);
                    // Only the first path is used, which matches the single-image limit set on the
                    // picker.
                    String path = list.get(0);
                    compress(path);
                    break;
                case REQUEST_SELECT_RECORD_IMAGE_CODE:
                    String cutPath = data.getStringExtra("picture");
                    // Both image routes go through compress, and the upload result arrives in
                    // unloadImage.
                    compress(cutPath);
                    break;
                case REQUEST_SELECT_TOPIC_CODE:
                    String topicTitle = data.getStringExtra("topicTitle");
                    topicId = data.getStringExtra("topicId");
                    tvSelectedTopic.setText("#" + topicTitle);
                    tvSelectedTopic.setVisibility(View.VISIBLE);
                    // The topic list's selection flags are synced to the picked id so the chips
                    // below match the choice.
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
                    break;
            }
        }
    }


    // 接收拍照接口返回的 消息
    @Subscribe
    public void receEvent(CommonEvent event) {
        // A "record_take_pic" event carries the image path as its data. That file is uploaded
        // directly, without the compression step used for picked images.
        if (event.equals("record_take_pic")) {
            String cutPath = (String) event.data;
            File file = new File(cutPath);
            mPresenter.uploadImage(file);
        } else if (event.equals("close_activity")) {
            finish();
        }
    }

    /**
     * 图片压缩
     */
    public void compress(final String path) {
        // The filter sends empty and ".gif" paths through uncompressed. Only onSuccess does
        // anything, uploading the resulting file, so on a compression error the cover stays as it
        // was.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mPresenter.uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch(); //启动压缩
    }

    @Override
    public void detalTopic(TalkTopicSearchBean searchBean) {
        // "000000" is treated as success. An empty or null list leaves the current topics in
        // place.
        if (searchBean.getCode().equals("000000")) {
            if (searchBean.getData().getList() != null && searchBean.getData().getList().size() > 0) {
                topicList = searchBean.getData().getList();
                setTopicAdapter();
            }
        }
    }

    @Override
    public void functionData(ReleaseNewsBean releaseNewsBean) {
        // On success the screen closes. Otherwise the server message is shown and isClick is set
        // back to "can".
        if (releaseNewsBean.getCode().equals("000000")) {
            finish();
        } else {
            isClick = "can";
            Toast.makeText(this, releaseNewsBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void unloadImage(ReleaseNewsUploadFileBean releaseNewsUploadFileBean) {
        // Success needs bizCode "000000" and at least one URL. The first URL becomes mCoverUrl, is
        // drawn with a corner radius of 6, and makes the delete button visible.
        if (releaseNewsUploadFileBean.getBizCode().equals("000000") && releaseNewsUploadFileBean.getData().size() > 0) {
            ivDeleteCover.setVisibility(View.VISIBLE);
            mCoverUrl = releaseNewsUploadFileBean.getData().get(0);
            GlideUtil.getInstance().loadCornerImage(this, selectCover, mCoverUrl, 6);
        } else {
            Toast.makeText(this, releaseNewsUploadFileBean.getBizMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void takePicture() {
        RecordVideoActivity.jumpTo(this, "1");
    }

    @Subscribe
    public void receiveEvent(CommonEvent event) {
        // The event data is a JSON string. For example, {"bindingId":"a1","num":3} sets mGoodsId
        // to "a1" and the label to "3件". optString and optInt fall back to empty and 0 when a key
        // is missing.
        if (event.equals("jump_publish_live")) {
            JSONObject object = null;
            try {
                object = new JSONObject((String) event.data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGoodsId = object.optString("bindingId");
            Logger.log("绑定id:" + mGoodsId);
            mGoodsCount = object.optInt("num");
            tvGoodsInfo.setText(mGoodsCount + "件");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text is parsed on each change. "120" is replaced by "90" with the cursor moved
        // to the end. Empty or non-numeric text throws NumberFormatException, which is swallowed,
        // so it stays as typed.
        if (start >= 0) {
            try {
                if (Integer.parseInt(s.toString()) > 90) {
                    etDay.setText("90");
                    etDay.setSelection(etDay.getText().toString().length());
                }
            } catch (NumberFormatException e) {

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void liveDetail(DynamicDetailBean bean) {
        // A null bean or missing data leaves the new-room defaults untouched. Otherwise every
        // field that publish sends is overwritten from the loaded live.
        if (bean != null && bean.getData() != null) {
            tvPublish.setText("修改");
            // The live type is parsed as an integer, so it must be numeric text.
            mFromWhere = Integer.parseInt(bean.getData().getLiveType());
            mCoverUrl = bean.getData().getLivePic();
            GlideUtil.getInstance().loadCornerImage(this, selectCover, mCoverUrl, 6);
            etTitle.setText(bean.getData().getTitle());
            etContent.setText(bean.getData().getDescription());
            tvTimeInfo.setText(bean.getData().getLiveTime());
            mChoiceTime = bean.getData().getLiveTime();
            String payType = bean.getData().getShowLiveType();
            // A showLiveType other than "1", "2" or "3" leaves mPayType and the label as they
            // were.
            switch (payType) {
                case "1":
                    tvScanInfo.setText("免费");
                    mPayType = 1;
                    break;
                case "2":
                    tvScanInfo.setText("付费:" + bean.getData().getShowFeibiao() + "飞镖");
                    mPayType = 2;
                    mPayCount = bean.getData().getShowFeibiao();
                    break;
                case "3":
                    tvScanInfo.setText("加密");
                    mPayType = 3;
                    mPassword = bean.getData().getShowPassword();
                    break;
            }
            // Replay is on only when isLookback equals 1. Then the loaded days become mReplayDay
            // and the label, for example "7天".
            if (bean.getData().getIsLookback() == 1) {
                mReplayDay = bean.getData().getLookbackDay();
                tvReplayInfo.setText(bean.getData().getLookbackDay() + "天");
                mIsReplay = true;
            } else {
                mIsReplay = false;
                tvReplayInfo.setText("否");
            }
            //定位
            if (!TextUtils.isEmpty(bean.getData().getAddress())) {
                tvSelectedAddress.setVisibility(View.VISIBLE);
                tvSelectedAddress.setText(bean.getData().getAddress());
                addressStr = bean.getData().getAddress();
                latitude = bean.getData().getLatitude();
                longitude = bean.getData().getLongitude();
                btnLocationNotice.setToggleOn();
            } else {
                tvSelectedAddress.setVisibility(View.INVISIBLE);
                btnLocationNotice.setToggleOff();
            }
            //商品
            if (!TextUtils.isEmpty(bean.getData().getSkuid())) {
                mGoodsId = bean.getData().getSkuid();
            }
            //话题
            if (!TextUtils.isEmpty(bean.getData().getTopicId())) {
                topicId = bean.getData().getTopicId();
                tvSelectedTopic.setText("#" + bean.getData().getTopicName());
                tvSelectedTopic.setVisibility(View.VISIBLE);
                // Chips are marked only if detalTopic has already filled topicList. If the list
                // arrives later, it replaces these items and no chip is marked.
                if (topicList != null && topicList.size() > 0) {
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
        }
    }
}
