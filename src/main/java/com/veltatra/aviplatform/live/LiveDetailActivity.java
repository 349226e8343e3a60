/*
 * Shows the detail page of one live session. onStart asks LiveDetailPresenter for the session by
 * the id passed in the intent, and liveDetail renders the reply, deciding ownership, access rules
 * and which controls to show from the live status. The goods and replay requests are fired from
 * liveDetail, and their replies come back through showGoodsList and showReplayList. mLiveData
 * holds the last reply and feeds the click handlers that need it; they do nothing until it is set.
 * For a viewer of status "4", getMainfest asks for camera, audio and storage permissions, then
 * chains the IM and room logins before handing over to TCAudienceActivity.
 */
package com.veltatra.aviplatform.live;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.MyAouter;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.event.DynamicDataEvent;
import com.veltatra.aviplatform.home.dynamic.utils.DynamicOprateUtils;
import com.veltatra.aviplatform.live.adapter.GoodsListAdapter;
import com.veltatra.aviplatform.live.adapter.LiveInfoAdapter;
import com.veltatra.aviplatform.live.adapter.ReplayListAdapter;
import com.veltatra.aviplatform.live.model.FinishLiveDetailEvent;
import com.veltatra.aviplatform.live.model.LiveInfoModel;
import com.veltatra.aviplatform.live.presenter.LiveDetailPresenter;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.utils.ClickHelper;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.EnlargePicActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DateFormatUtils;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReplayListModel;
import com.veltatra.networkframe.live.SyncLive;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.SingleCommonChooseDialog;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.liteav.liveroom.ui.dialog.CommonDialog;
import com.tencent.liteav.liveroom.ui.widget.ToastUtil;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;

import io.reactivex.functions.Consumer;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播详情
 */
