/*
 * Runs the anchor side of a live broadcast. Once the server allows live and record permission is
 * granted, it logs in, creates the room, previews and publishes, then drives a one-second clock
 * and an eight-second poll of live detail and audience. Delegate callbacks and room custom
 * messages feed the chat list, likes, danmaku, gifts, audience avatars and link-mic requests. The
 * flags mHasPublished, mIsPaused and mIsEnded are shared by every path; they decide which buttons
 * work, whether leaving asks for confirmation and whether a closing room screen triggers
 * republishing. Pausing keeps the room, while ending destroys it and then polls until the server
 * reports the live finished.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.networkframe.bean.CallListBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;
import com.veltatra.networkframe.bean.MemberModel;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.UserDetailIsGuanZhuBean;
import com.veltatra.networkframe.live.SyncLive;
import com.veltatra.networkframe.utils.IMRegisterUtils;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.liteav.liveroom.ui.audience.PrimsePresenter;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.liteav.liveroom.ui.audience.UpdateGoodsEvent;
import com.tencent.liteav.liveroom.ui.common.adapter.TCUserAvatarListAdapter;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatEntity;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatMsgListAdapter;
import com.tencent.liteav.liveroom.ui.common.utils.TCUtils;
import com.tencent.liteav.liveroom.ui.dialog.CommonDialog;
import com.tencent.liteav.liveroom.ui.widget.InputTextMsgDialog;
import com.tencent.liteav.liveroom.ui.widget.danmaku.TCDanmuMgr;
import com.tencent.liteav.liveroom.ui.widget.like.TCHeartLayout;
import com.tencent.liteav.liveroom.utils.CourseWareDialogUtils;
import com.tencent.liteav.login.model.UserModel;
import com.tencent.liteav.trtccalling.ui.calldialog.CallDialogUtils;
import com.tencent.liteav.trtccalling.ui.calldialog.CallPopupWindowUtils;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.CallInviteView;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.OnBtnClickListener;
import com.tencent.liteav.trtccalling.ui.calldialog.presenter.CallInvitePresenterImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播端：确认可以开播后登录、建房、预览并推流；收聊天、点赞、弹幕、礼物，显示观众；管理观众与连麦；暂停/继续；结束后显示本场数据。
 * 与观众端 TCAudienceActivity 的房间自定义消息对应：
 * 收 4 点赞、5 弹幕、6 礼物（礼物 id）、100 申请连麦、104 取消连麦（观众 id）；
 * 发 9996 暂停、9995 继续、9990 结束、9999 请出（观众 id）、10000 直播间被删除、9992 商品变化（skuid）、
 * 9998/9997 开启/关闭连麦、101 开始连麦、104 挂断连麦（观众 id）。
 */