public class LiveDetailActivity extends BaseActivity<LiveDetailPresenter> implements LiveDetailPresenter.LiveDetailView {
    /**
     * Intent extra key: toLiveDetailActivity stores the live id under it and onCreate reads it
     * back.
     */
    public static final String TAG_LIVE_ID = "LiveDetailActivity.tag_live_id";

    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_live_status)
    TextView tvLiveStatus;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_live_info)
    RecyclerView rvLiveInfo;
    @BindView(R.id.rv_replay_list)
    RecyclerView rvReplayList;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_start_live)
    TextView tvStartLive;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.rl_goods_hint_layout)
    RelativeLayout rlGoodsHintLayout;
    @BindView(R.id.tv_copy_address)
    TextView tvCopyAddress;
    @BindView(R.id.ll_live_data_layout)
    LinearLayout llLiveDataLayout;
    @BindView(R.id.tv_spare_time)
    TextView tvSpareTime;
    @BindView(R.id.tv_spare_time_day)
    TextView tvSpareTimeDay;
    @BindView(R.id.tv_spare_time_day_text)
    TextView tvSpareTimeDayText;
    @BindView(R.id.tv_spare_time_hour)
    TextView tvSpareTimeHour;
    @BindView(R.id.tv_spare_time_hour_text)
    TextView tvSpareTimeHourText;
    @BindView(R.id.tv_spare_time_minute)
    TextView tvSpareTimeMinute;
    @BindView(R.id.tv_spare_time_minute_text)
    TextView tvSpareTimeMinuteText;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_live_time)
    RelativeLayout rlLiveTime;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rl_live_one)
    RelativeLayout rlLiveOne;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_end_hint)
    TextView tv_end_hint;
    @BindView(R.id.rl_live_pc)
    RelativeLayout rlLivePc;
    @BindView(R.id.tv_pc_address)
    TextView tvPcAddress;
    @BindView(R.id.tv_scan_info)
    TextView tvScanInfo;
    @BindView(R.id.tv_goods_hint)
    TextView tvGoodsHint;
    @BindView(R.id.tv_replay_info)
    TextView tvReplayInfo;
    @BindView(R.id.tv_goods_size)
    TextView tvGoodsSize;
    @BindView(R.id.ll_goods_layout)
    LinearLayout llGoodsLayout;
    @BindView(R.id.ll_open_live)
    LinearLayout llOpenLive;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    //动态操作
    private DynamicOprateUtils dynamicOprateUtils;

    /**
     * Backing list for the stats grid, reused across reloads; showLiveInfo clears and refills it
     * on each call, so entries never pile up.
     */
    private List<LiveInfoModel> liveInfos = new ArrayList<>();
    private LiveInfoAdapter mLiveAdapter;
    /**
     * Live id from the intent; it stays null if the extra is missing, and that null is still
     * passed to the watch sync and to every presenter request.
     */
    private String mLiveId;
    private LiveDetailPresenter mPresenter;
    /**
     * Last detail payload that passed the deletion check; it is null until liveDetail gets a
     * successful reply with data, which is why the click handlers test it first.
     */
    private DynamicDetailBean.DataBean mLiveData;
    /**
     * Set when the session's enterprise id matches the local one or its user id matches the local
     * user id. It gates the overflow menu, the PC broadcast block, the stats grid and the paid or
     * encrypted access checks. No code sets it back to false.
     */
    private boolean mIsSelfLive;
    private ReplayListAdapter mReplayAdapter;
    private GoodsListAdapter mGoodsAdapter;
    /**
     * Only assigned once initLiveRoom takes the shared room instance.
     */
    private TRTCLiveRoom mTRTCLiveRoom;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        // Must follow setContentView, because the bound views are looked up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        regEventBus();
        if (getIntent() != null && getIntent().getStringExtra(TAG_LIVE_ID) != null) {
            mLiveId = getIntent().getStringExtra(TAG_LIVE_ID);
        }
        // The presenter is created here, but the detail request is only sent from onStart, so it
        // repeats each time the page comes back to the foreground.
        mPresenter = new LiveDetailPresenter(this);
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(this, 3);
        // Stats cells sit in a three-column grid with 5dp spacing between cells.
        rvLiveInfo.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 5), false));
        rvLiveInfo.setLayoutManager(layoutManager);
        mLiveAdapter = new LiveInfoAdapter(R.layout.adapter_live_info_layout);
        rvLiveInfo.setAdapter(mLiveAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReplayList.setLayoutManager(linearLayoutManager);
        // Replay rows scroll vertically, while the goods list below scrolls horizontally.
        mReplayAdapter = new ReplayListAdapter(R.layout.adapter_live_replay_list_layout);
        rvReplayList.setAdapter(mReplayAdapter);

        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(this);
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodsList.setLayoutManager(goodsLayoutManager);
        mGoodsAdapter = new GoodsListAdapter(R.layout.adapter_live_goods_list_layout);
        rvGoodsList.setAdapter(mGoodsAdapter);

        //同步直播观看
        SyncLive.getInstance().syncLookStart(mLiveId, AfkConfig.getUserId(this));

        // A tapped goods card opens the product page in a web view. The card's skuId becomes the
        // product id and the session's skuid is sent as bindingId, so the tap is ignored until the
        // detail has loaded.
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mLiveData != null) {
                    LiveGoodsListBean.DataBean.ListBean listBean = (LiveGoodsListBean.DataBean.ListBean) adapter.getData().get(position);
                    // The query string is built by plain concatenation, then passed through
                    // StringUtils.SpliingUrl before it is loaded.
                    String url = H5Url.GOOD_DETAIL + "id=" + listBean.getSkuId() + "&bindingId=" + mLiveData.getSkuid() + "&shopName=afk_mall&cityOrderType=30";
                    SimpleWebviewActivity.jumpTo(LiveDetailActivity.this, StringUtils.SpliingUrl(url), "");
                }
            }
        });

    }


    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast; it is used
     * for the teacher broadcast URL.
     */
    private void copy(String content) {
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText("Label", content));
        ToastUtils.showToast("复制成功");
    }

    /**
     * A single handler serves every bound button and tells them apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_start_live, R.id.tv_copy_address, R.id.tv_share,R.id.rl_goods_hint_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The menu helper is built on the first tap and then reused.
                if (dynamicOprateUtils == null) {
                    dynamicOprateUtils = new DynamicOprateUtils(this, ll_layout);
                }
                // Only the owner gets the menu, opened in mode 2 with editing turned off; for
                // anyone else the tap shows nothing.
                if (mIsSelfLive) {
                    dynamicOprateUtils.setOprate(2);
                    dynamicOprateUtils.setIsEdit(false);
                    dynamicOprateUtils.openWindow();
                }
                break;
            case R.id.tv_start_live:
                // Skips a fast second tap, so one press cannot start the broadcast twice.
                if (ClickHelper.isFastDoubleClick()) {
                    return;
                }
                // Accounts without the authentication flag are sent to authentication instead of
                // starting the broadcast.
                if (AfkConfig.getAuthenticationflag(this)) {
                    if (mLiveData != null) {
                        // roomId and liveType go through Integer.parseInt, so both must be numeric
                        // strings or this throws NumberFormatException. The title is passed twice
                        // and "first" is the last argument. The page then finishes, so Back does
                        // not return here.
                        MyAouter.getInstance().play(this, Integer.parseInt(mLiveData.getRoomId()),
                                mLiveData.getIsOpenMic(), mLiveData.getTitle(), Integer.parseInt(mLiveData.getLiveType()), mLiveId, mLiveData.getDescription(),
                                mLiveData.getLivePic(), mLiveData.getTitle(), "first");
                        finish();
                    }
                } else {
                    MyAouter.getInstance().jumpToAuthentication(this);
                }
                break;
            case R.id.tv_copy_address:
                // Nothing is copied while the teacher URL is null or empty.
                if (mLiveData != null && !TextUtils.isEmpty(mLiveData.getTeacherLiveUrl())) {
                    copy(mLiveData.getTeacherLiveUrl());
                }
                break;
            case R.id.tv_share:
                if (mLiveData != null) {
                    // Passes the session id, share URL, title, description and cover to
                    // MyAouter.share, anchored on ll_layout.
                    MyAouter.share(LiveDetailActivity.this, ll_layout, mLiveData.getId(), mLiveData.getShareUrl(), mLiveData.getTitle(), mLiveData.getDescription(), mLiveData.getLivePic());
                }

                break;
            case R.id.rl_goods_hint_layout:
                if (mLiveData != null) {
                    // Opens the goods list for this session's skuid and id.
                    MyAouter.getInstance().JumpLiveRoomGoodsList(this, mLiveData.getSkuid(), mLiveData.getId());
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start keeps status, counts and access checks current after the user
        // comes back from another screen, such as the system settings opened when a permission was
        // denied.
        mPresenter.getLiveDetail(mLiveId);
    }

    @Override
    public void liveDetail(DynamicDetailBean bean) {
        // A failed reply, or one without data, leaves the page and mLiveData as they were.
        if (bean.isSuccess()) {
            if (bean.getData() == null) {
                return;
            }
            // A deleted session closes the page with a toast before mLiveData is replaced.
            if (bean.getData().getIsDel() == 1) {
                ToastUtils.showToast("该直播间已被删除");
                finish();
                return;
            }
            mLiveData = bean.getData();
            // Share count and address are written before the block check, so a blocked user still
            // sees them behind the dialog.
            if (mLiveData.getCountShare() > 0) {
                tvShare.setText("转发" + mLiveData.getCountShare());
            }
            if (!TextUtils.isEmpty(mLiveData.getAddress())) {
                tvAddress.setText(mLiveData.getAddress());
            }
            // A blocked user gets a one-button dialog whose button finishes the page; nothing
            // below runs.
            if (bean.getData().getIsBlack() == 1) {
                SingleCommonChooseDialog singleCommonChooseDialog = new SingleCommonChooseDialog(this, new SingleCommonChooseDialog.ClickChooseListener() {
                    @Override
                    public void ClickOk() {
                        finish();
                    }
                }, "你已被拉黑", "返回");
                singleCommonChooseDialog.show();
                return;
            }

            // Ownership check: a matching enterprise id is enough. Otherwise the session's user id
            // is compared with the local one, so that id must be present whenever the enterprise
            // ids differ.
            if (!TextUtils.isEmpty(bean.getData().getEnterpriseId()) && bean.getData().getEnterpriseId().equals(AfkConfig.getEnterpriseId())) {
                mIsSelfLive = true;
            } else {
                if (bean.getData().getUserId().equals(AfkConfig.getUserId(this))) {
                    mIsSelfLive = true;
                }
            }
            Logger.log("当前userId:" + bean.getData().getUserId() + ",本地存userid：" + AfkConfig.getUserId(this));
            // Owners of a liveType "2" session that has a teacher URL see a block with that URL
            // plus the PC account and password.
            if (mIsSelfLive && bean.getData().getLiveType().equals("2") && !TextUtils.isEmpty(bean.getData().getTeacherLiveUrl())) {
                rlLivePc.setVisibility(View.VISIBLE);
                tvPcAddress.setText(bean.getData().getTeacherLiveUrl() + "\n\nPC开播账号        " + bean.getData().getTeacherAccount() + "\n\nPC开播密码        " + bean.getData().getTeacherPassword());
            }

            // showLiveType picks the access label: "1" free, "2" paid with a price, "3" encrypted.
            // For non-owners with liveStatus "4", a paid session with isPayLive "2" returns here
            // with only the header filled in. An encrypted session is handed to
            // LivePasswordActivity and this page closes.
            switch (bean.getData().getShowLiveType()) {
                case "1":
                    tvScanInfo.setText("免费");
                    break;
                case "2":
                    tvScanInfo.setText("付费:" + bean.getData().getShowFeibiao() + "飞镖");
                    if (!mIsSelfLive && "4".equals(bean.getData().getLiveStatus()) &&
                            "2".equals(bean.getData().getIsPayLive())) {
                        return;
                    }
                    break;
                case "3":
                    tvScanInfo.setText("加密");
                    if (!mIsSelfLive && "4".equals(bean.getData().getLiveStatus())) {
                        LivePasswordActivity.toLivePasswordActivity(LiveDetailActivity.this, bean.getData());
                        finish();
                        return;
                    }
                    break;
            }
            AfkConfig.getEnterpriseId().equals(bean.getData().getEnterpriseId());
            // Goods are only requested when the session has a skuid; the reply arrives in
            // showGoodsList.
            if (!TextUtils.isEmpty(bean.getData().getSkuid())) {
                mPresenter.getGoodsList(bean.getData().getSkuid());
            }

            GlideUtil.getInstance().loadImage(this, ivCover, bean.getData().getLivePic());
            // Tapping the cover opens a one-image full-size viewer at index 0.
            ivCover.setOnClickListener(v -> {
                ArrayList<String> list = new ArrayList<>();
                list.add(bean.getData().getLivePic());
                EnlargePicActivity.jumpTo(LiveDetailActivity.this, list, 0);
            });
            tvTitle.setText(bean.getData().getTitle());
            if (!TextUtils.isEmpty(bean.getData().getDescription())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bean.getData().getDescription());
            }

            // A session with a merchant id shows the merchant name; otherwise it shows the user's
            // nickname.
            if (!TextUtils.isEmpty(bean.getData().getMerId())) {
                tvName.setText(bean.getData().getUserMerchantName());
            } else {
                tvName.setText(bean.getData().getUserNickname());
            }
            // The author portrait is loaded cropped to a circle.
            GlideUtil.getInstance().loadCircleImage(this, ivPortrait, bean.getData().getHeadimgurl());
            // The topic row stays hidden unless the session has a topic id.
            if (!TextUtils.isEmpty(bean.getData().getTopicId())) {
                tvTopic.setVisibility(View.VISIBLE);
                llTopic.setVisibility(View.VISIBLE);
                tvTopic.setText(bean.getData().getTopicName());
            }
            // Keeps the first 16 characters of the creation time and swaps dashes for dots, so a
            // "yyyy-MM-dd HH:mm:ss" value shows as "yyyy.MM.dd HH:mm". Null or shorter values
            // leave the view unchanged.
            String liveTime = bean.getData().getCreateTime();
            if (liveTime != null && liveTime.length() >= 16) {
                tvStartTime.setText(liveTime.substring(0, 16).replaceAll("-", "."));
            }
            if (!TextUtils.isEmpty(bean.getData().getAddress())) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(bean.getData().getAddress());
            }

            // With lookback on, an ended session ("3") shows its formatted replay deadline, and
            // any other status shows how many days replay stays open after the end. With lookback
            // off, the text says there is no replay.
            if (bean.getData().getIsLookback() == 1) {
                if ("3".equals(bean.getData().getLiveStatus())) {
                    tvReplayInfo.setText(DateFormatUtils.getLiveDetailBackTime(bean.getData().getHuikanEndTime()) + "前可回放");
                } else {
                    tvReplayInfo.setText("直播结束后" + bean.getData().getLookbackDay() + "天内可回放");
                }
            } else {
                tvReplayInfo.setText("无回看");
            }
            // liveStatus decides the bottom area: "1" shows the start button, "2" hides it, "3"
            // shows the ended state with optional stats and replays, and "4" sends the viewer on
            // to the room.
            switch (bean.getData().getLiveStatus()) {
                case "1":

                    llOpenLive.setVisibility(View.VISIBLE);//显示开播按钮
                    tvStartLive.setVisibility(View.VISIBLE);
                    // The owner sees the planned start time and the 待开播 label; everyone else sees
                    // a countdown.
                    if (mIsSelfLive) {
                        rlLiveTime.setVisibility(View.VISIBLE);

                        tvLiveTime.setText(bean.getData().getYjLiveTime());
                        tvLiveStatus.setText("待开播");
                        tvStartLive.setVisibility(View.VISIBLE);
                        llOpenLive.setVisibility(View.VISIBLE);

                    } else {
                        tvSpareTime.setVisibility(View.VISIBLE);

                        // The countdown fields are only filled when getTimeDiff returns text. That
                        // happens only while the start is at least one minute ahead, so a past,
                        // unparseable or under-a-minute start keeps llTime hidden.
                        String time = getTimeDiff(bean.getData().getYjLiveTime());
                        String timeDay = getTimeDay(bean.getData().getYjLiveTime());
                        String timeHour = getTimeHour(bean.getData().getYjLiveTime());
                        String timeMinute = getTimeMinute(bean.getData().getYjLiveTime());
                        if (!TextUtils.isEmpty(time)) {
                            llTime.setVisibility(View.VISIBLE);
                            tvSpareTimeDay.setText(timeDay);
                            tvSpareTimeHour.setText(timeHour);
                            tvSpareTimeMinute.setText(timeMinute);
                        }

                        tvLiveStatus.setText("直播预告");
                    }
                    break;
                case "2":
                    // Status "2" only hides the start controls; the rest of the page keeps what
                    // was rendered above.
                    tvStartLive.setVisibility(View.GONE);
                    llOpenLive.setVisibility(View.GONE);
                    break;
                case "3":
                    // Ended session: the share button gets highlighted colors, the status label
                    // and start button are hidden, and the end note is shown.
                    tvShare.setTextColor(AfkApplication.getInstance().getResources().getColor(R.color.c_ffffff));
                    tvShare.setBackgroundColor(AfkApplication.getInstance().getResources().getColor(R.color.c_3576ff));
                    tvLiveStatus.setVisibility(View.GONE);//隐藏头部显示直播状态的字样
                    tvStartLive.setVisibility(View.GONE);
                    llOpenLive.setVisibility(View.VISIBLE);
                    tvStartLive.setVisibility(View.GONE);//直播结束隐藏直播按钮
                    tv_end_hint.setVisibility(View.VISIBLE);//显示直播结束备注
                    // Only owners see the stats grid.
                    if (mIsSelfLive) {
                        showLiveInfo(bean.getData());
                    }
                    // Replays are fetched by roomId only when lookback is on. The cover is handed
                    // to the adapter first so the rows can show it.
                    if (bean.getData().getIsLookback() == 1) {
                        mReplayAdapter.setLiveCover(bean.getData().getLivePic());
                        mPresenter.getReplayList(bean.getData().getRoomId());
                    }

                    break;
                case "4":
                    llOpenLive.setVisibility(View.GONE);
                    // A logged-in viewer goes through getMainfest; anyone else is sent to
                    // LoginActivity.
                    if (AfkConfig.hasLoginBusiness()) {
                        if (mLiveData.getIsBlack() != 1) {
                            getMainfest();
                        } else {
                            ToastUtil.showToast(LiveDetailActivity.this, "你已被拉黑！");
                        }
                    } else {
                        LoginActivity.jumpTo(this, "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Kept so that showLiveStatusDialog can skip building a second dialog while one is showing.
     */
    CommonDialog mLiveStatusDialog;

    /**
     * Shows a centered dialog that cannot be cancelled, so Back does not close it; only its OK
     * button dismisses it and finishes the page.
     */
    private void showLiveStatusDialog() {
        if (null != mLiveStatusDialog && mLiveStatusDialog.isShowing()) return;
        mLiveStatusDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_hint_live_status_layout2)
                .setText(R.id.tv_title, "直播间已删除")
                .setOnClickListener(R.id.tv_ok, __ -> {
                    mLiveStatusDialog.dismiss();
                    finish();
                })
                .forGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> false)
                .create();
        TextView tv_ok = (TextView) mLiveStatusDialog.findViewById(R.id.tv_ok);
        mLiveStatusDialog.show();
    }

    /**
     * 获取直播权限
     */
    public void getMainfest() {
        // RxPermissions emits one Boolean, true only when all three permissions are granted. On
        // the granted path, every branch ends by opening TCAudienceActivity and finishing, whether
        // or not the logins succeed.
        RxPermissions rxPermissions = new RxPermissions(LiveDetailActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Without detail data there is nothing to pass to TCAudienceActivity,
                            // so the page just closes.
                            if (mLiveData == null) {
                                finish();
                                return;
                            }
                            Logger.log("liveRoomStatus:" + V2TIMManager.getInstance().getLoginStatus()); //获取im登录状态
                            // When the IM login status equals 1 the room opens at once. Otherwise
                            // ProfileManager logs in with the stored user id and SDK signature,
                            // and on success loginRoom continues the chain.
                            if (V2TIMManager.getInstance().getLoginStatus() == 1) {
                                TCAudienceActivity.toTCAudienceActivity(LiveDetailActivity.this, mLiveData);
                                finish();
                            } else {
                                ProfileManager.getInstance().login(AfkConfig.getUserId(BaseApplication.getAppContext())
                                        , AfkConfig.getSdkSign(), new ProfileManager.ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                loginRoom();
                                                Logger.log("进入直播间失败后登录直播个人信息成功");
                                            }

                                            @Override
                                            public void onFailed(int code, String msg) {
                                                // A failed profile login still opens the room
                                                // screen, so the viewer is never left waiting on
                                                // this page.
                                                TCAudienceActivity.toTCAudienceActivity(LiveDetailActivity.this, mLiveData);
                                                finish();

                                            }
                                        });
                            }

                        } else {

                            // Permissions denied: the dialog either opens this app's system
                            // details page, built from the package name, or closes the page on
                            // cancel. Coming back from settings runs onStart, which reloads the
                            // detail and, for status "4", calls getMainfest again.
                            CommonChooseDialog.ClickChooseListener clickChooseListener = new CommonChooseDialog.ClickChooseListener() {
                                @Override
                                public void ClickOk() {
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package",
                                            getPackageName(), null));
                                    startActivity(intent);
                                }

                                @Override
                                public void ClickCancal() {
                                    finish();
                                }
                            } ;
                            CommonChooseDialog commonChooseDialog = new CommonChooseDialog(LiveDetailActivity.this, clickChooseListener,"请开启相关权限否则功能无法使用!","取消","去开启");
                            commonChooseDialog.show();
                        }
                    }
                });
    }

    /**
     * Second step of the chain: logs into IM with the user id and signature from ProfileManager's
     * user model, then calls initLiveRoom. On error it logs the code and opens TCAudienceActivity
     * anyway.
     */
    public void loginRoom() {
        String userId = ProfileManager.getInstance().getUserModel().userId;
        String userSig = ProfileManager.getInstance().getUserModel().userSig;
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.log("进入直播间失败后CallService登录成功----");
                initLiveRoom();
            }

            @Override
            public void onError(int code, String desc) {
                Logger.log("登录IM失败，所有功能不可用[" + code + "]" + desc);
                TCAudienceActivity.toTCAudienceActivity(LiveDetailActivity.this, mLiveData);
                finish();
            }
        });
    }

    public void initLiveRoom() {
        UserModel userInfo = ProfileManager.getInstance().getUserModel();
        // Last step: logs the shared TRTCLiveRoom in with the SDK app id and the profile's
        // credentials.
        mTRTCLiveRoom = TRTCLiveRoom.sharedInstance(BaseApplication.getAppContext());
        TRTCLiveRoomDef.TRTCLiveRoomConfig config = new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, "请替换成您的业务服务器地址");
        mTRTCLiveRoom.login(GenerateTestUserSig.SDKAPPID, userInfo.userId, userInfo.userSig, config, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Runs whatever code the login reports, so success and failure both lead to
                // TCAudienceActivity.
                TCAudienceActivity.toTCAudienceActivity(LiveDetailActivity.this, mLiveData);
                finish();
                Logger.log("进入直播间失败后initLiveRoom--callService成功");
            }
        });

    }

    @Override
    public void showReplayList(ReplayListModel model) {
        // Runs only for a successful reply. An empty list shows the rlLiveOne placeholder instead
        // of rows. Each non-empty reply sets the row click listener again, replacing the previous
        // one.
        if (model.isSuccess()) {
            if (model.getData().getList().size() == 0) {
                rlLiveOne.setVisibility(View.VISIBLE);
            } else {
                rlLiveOne.setVisibility(View.GONE);
                rvReplayList.setVisibility(View.VISIBLE);
                mReplayAdapter.setNewData(model.getData().getList());
                mReplayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Plays the tapped replay from its MP4 URL, passing its room id and
                        // preview image.
                        PlayVideoActivity.toPlayVideoActivity(LiveDetailActivity.this, mReplayAdapter.getData().get(position).getVideoUrlMp4(), mReplayAdapter.getData().get(position).getRoomId(),
                                mReplayAdapter.getData().get(position).getVideoUrlMp4Pic());
                    }
                });
            }
        }
    }

    @Override
    public void showGoodsList(LiveGoodsListBean bean) {
        // A null reply, data or list is ignored, and so is an empty list; in those cases the goods
        // section keeps its layout default.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            if (bean.getData().getList().size() > 0) {
                llGoodsLayout.setVisibility(View.VISIBLE);
                List<LiveGoodsListBean.DataBean.ListBean> listBeans = new ArrayList<>();
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    // Items with delFlag 1 are dropped before counting: 5 items with 2 flagged
                    // show 共3件 and three cards. If every item is flagged, the section still
                    // appears with 共0件.
                    if (bean.getData().getList().get(i).getDelFlag() != 1) {
                        listBeans.add(bean.getData().getList().get(i));
                    }
                }
                tvGoodsSize.setText("共" + listBeans.size() + "件");
                mGoodsAdapter.setNewData(listBeans);
            }
        }
    }

    /**
     * Always adds cells for shares, likes and peak online viewers. For liveType "3" it adds order
     * count and order total when those strings are non-empty. That gives 3, 4 or 5 cells, which
     * wrap to a second row of the grid past 3.
     */
    private void showLiveInfo(DynamicDetailBean.DataBean bean) {
        if (liveInfos != null) {
            liveInfos.clear();
        }
        LiveInfoModel model = new LiveInfoModel();
        model.setName("转发数量");
        model.setCount(String.valueOf(bean.getCountShare()));
        liveInfos.add(model);

        LiveInfoModel model1 = new LiveInfoModel();
        model1.setName("点赞次数");
        model1.setCount(String.valueOf(bean.getCountLike()));
        liveInfos.add(model1);


        LiveInfoModel model2 = new LiveInfoModel();
        model2.setName("观看人数");
        model2.setCount(bean.getMaxOnlinePeople() + "");
        liveInfos.add(model2);

        // liveType is read from mLiveData rather than the parameter; the only caller passes
        // bean.getData(), the same source mLiveData was set from.
        if (mLiveData.getLiveType().equals("3")) {
            if (!TextUtils.isEmpty(bean.getOrderCount())) {
                LiveInfoModel model3 = new LiveInfoModel();
                model3.setName("订单数量");
                model3.setCount(bean.getOrderCount());
                liveInfos.add(model3);
            }
            if (!TextUtils.isEmpty(bean.getOrderSumMoney())) {
                LiveInfoModel model3 = new LiveInfoModel();
                model3.setName("订单总金额");
                model3.setCount(bean.getOrderSumMoney());
                liveInfos.add(model3);
            }
        }
        // The stats section only becomes visible once it has data.
        llLiveDataLayout.setVisibility(View.VISIBLE);
        mLiveAdapter.setNewData(liveInfos);
    }

    /**
     * Closes the page whenever a FinishLiveDetailEvent is posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(FinishLiveDetailEvent event) {
        finish();
    }

    public static void toLiveDetailActivity(Context context, String liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TAG_LIVE_ID, liveId);
        // NEW_TASK lets callers start this page from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void buyLiveSuccess(AfkResponse response) {
    }


    @Override
    public void buyLiveError(AfkDataException e) {

        if (e != null) {
            // Business code "993022" gets a payment-failed toast plus the recharge dialog; any
            // other error shows nothing.
            if (e.getBizCode().equals("993022")) {
                ToastUtils.showToast(this, "支付失败");
                MyAouter.getInstance().showRechargeDialog(this);
            } else {
                TextUtils.isEmpty(e.getMessage());
            }
        }
    }


    private void showErrorDialog(String msg) {
    }

    /**
     * 获取指定日期偏移若干天后再加一天的日期
     */
    public Date getBeforeAfterDate(String specifiedDay, int AfterOrBefore) {
        // The input is parsed strictly, and any malformed string is rethrown as RuntimeException.
        // The day of month then grows by AfterOrBefore plus one on a lenient calendar, so overflow
        // rolls forward: day 30 of a 31-day month with AfterOrBefore 2 becomes day 33, which is
        // the 2nd of the next month. mLiveData must be loaded, since its status is read.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            simpleDateFormat1.setLenient(false);
            date1 = new java.sql.Date(simpleDateFormat1.parse(specifiedDay).getTime());
        } catch (ParseException e) {
            throw new RuntimeException("日期转换错误");
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date1);

        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DATE);

        if ("1".equals(mLiveData.getLiveStatus())) {
            day = day + AfterOrBefore + 1;
        } else {
            day = day + AfterOrBefore + 1;
        }
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        // The return type is the imported java.sql.Date, built from the calendar's millis.
        return new Date(calendar.getTimeInMillis());
    }

    public static String getTimeDiff(String time) {
        // Splits the time left until a "yyyy-MM-dd HH:mm" start into days, hours and minutes by
        // integer division and leaves out zero parts. Example: 95,415,000 ms ahead gives day 1
        // with 9,015,000 left, then hour 2 with 1,815,000 left, then min 30, so "1天2时30分";
        // leftover seconds are dropped. A past start makes every part zero or negative and returns
        // "", as does a parse error.
        if (TextUtils.isEmpty(time)) return "";
        StringBuilder timeSum = new StringBuilder();
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date liveData = df.parse(time);//开播时间
            java.util.Date nowDate = new java.util.Date();
            long diff = liveData.getTime() - nowDate.getTime();
            long day = diff / (1000 * 60 * 60 * 24);
            long diff1 = diff % (1000 * 60 * 60 * 24);

            if (day > 0) {
                timeSum.append(day).append("天");
            }
            long hour = diff1 / (1000 * 60 * 60);
            long diff2 = diff1 % (1000 * 60 * 60);
            if (hour > 0) {
                timeSum.append(hour).append("时");
            }
            long min = diff2 / (1000 * 60);
            long diff3 = diff2 % (1000 * 60);
            if (min > 0) {
                timeSum.append(min).append("分");
            }

        } catch (ParseException e) {
            return "";
        }
        return timeSum.toString();
    }

    //获取分钟
    public static String getTimeMinute(String time) {
        // Same split as getTimeDiff, but returns only the minutes left after whole days and hours:
        // "30" in the getTimeDiff example. For a start 90 seconds past it gives "-1", though the
        // caller only shows it when getTimeDiff is non-empty.
        if (TextUtils.isEmpty(time)) return "";
        StringBuilder timeSum = new StringBuilder();
        String minute = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date liveData = df.parse(time);//开播时间
            java.util.Date nowDate = new java.util.Date();
            long diff = liveData.getTime() - nowDate.getTime();
            long day = diff / (1000 * 60 * 60 * 24);
            long diff1 = diff % (1000 * 60 * 60 * 24);

            if (day > 0) {
                timeSum.append(day).append("天");
            }
            long hour = diff1 / (1000 * 60 * 60);
            long diff2 = diff1 % (1000 * 60 * 60);
            if (hour > 0) {
                timeSum.append(hour).append("时");
            }
            long min = diff2 / (1000 * 60);
            long diff3 = diff2 % (1000 * 60);
            minute = String.valueOf(min);

        } catch (ParseException e) {
            return "";
        }
        return minute;
    }

    //获取小时
    public static String getTimeHour(String time) {
        // Returns the hours left after whole days, "2" in the getTimeDiff example. The value stays
        // within 0 to 23 while the start is in the future.
        if (TextUtils.isEmpty(time)) return "";
        StringBuilder timeSum = new StringBuilder();
        String minute = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date liveData = df.parse(time);//开播时间
            java.util.Date nowDate = new java.util.Date();
            long diff = liveData.getTime() - nowDate.getTime();
            long day = diff / (1000 * 60 * 60 * 24);
            long diff1 = diff % (1000 * 60 * 60 * 24);

            if (day > 0) {
                timeSum.append(day).append("天");
            }
            long hour = diff1 / (1000 * 60 * 60);
            long diff2 = diff1 % (1000 * 60 * 60);
            minute = String.valueOf(hour);
        } catch (ParseException e) {
            return "";
        }
        return minute;
    }


    //获取天
    public static String getTimeDay(String time) {
        // Returns the whole days left, "1" in the getTimeDiff example, or "0" when less than a day
        // remains or the start is past.
        if (TextUtils.isEmpty(time)) return "";
        StringBuilder timeSum = new StringBuilder();
        String minute = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            java.util.Date liveData = df.parse(time);//开播时间
            java.util.Date nowDate = new java.util.Date();
            long diff = liveData.getTime() - nowDate.getTime();
            long day = diff / (1000 * 60 * 60 * 24);

            if (day > 0) {
                minute = String.valueOf(day);
            } else {
                timeSum.append("0");
                minute = timeSum.toString();
            }
        } catch (ParseException e) {
            return "";
        }
        return minute;
    }

    @Override
    public void addViewCount(ReleaseNewsBean bean) {

    }

    @Override
    public void deleteDynamic(ReleaseNewsBean bean) {
        // Presenter result of deletDynamic. On success it posts a DynamicDataEvent carrying this
        // live id and closes the page; on failure it toasts the server message.
        if (bean.isSuccess()) {
            EventBus.getDefault().post(new DynamicDataEvent(mLiveId));
            finish();
        } else {
            ToastUtils.toast(bean.getMsg());
        }
    }
    //编辑直播
    public void editLive() {
    }
    //删除直播
    public void deletDynamic() {
        // The presenter reports back through deleteDynamic.
        mPresenter.deleteDynamic(mLiveId);

    }
    //分享直播
    public void shareDynamic() {
        // Does nothing before the detail loads. Otherwise it shares the session with its id, URL,
        // title, description and cover, then reports the share through insertDt.
        if (mLiveData != null) {
            MyAouter.getInstance().share(LiveDetailActivity.this, ll_layout, mLiveData.getId(), mLiveData.getShareUrl(), mLiveData.getTitle(), mLiveData.getDescription(), mLiveData.getLivePic());
            mPresenter.insertDt(mLiveId);
        }
    }
    //举报直播
    public void reportDynamic() {
    }

}