public class TCCameraAnchorActivity extends AppCompatActivity implements View.OnClickListener,
        InputTextMsgDialog.OnTextSendListener, AnchorOperationPresenter.GiftListView, CallInviteView {

    private static final long POLL_INTERVAL = 8000L;   // 轮询直播详情与在线观众的间隔

    /**
     * Main-looper handler that runs both repeating runnables and the deferred republish, so
     * removeCallbacksAndMessages(null) stops all three at once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TXCloudVideoView mVideoViewAnchor, mVideoViewLinkMic;
    private ImageView mImageBackground;
    private TextView mTextPaused, mTextBroadcastingTime, mMemberCount, mButtonPause, mButtonLinkMic, mButtonCallList;
    private TCHeartLayout mHeartLayout;
    private TCDanmuMgr mDanmuMgr;
    private TCUserAvatarListAdapter mUserAvatarListAdapter;
    private ArrayList<TCChatEntity> mChatEntities = new ArrayList<>();
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private InputTextMsgDialog mInputTextMsgDialog;
    private BeautyPanel mBeautyControl;
    private CommonDialog mHintDialog;

    private TRTCLiveRoom mLiveRoom;
    private AnchorOperationPresenter mPresenter;
    private CallInvitePresenterImpl mCallPresenter;
    private CallPopupWindowUtils mCallPopupWindowUtils;
    private CallDialogUtils mCallDialogUtils;

    private int mRoomId;
    private int mLiveType;               // 1 聊天，2 商品，3 聊天加商品
    private String mLiveId;              // 直播（动态）id
    private String mTitle;
    private String mCoverUrl;
    private String mFirstLiveFlag;       // "first" 开播，其他为继续此前暂停的直播
    private String mIsOpenMic;           // "1" 允许观众连麦，"2" 不允许
    /**
     * The value the link-mic button asks the server for; it is copied into mIsOpenMic only when
     * getIsCallSuccess reports success.
     */
    private String mRequestedOpenMic;
    private String mSelfUserId, mSelfNickname, mSelfAvatar;
    private String mSkuId;               // 上次看到的直播间商品，null 为尚未取到
    private String mLinkUserId;          // 正在连麦的观众
    private List<GiftModel> mGifts = new ArrayList<>();
    /**
     * Set from the server total in showMemberList and nudged by enter and exit events between
     * polls.
     */
    private long mCurrentAudienceCount;
    /**
     * Counts only unpaused seconds, so the shown time leaves out pauses.
     */
    private long mLiveSeconds;

    private boolean mHasPublished;       // 本界面已开始过推流
    private boolean mIsPaused;
    private boolean mIsEnded;
    private int mSummaryTries;           // 结束直播后还可再取几次详情，等服务器确认已结束

    /**
     * Reschedules itself every second even while paused; only the count stops, so resuming needs
     * no new post. For 3725 seconds it shows 3725/3600=1, 3725/60%60=2 and 3725%60=5, that is
     * 01:02:05.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsPaused) {
                mLiveSeconds++;
                mTextBroadcastingTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                        mLiveSeconds / 3600, mLiveSeconds / 60 % 60, mLiveSeconds % 60));
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Started once in onPublished and kept running through pauses. Each run asks for live detail
     * and the audience list, whose replies come back through the presenter's view callbacks, then
     * reschedules itself. endLive and onRoomDestroy remove it.
     */
    private Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.getLiveDetail(mLiveId);
            mPresenter.getAudienceList(String.valueOf(mRoomId));
            mHandler.postDelayed(this, POLL_INTERVAL);
        }
    };

    /**
     * 从直播间（TCAudienceActivity）继续直播时，直播间在本界面开播后才销毁：onDestroy 下麦，
     * 作用在本界面推流用的 TRTCCloud 和 TRTCLiveRoom 上。它关闭后，直播中的本界面重新打开预览和推流。
     */
    private Application.ActivityLifecycleCallbacks mRoomScreenClosed = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof TCAudienceActivity) {
                // 直播间的 onDestroy 此时才开始，等它做完
                mHandler.post(() -> {
                    // Only a running live is restarted: a paused one waits for the pause button
                    // and an ended one stays off. streamId is rebuilt from the same room and user,
                    // so it matches the first publish.
                    if (mHasPublished && !mIsPaused && !mIsEnded) {
                        mLiveRoom.startCameraPreview(true, mVideoViewAnchor, null);
                        mLiveRoom.startPublish(streamId(), null);
                    }
                });
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    };

    private TRTCLiveRoomDelegate mTRTCLiveRoomDelegate = new TRTCLiveRoomDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            Toast.makeText(TCCameraAnchorActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {
        }

        @Override
        public void onDebugLog(String log) {
        }

        @Override
        public void onRoomDestroy(String roomId) {
            // stopLive and the deletion path set mIsEnded before calling destroyRoom, so this
            // callback is ignored if this screen's own destroy raises it. Only a room ended
            // elsewhere reaches the dialog, whose OK finishes the screen.
            if (!mIsEnded) {
                mIsEnded = true;
                // Drops the clock, the poll and any pending republish.
                mHandler.removeCallbacksAndMessages(null);
                SyncLive.getInstance().syncLiveEnd();
                mLiveRoom.stopCameraPreview();
                showHintDialog("直播间已解散");
            }
        }

        @Override
        public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        }

        /** 连麦的观众开始推流 */
        @Override
        public void onAnchorEnter(String userId) {
            // The small view is shown before playback starts; onAnchorExit and endLinkMic hide it
            // again.
            mVideoViewLinkMic.setVisibility(View.VISIBLE);
            mLiveRoom.startPlay(userId, mVideoViewLinkMic, null);
        }

        @Override
        public void onAnchorExit(String userId) {
            mLiveRoom.stopPlay(userId, null);
            mVideoViewLinkMic.setVisibility(View.GONE);
        }

        @Override
        public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            handleAudienceJoinMsg(userInfo);
        }

        @Override
        public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            handleAudienceQuitMsg(userInfo);
        }

        /** 观众经 requestJoinAnchor 申请连麦：开启了连麦且没有人在连麦时同意 */
        @Override
        public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeOut) {
            // Agrees only when link-mic is open ("1") and nobody is linked. For example,
            // mIsOpenMic "1" with mLinkUserId "a" refuses, and a null mIsOpenMic always refuses.
            // Agreeing also sets mLinkUserId through startLinkMic, which makes the next request
            // fail.
            boolean agree = "1".equals(mIsOpenMic) && mLinkUserId == null;
            mLiveRoom.responseJoinAnchor(userInfo.userId, agree, agree ? "" : "主播暂未开启连麦");
            if (agree) {
                startLinkMic(userInfo.userId, userInfo.userAvatar, userInfo.userName);
            }
        }

        @Override
        public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeOut) {
        }

        @Override
        public void onQuitRoomPK() {
        }

        @Override
        public void onKickoutJoinAnchor() {
        }

        @Override
        public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            addMsg(userInfo.userName, userInfo.userId, message, TCChatEntity.TYPE_TEXT);
        }

        @Override
        public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            // cmd is the string code sent by the audience screen; codes not listed are ignored.
            switch (cmd) {
                case "4"://点赞
                    mHeartLayout.addFavor();
                    addMsg("", null, getString(R.string.trtcliveroom_user_click_like, nameOf(userInfo)), TCChatEntity.TYPE_NOTICE);
                    break;
                case "5"://弹幕
                    addMsg(userInfo.userName, userInfo.userId, message, TCChatEntity.TYPE_TEXT);
                    mDanmuMgr.addDanmu(userInfo.userAvatar, userInfo.userName, message);
                    break;
                case "6"://礼物
                    handleGiftMsg(userInfo, message);
                    break;
                case "100"://观众申请连麦
                    addMsg(nameOf(userInfo), null, " 申请连麦", TCChatEntity.TYPE_NOTICE);
                    // Only refreshes the request count on the button; the list popup is not
                    // opened.
                    getCallList(false);
                    break;
                case "104"://观众取消或挂断连麦
                    // Only a 104 from the currently linked viewer tears the link down. Any 104
                    // still refreshes the count, because a pending request may have been
                    // withdrawn.
                    if (TextUtils.equals(message, mLinkUserId)) {
                        endLinkMic();
                    }
                    getCallList(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.TRTCLiveRoomBeautyTheme);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.trtcliveroom_activity_anchor);
        // Both registrations are undone in onDestroy. The lifecycle callback is in place before
        // any publish, so the room screen's destruction can be seen.
        EventBus.getDefault().register(this);
        getApplication().registerActivityLifecycleCallbacks(mRoomScreenClosed);

        // MyAouter.play 传入的参数
        Intent intent = getIntent();
        // Missing extras give 0 for id and type and null for the strings. A null mIsOpenMic counts
        // as closed everywhere it is compared with "1".
        mRoomId = intent.getIntExtra("id", 0);
        mLiveType = intent.getIntExtra("type", 0);
        mIsOpenMic = intent.getStringExtra("isOpenMic");
        mLiveId = intent.getStringExtra("liveId");
        mCoverUrl = intent.getStringExtra("livePic");
        mTitle = intent.getStringExtra("title");
        mFirstLiveFlag = intent.getStringExtra("firstLiveFlag");

        // 主播以商家身份出现，没有商家资料时用个人资料
        mSelfUserId = AfkConfig.getUserId(this);
        mSelfNickname = TextUtils.isEmpty(AfkConfig.getMerchantName()) ? AfkConfig.getUserName() : AfkConfig.getMerchantName();
        mSelfAvatar = TextUtils.isEmpty(AfkConfig.getMercahntHeadImage()) ? AfkConfig.getHeadImage() : AfkConfig.getMercahntHeadImage();
        IMRegisterUtils.IMRegisterUpdate();

        // The shared room instance outlives this screen, so the delegate set here is cleared in
        // onDestroy.
        mLiveRoom = TRTCLiveRoom.sharedInstance(this);
        mLiveRoom.setDelegate(mTRTCLiveRoomDelegate);
        mPresenter = new AnchorOperationPresenter(this);
        mCallPresenter = new CallInvitePresenterImpl(this);
        mCallPopupWindowUtils = CallPopupWindowUtils.newInstance(this);
        mCallDialogUtils = CallDialogUtils.newInstance(this);
        initView();

        mPresenter.getGiftList();
        // mCanLiveView is declared at the end of the class, but as a field initializer it is
        // already set when onCreate runs. Its canLive callback starts the chain noted below.
        new PrimsePresenter(mCanLiveView).getIsCanLive(String.valueOf(mRoomId));
    }

    private void initView() {
        mVideoViewAnchor = findViewById(R.id.video_view_anchor);
        mVideoViewLinkMic = findViewById(R.id.video_view_link_mic);
        mImageBackground = findViewById(R.id.anchor_background);
        TCUtils.showPicWithUrl(this, mImageBackground, mCoverUrl, R.drawable.trtcliveroom_bg_cover);
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.iv_anchor_head), mSelfAvatar, R.drawable.trtcliveroom_bg_cover);
        mTextPaused = findViewById(R.id.tv_anchor_leave);
        mTextBroadcastingTime = findViewById(R.id.tv_anchor_broadcasting_time);
        mMemberCount = findViewById(R.id.tv_room_member_counts);
        mHeartLayout = findViewById(R.id.heart_layout);

        RecyclerView recyclerUserAvatar = findViewById(R.id.rv_audience_avatar);
        mUserAvatarListAdapter = new TCUserAvatarListAdapter(this, mSelfUserId);
        recyclerUserAvatar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerUserAvatar.setAdapter(mUserAvatarListAdapter);

        ListView listIMMessage = findViewById(R.id.lv_im_msg);
        // The adapter holds the same mChatEntities list that addMsg changes, so addMsg only needs
        // notifyDataSetChanged.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, listIMMessage, mChatEntities, true);
        mChatMsgListAdapter.setAnchorId(mSelfUserId);
        listIMMessage.setAdapter(mChatMsgListAdapter);

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCLiveRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView((IDanmakuView) findViewById(R.id.anchor_danmaku_view));

        mBeautyControl = findViewById(R.id.beauty_panel);
        mBeautyControl.setBeautyManager(mLiveRoom.getBeautyManager());

        mButtonPause = findViewById(R.id.btn_pause);
        mButtonLinkMic = findViewById(R.id.btn_link_mic);
        mButtonCallList = findViewById(R.id.btn_call_list);
        findViewById(R.id.btn_goods).setVisibility(mLiveType == 2 || mLiveType == 3 ? View.VISIBLE : View.GONE);
        // Initial button text and request-list visibility come from the isOpenMic extra.
        updateLinkMicView();
    }

    // 开播流程：getIsCanLive -> 权限 -> login -> setSelfProfile -> createRoom -> startCameraPreview -> startPublish

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // startLive is reached either here or from canLive. A single denied permission shows the
        // hint dialog, whose OK closes the screen.
        if (requestCode == TCUtils.REQUEST_CODE_RECORD) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    showHintDialog("开播需要摄像头和麦克风权限");
                    return;
                }
            }
            startLive();
        }
    }

    private void startLive() {
        TRTCLiveRoomDef.TRTCLiveRoomConfig config = new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, "");
        // The login callback chains into setSelfProfile and then createRoom. The profile result
        // code is not checked, so a failed profile update still goes on to create the room.
        mLiveRoom.login(GenerateTestUserSig.SDKAPPID, mSelfUserId, AfkConfig.getSdkSign(), config, (code, msg) -> {
            if (code != 0) {
                showHintDialog("开播失败：" + msg);
                return;
            }
            mLiveRoom.setSelfProfile(mSelfNickname, mSelfAvatar, (c, m) -> createRoom());
        });
    }

    private void createRoom() {
        TRTCLiveRoomDef.TRTCCreateRoomParam param = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        param.roomName = mTitle;
        mLiveRoom.createRoom(mRoomId, param, (code, msg) -> {
            // If the screen is already finishing when the create reply arrives, the room is exited
            // instead of publishing.
            if (isFinishing()) {
                mLiveRoom.exitRoom(null);
            } else if (code == 0) {
                startPush();
            } else {
                showHintDialog("开播失败：" + msg);
            }
        });
    }

    /** 开播或继续直播 */
    private void startPush() {
        // Used both for the first start and for resuming from pause. The preview starts before
        // publishing, and onPublished runs only when publish reports code 0.
        mLiveRoom.startCameraPreview(true, mVideoViewAnchor, null);
        mLiveRoom.startPublish(streamId(), (code, msg) -> {
            if (code == 0) {
                onPublished();
            } else {
                showHintDialog("开播失败：" + msg);
            }
        });
    }

    private String streamId() {
        // Built from the same parts on every call, so the republish after the room screen closes
        // uses the same id. For mRoomId 123 and user "u1" it is SDKAPPID + "_123_u1_main".
        return GenerateTestUserSig.SDKAPPID + "_" + mRoomId + "_" + mSelfUserId + "_main";
    }

    private void onPublished() {
        String roomId = String.valueOf(mRoomId);
        mIsPaused = false;
        mButtonPause.setText("暂停");
        mTextPaused.setVisibility(View.GONE);
        mImageBackground.setVisibility(View.GONE);
        SyncLive.getInstance().syncLiveStart(roomId, mSelfUserId);
        // The start-time sync is made only on the first publish of a fresh live. Every resume, and
        // a first publish that continues an earlier live, instead reports state "2" and sends
        // 9995.
        if (!mHasPublished && "first".equals(mFirstLiveFlag)) {
            SyncLive.getInstance().syncLiveTime(roomId, mSelfUserId);
        } else {
            SyncLive.getInstance().syncOpenAndPauseLive(roomId, "2");
            mLiveRoom.sendRoomCustomMsg("9995", "", null);
        }
        // One-time setup: the clock, the poll and the server link-mic flag start only on the first
        // publish, and later resumes rely on them still running.
        if (!mHasPublished) {
            mHasPublished = true;
            mCallPresenter.setIsCall(roomId, mIsOpenMic);
            mHandler.postDelayed(mTimeRunnable, 1000);
            mHandler.post(mPollRunnable);
        }
    }

    private void pauseLive() {
        // 9996 is sent first, while publishing is still on. The room is not exited, so startPush
        // can later resume into it without createRoom.
        mLiveRoom.sendRoomCustomMsg("9996", "", null);
        SyncLive.getInstance().syncOpenAndPauseLive(String.valueOf(mRoomId), "1");
        SyncLive.getInstance().syncLiveEnd();
        endLinkMic();
        mLiveRoom.stopCameraPreview();
        mLiveRoom.stopPublish(null);
        mIsPaused = true;
        mButtonPause.setText("继续");
        mTextPaused.setVisibility(View.VISIBLE);
        mImageBackground.setVisibility(View.VISIBLE);
    }

    private void showExitInfoDialog() {
        // Before the first publish, or after the live has ended, there is nothing to stop, so the
        // screen just closes.
        if (!mHasPublished || mIsEnded) {
            finish();
            return;
        }
        final ExitConfirmDialogFragment dialog = new ExitConfirmDialogFragment();
        dialog.setMessage("当前正在直播，是否结束直播？");
        dialog.setPositiveClickListener(() -> {
            dialog.dismiss();
            stopLive();
        });
        dialog.setNegativeClickListener(dialog::dismiss);
        dialog.show(getFragmentManager(), "ExitConfirmDialogFragment");
    }

    /** 结束直播，服务器确认已结束后显示本场数据（见 liveDetail），数据框关闭时退出 */
    private void stopLive() {
        // mIsEnded is set before anything else so onRoomDestroy and the poll handling ignore what
        // follows. 9990 goes out before endLive destroys the room.
        mIsEnded = true;
        mLiveRoom.sendRoomCustomMsg("9990", "", null);
        endLive();
        // At most 10 detail requests are made in total. Each reply that is not status "3"
        // decrements the counter and requests again; when it reaches 0 the screen closes without
        // the summary.
        mSummaryTries = 10;
        mPresenter.getLiveDetail(mLiveId);
    }

    private void showFinishDetail() {
        FinishDetailDialogFragment dialog = new FinishDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(FinishDetailDialogFragment.LIVE_ID, mLiveId);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "FinishDetailDialogFragment");
    }

    private void endLive() {
        // Shared by stopLive and the deleted-room path: stops both repeating runnables, reports
        // the end, drops any link and destroys the room.
        mHandler.removeCallbacks(mTimeRunnable);
        mHandler.removeCallbacks(mPollRunnable);
        SyncLive.getInstance().syncLiveEnd();
        SyncLive.getInstance().syncStop(String.valueOf(mRoomId), String.valueOf(mLiveType));
        endLinkMic();
        mLiveRoom.stopCameraPreview();
        mLiveRoom.destroyRoom(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close always works; every other button is refused before the first publish and after the
        // live has ended.
        if (id == R.id.btn_close) {
            showExitInfoDialog();
        } else if (!mHasPublished || mIsEnded) {
            Toast.makeText(this, "直播尚未开始", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv_go_comment) {
            mInputTextMsgDialog.show();
        } else if (id == R.id.btn_switch_cam) {
            mLiveRoom.switchCamera();
        } else if (id == R.id.btn_beauty) {
            mBeautyControl.setVisibility(mBeautyControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_pause) {
            if (mIsPaused) {
                startPush();
            } else {
                pauseLive();
            }
        } else if (id == R.id.btn_link_mic) {
            // Asks for the opposite of the current state: "1" becomes "2", and "2" or null becomes
            // "1". mIsOpenMic itself changes only in getIsCallSuccess.
            mRequestedOpenMic = "1".equals(mIsOpenMic) ? "2" : "1";
            mCallPresenter.getIsCall(String.valueOf(mRoomId), mRequestedOpenMic);
        } else if (id == R.id.btn_call_list) {
            getCallList(true);
        } else if (id == R.id.btn_audience) {
            AllMemberListFragment.newInstance(String.valueOf(mRoomId), mLiveId).show(getSupportFragmentManager(), "AllMemberListFragment");
        } else if (id == R.id.btn_gift) {
            ReceiveGiftListFragment.newInstance(String.valueOf(mRoomId)).show(getSupportFragmentManager(), "ReceiveGiftListFragment");
        } else if (id == R.id.btn_goods) {
            showGoodsList();
        } else if (id == R.id.btn_courseware) {
            CourseWareDialogUtils.newInstance(this).getCourseWareInfo("100", "1", String.valueOf(mRoomId));
        }
    }

    private void showGoodsList() {
        try {
            // The goods dialog is looked up by reflection and invoked as a static method. It gets
            // this activity, the last seen skuid (null before the first poll reply) and the live
            // id; any failure is only printed.
            Class.forName("com.veltatra.aviplatform.MyAouter")
                    .getDeclaredMethod("showGoodsListDialog", Activity.class, String.class, String.class)
                    .invoke(null, this, mSkuId, mLiveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextSend(String text, boolean tanmuOpen) {
        // The anchor's own line is added to the list locally before it is sent.
        addMsg(mSelfNickname, mSelfUserId, text, TCChatEntity.TYPE_TEXT);
        mLiveRoom.sendRoomTextMsg(text, null);
    }

    // 连麦：观众 addMic 后发 100 -> 主播在连麦申请列表里接受，发 101 -> 观众推流；任一方挂断发 104

    private void getCallList(boolean show) {
        // show true opens the request popup after loading; false only refreshes the count on the
        // button.
        mCallPresenter.getCallList(show, "100", String.valueOf(mRoomId), "1", "1", "2", "");
    }

    @Override
    public void getCallListSuccess(boolean show, CallListBean bean) {
        // Missing data or a missing list counts as 0; with 3 pending requests the button reads
        // "连麦申请(3)".
        int count = bean.getData() != null && bean.getData().getList() != null ? bean.getData().getList().size() : 0;
        mButtonCallList.setText(count > 0 ? "连麦申请(" + count + ")" : "连麦申请");
        if (show) {
            mCallPopupWindowUtils.initCallListPopupWindow("关闭", true, bean, new OnBtnClickListener.ToCallListAccept() {
                @Override
                public void callListAccept(UserModel user, int tag, int size) {
                    confirmStartLinkMic(user);
                }

                @Override
                public void cancelCallListPopupWindow(TextView textView, PopupWindow popupWindow, UserModel user, int size) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void confirmStartLinkMic(final UserModel user) {
        // Only one viewer can be linked at a time.
        if (mLinkUserId != null) {
            Toast.makeText(this, "请先挂断当前连麦", Toast.LENGTH_SHORT).show();
            return;
        }
        mCallDialogUtils.confirmStartCallDialog(() -> {
            // 101 carries the chosen viewer's id. The small video appears only once that viewer
            // starts publishing and onAnchorEnter fires.
            mLiveRoom.sendRoomCustomMsg("101", user.userId, null);
            startLinkMic(user.userId, user.userAvatar, user.userName);
        });
    }

    private void startLinkMic(String userId, String avatar, String name) {
        // Setting mLinkUserId is what makes confirmStartLinkMic and onRequestJoinAnchor refuse
        // further links until endLinkMic clears it. The calling popup's action opens a cancel
        // dialog that hangs up.
        mLinkUserId = userId;
        mCallPopupWindowUtils.showCallingAnchorPopupWindow(avatar, name,
                () -> mCallDialogUtils.showCancelCallDialog(this::hangUpLinkMic));
    }

    private void hangUpLinkMic() {
        if (mLinkUserId != null) {
            // The viewer is told with 104, removed from the TRTC link and deleted from the server
            // request list, whose success refreshes the list. Local state is cleared last, because
            // endLinkMic nulls mLinkUserId.
            mLiveRoom.sendRoomCustomMsg("104", mLinkUserId, null);
            mLiveRoom.kickoutJoinAnchor(mLinkUserId, null);
            mCallPresenter.getDeleteMic(String.valueOf(mRoomId), mLinkUserId);
            endLinkMic();
        }
    }

    private void endLinkMic() {
        // Local teardown only; with no linked viewer it does nothing. That lets pause, end, a
        // matching 104 and closing link-mic all call it.
        if (mLinkUserId != null) {
            mCallPopupWindowUtils.cancelCallingPopupWindow();
            mLiveRoom.stopPlay(mLinkUserId, null);
            mVideoViewLinkMic.setVisibility(View.GONE);
            mLinkUserId = null;
        }
    }

    @Override
    public void getIsCallSuccess(CallPrepareBean bean) {
        // On failure mIsOpenMic keeps its old value and the buttons are unchanged.
        if (bean == null || !bean.isSuccess()) {
            Toast.makeText(this, "连麦设置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a confirmed change is committed, then announced with 9998 (open) or 9997 (closed).
        mIsOpenMic = mRequestedOpenMic;
        boolean open = "1".equals(mIsOpenMic);
        mLiveRoom.sendRoomCustomMsg(open ? "9998" : "9997", "", null);
        if (!open) {
            endLinkMic();   // 观众收到 9997 后自己下麦
        }
        updateLinkMicView();
    }

    @Override
    public void getDeleteSuccess(CallPrepareBean bean) {
        getCallList(false);
    }

    private void updateLinkMicView() {
        boolean open = "1".equals(mIsOpenMic);
        mButtonLinkMic.setText(open ? "关闭连麦" : "开启连麦");
        mButtonCallList.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    // 观众与消息

    public void handleAudienceJoinMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // The count is bumped only when addItem returns false. Either way, the next poll replaces
        // it with the server total in showMemberList.
        if (!mUserAvatarListAdapter.addItem(userInfo)) {
            mCurrentAudienceCount++;
            updateMemberCount();
        }
        addMsg(nameOf(userInfo), null, " 来到了直播间", TCChatEntity.TYPE_NOTICE);
    }

    public void handleAudienceQuitMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // The count never goes below 0, and the avatar is removed only while the count is
        // positive.
        if (mCurrentAudienceCount > 0) {
            mCurrentAudienceCount--;
            mUserAvatarListAdapter.removeItem(userInfo.userId);
            updateMemberCount();
        }
    }

    private void updateMemberCount() {
        mMemberCount.setText("观众 " + mCurrentAudienceCount);
    }

    /** message 为礼物 id，按礼物列表显示名称和图片 */
    private void handleGiftMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {
        String content = "礼物";
        // Linear search by id compared as a string. If several gifts share an id the last one
        // wins; with no match, or before the gift list loads, the default content stays. For id 12
        // named Rose the content is "Rose," plus its image url.
        for (GiftModel gift : mGifts) {
            if (String.valueOf(gift.getGiftId()).equals(message)) {
                content = gift.getGiftName() + "," + gift.getGiftUrl();
            }
        }
        addMsg(nameOf(userInfo), userInfo.userId, content, TCChatEntity.TYPE_GIFT);
    }

    private static String nameOf(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // Falls back to the user id when the name is empty.
        return TextUtils.isEmpty(userInfo.userName) ? userInfo.userId : userInfo.userName;
    }

    private void addMsg(String senderName, String userId, String content, int type) {
        // At 1001 entries the first 101 are removed, leaving 900, and the new entry makes 901, so
        // the list never exceeds 1001.
        if (mChatEntities.size() > 1000) { //超过1000条时裁剪到900条
            mChatEntities.subList(0, mChatEntities.size() - 900).clear();
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(senderName);
        entity.setSendUserId(userId);
        entity.setContent(content);
        entity.setType(type);
        mChatEntities.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    /** 观众管理里拉黑的观众被请出直播间 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackMsg(CustomBackMsgEvent event) {
        // Sends 9999 with the viewer's id, on the main thread as the subscription declares.
        mLiveRoom.sendRoomCustomMsg("9999", event.userId, null);
    }

    @Override
    public void showGiftList(GiftListBean bean) {
        // An incomplete reply keeps the previous list, which starts empty.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            mGifts = bean.getData().getList();
        }
    }

    @Override
    public void showMemberList(MemberListBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        if (bean.getData().getList() != null) {
            for (MemberModel model : bean.getData().getList()) {
                TRTCLiveRoomDef.TRTCLiveUserInfo memberInfo = new TRTCLiveRoomDef.TRTCLiveUserInfo();
                memberInfo.roomId = String.valueOf(mRoomId);
                memberInfo.userAvatar = model.headimgurl;
                // Viewers with a merchant id are shown under the merchant name and id, as the
                // anchor is; others under their nickname and user id.
                if (!TextUtils.isEmpty(model.merId)) {
                    memberInfo.userName = model.userMerchantName;
                    memberInfo.userId = model.merId;
                } else {
                    memberInfo.userName = model.userNickname;
                    memberInfo.userId = model.id;
                }
                mUserAvatarListAdapter.addItem(memberInfo);
            }
        }
        // The server total, not the size of the returned page, becomes the count.
        mCurrentAudienceCount = bean.getData().getTotalCount();
        updateMemberCount();
    }

    /** 轮询到的直播详情：被工作人员删除时结束直播；商品变化时通知观众 */
    @Override
    public void liveDetail(DynamicDetailBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        DynamicDetailBean.DataBean data = bean.getData();
        if (mSummaryTries > 0) {   // 结束上报（syncStop）与详情请求并发，详情显示已结束后才有本场数据
            // Status "3" shows the summary once. Resetting the counter to 0 makes later replies
            // skip this branch and stop at the mIsEnded check.
            if ("3".equals(data.getLiveStatus())) {
                mSummaryTries = 0;
                showFinishDetail();
            } else if (--mSummaryTries > 0) {
                mPresenter.getLiveDetail(mLiveId);
            } else {
                finish();
            }
            return;
        }
        // After ending, whether by stopLive or by deletion, ordinary poll replies are ignored.
        if (mIsEnded) {
            return;
        }
        // A deletion flag of 1 ends the live as stopLive does, but announces 10000 and shows the
        // reason instead of the summary.
        if (data.getIsDel() == 1) {
            mIsEnded = true;
            mLiveRoom.sendRoomCustomMsg("10000", "", null);
            endLive();
            showHintDialog(TextUtils.isEmpty(data.getDelDes()) ? "该直播间已被工作人员删除" : "该直播间因" + data.getDelDes() + "原因已关闭！");
            return;
        }
        // A null skuid counts as empty, so removing the product is also sent as a change, with an
        // empty id.
        String skuId = data.getSkuid() == null ? "" : data.getSkuid();
        // The first reply only records the skuid. Later replies that differ are announced with
        // 9992 and posted on the event bus: "a" then "b" sends "b".
        if (mSkuId != null && !mSkuId.equals(skuId)) {
            mLiveRoom.sendRoomCustomMsg("9992", skuId, null);
            EventBus.getDefault().post(new UpdateGoodsEvent(skuId));
        }
        mSkuId = skuId;
    }

    private void showHintDialog(String title) {
        // Only one hint dialog at a time; a second title arriving while one shows is dropped. The
        // dialog cannot be cancelled, so its OK, which finishes the screen, is the only way out.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            return;
        }
        mHintDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_hint_be_back)
                .setText(R.id.tv_title, title)
                .setOnClickListener(R.id.tv_ok, v -> {
                    mHintDialog.dismiss();
                    finish();
                })
                .forGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        mHintDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the close button.
        showExitInfoDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Danmaku playback follows the screen's visibility.
        mDanmuMgr.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDanmuMgr.pause();
    }

    /** 没有结束直播就离开时按暂停处理，之后可继续直播 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler queue is cleared first, so no runnable or pending republish runs during
        // teardown.
        EventBus.getDefault().unregister(this);
        getApplication().unregisterActivityLifecycleCallbacks(mRoomScreenClosed);
        mHandler.removeCallbacksAndMessages(null);
        mDanmuMgr.destroy();
        // An ended live was already destroyed by endLive, and one never published has nothing to
        // pause, so both skip this.
        if (mHasPublished && !mIsEnded) {
            if (!mIsPaused) {
                pauseLive();
            }
            mLiveRoom.exitRoom(null);
        }
        // The delegate is cleared so the shared room instance stops calling into this finished
        // screen.
        mLiveRoom.setDelegate(null);
        mCallPopupWindowUtils.cancelCallingPopupWindow();
    }

    // 以下回调本界面不用

    @Override
    public void showMember(MemberListBean memberListBeans) {
    }

    @Override
    public void setSpeakStatus(String type) {
    }

    @Override
    public void setBlackStatus(String type) {
    }

    @Override
    public void setPresenter(Presenter presenter) {
    }

    @Override
    public void showLoading(boolean cancelable) {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    /** 能否开播（getIsCanLive）的结果；PrimseView 的其他回调本界面不用 */
    private PrimsePresenter.PrimseView mCanLiveView = new PrimsePresenter.PrimseView() {
        @Override
        public void canLive() {
            // When this check fails, startLive can still be reached through
            // onRequestPermissionsResult.
            if (TCUtils.checkRecordPermission(TCCameraAnchorActivity.this)) {
                startLive();
            }
        }

        @Override
        public void canNotLive() {
            // A refusal closes the screen right after the toast.
            showToast("当前无法开播");
            finish();
        }

        @Override
        public void showToast(String msg) {
            Toast.makeText(TCCameraAnchorActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showToast(int resId) {
            Toast.makeText(TCCameraAnchorActivity.this, resId, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void praiseDynamic(ReleaseNewsBean model) {
        }

        @Override
        public void praiseDynamicCancle(ReleaseNewsBean model) {
        }

        @Override
        public void addUserGuanzhu(ReleaseNewsBean model) {
        }

        @Override
        public void cancleGuanzhu(ReleaseNewsBean model) {
        }

        @Override
        public void userGuanzhu(UserDetailIsGuanZhuBean model) {
        }

        @Override
        public void deleteSuccess() {
        }

        @Override
        public void liveMesageDetail(DynamicDetailBean model, String msg) {
        }

        @Override
        public void liveDetail(DynamicDetailBean model) {
        }

        @Override
        public void setPresenter(PrimsePresenter presenter) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void showLoading(boolean cancelable) {
        }

        @Override
        public void showLoading(String msg, boolean cancelable) {
        }

        @Override
        public void showLoading(int msgId) {
        }

        @Override
        public void closeLoading() {
        }

        @Override
        public boolean isCancel() {
            return false;
        }
    };
}
