/*
 * Runs the audience side of a live room: it plays the anchor's TRTC stream, shows room info, chat,
 * likes, danmaku and gift banners, and runs a voice link-mic handshake with the anchor. Room data
 * comes in as a serializable intent extra. A background timer then refreshes it every 8 s through
 * the presenters, whose callbacks (liveDetail, showMemberList and others) update the views. Room
 * events reach mTRTCLiveRoomDelegate, where numeric custom-message commands drive pause, resume,
 * kick-out, deletion and link-mic state. onResume enters the room and starts playback; onPause
 * cancels any link-mic, stops every stream and exits; onDestroy stops the timers, handlers,
 * whiteboard and EventBus subscription.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.Logger;
import com.veltatra.networkframe.bean.CallBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;
import com.veltatra.networkframe.bean.MemberModel;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.UserDetailIsGuanZhuBean;
import com.veltatra.networkframe.live.SyncLive;
import com.veltatra.networkframe.utils.IMRegisterUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.liteav.liveroom.model.impl.room.impl.IMProtocol;
import com.tencent.liteav.liveroom.ui.common.adapter.TCUserAvatarListAdapter;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatEntity;
import com.tencent.liteav.liveroom.ui.common.utils.TCUtils;
import com.tencent.liteav.liveroom.ui.dialog.CommonDialog;
import com.tencent.liteav.liveroom.ui.widget.InputTextMsgDialog;
import com.tencent.liteav.liveroom.ui.widget.danmaku.TCDanmuMgr;
import com.tencent.liteav.liveroom.ui.widget.like.TCHeartLayout;
import com.tencent.liteav.liveroom.ui.widget.video.TCVideoView;
import com.tencent.liteav.liveroom.ui.widget.video.TCVideoViewMgr;
import com.tencent.liteav.liveroom.utils.message.BaseChangeCode;
import com.tencent.liteav.liveroom.utils.message.BaseChangeListenerManager;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.trtccalling.ui.calldialog.CallPopupWindowUtils;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.CallPrepareView;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.OnBtnClickListener;
import com.tencent.liteav.trtccalling.ui.calldialog.presenter.CallPreparePresenterImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TCAudienceActivity extends AppCompatActivity implements View.OnClickListener, CallPrepareView, InputTextMsgDialog.OnTextSendListener, PrimsePresenter.PrimseView {

    private static final String TAG = TCAudienceActivity.class.getSimpleName();

    /**
     * Bound to the main looper, so the delayed anchor-leave check and the audience-list fetch
     * posted here run on the UI thread and may touch views directly; onDestroy removes both
     * runnables before tearing down.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //视频渲染控件
    private RelativeLayout        mPKContainer;
    private TCVideoViewMgr        mVideoViewMgr;
    /**
     * There are two anchor render targets. The first is the default; the second receives a stream
     * whose user id equals lianString, or one whose first play attempt reported a timeout.
     */
    private TXCloudVideoView      mVideoViewAnchor, mVideoViewAnchorLian;
    private TXCloudVideoView      mVideoViewPKAnchor;

    private ImageView             mImageAnchorAvatar;
    private TextView              mTextAnchorName, mTextAnchorLeave;
    private TCLikeFrequencyControl mLikeFrequencyControl;  // Like点赞频率控制
    private TCHeartLayout          mHeartLayout;

    private TextView               tv_share, tv_share_count;

    private TextView                     mMemberCount;
    private IDanmakuView                 mDanmuView;
    private TCDanmuMgr                   mDanmuMgr;
    private RecyclerView                 mRecyclerUserAvatar;
    private TCUserAvatarListAdapter      mUserAvatarListAdapter;
    private ListView                     mListIMMessage;
    private InputTextMsgDialog           mInputTextMsgDialog;
    private ImageView                    mImageBackground;

    private Button                  mButtonLinkMic, mButtonSwitchCamera;
    private BeautyPanel             mBeautyControl;
    private ConstraintLayout        mRootView;
    private Guideline               mGuideLineHorizontal, mGuideLineVertical;
    private RelativeLayout          top_layout;

    private Toast       mToastNotice;
    private AlertDialog mDialogError;

    /**
     * Read by mShowAnchorLeave when the live status is "4" or mDyData is null: true hides the
     * leave text and cover background, false shows them.
     */
    private boolean mIsAnchorEnter    = false;            // 主播是否进房过
    private boolean mIsBeingLinkMic   = false;            //是否正在与主播连麦
    /**
     * onResume checks this to decide whether to call startPlay again. onPause sets it to true, so
     * the first onResume after any pause replays the anchor stream.
     */
    private boolean mIsPlayIng   = false;            // 主播正在直播
    private boolean isUseCDNPlay = false;
    /**
     * Set to true when a 101 (anchor starts link-mic) message arrives, and nothing here resets it.
     * While it is true, onAnchorExit for the anchor leaves mIsPlayIng and the pause flag
     * unchanged.
     */
    private boolean closeLianmai;
    private long    mLastLinkMicTime;                     //上次操作连麦的时间，防刷
    /**
     * Minimum gap between link-mic button taps. Example: a tap accepted at 10 000 ms blocks taps
     * until 13 000 ms, so a tap at 12 000 ms only shows a toast.
     */
    private static final long LINK_MIC_INTERVAL = 3000L;  //防刷的间隔时间
    private Timer             mNoticeTimer;
    /**
     * Holds only the runnable from the latest getAudienceList call; onDestroy removes that one
     * from mHandler.
     */
    private Runnable          mGetAudienceRunnable;       //获取观众列表
    private long mCurrentAudienceCount; // 当前观众的人数

    /**
     * 直播间Id
     */
    private int mRoomId = 0;

    /**
     * 当前状态
     */
    private int mCurrentStatus = 0;

    private String mSelfUserId     = "";
    private String mSelfNickname   = "";
    private String mSelfAvatar     = "";
    private String mAnchorId;                                // 主播 Id
    private String mAnchorNickname;                          // 主播昵称
    private String mCoverUrl       = "";                     // 封面图url

    private String mAnchorAvatarURL;                         // 主播头像 URL

    /**
     * 控制台开关
     */
    private boolean mShowLog;

    /**
     * Created with the activity and scheduled by getLiveDetail. Its tasks run on the timer's own
     * background thread, not the UI thread, and it is cancelled in onDestroy.
     */
    private Timer hkTimer = new Timer();
    /**
     * Drives clearTiming's 3 s sweep of stale gift banners; onDestroy cancels it and sets it to
     * null.
     */
    private Timer mGiftTimer;
    /**
     * 房间数据
     */
    private DynamicDetailBean.DataBean mDyData;
    private Dialog          mDialog;
    private int mIsGuanzhu;// 0未关注1已关注2未关注
    private PrimsePresenter primsePresenter;
    private DynamicDeleteUtils dynamicOprateUtils;

    /**
     * Intent extra key shared by toTCAudienceActivity, which writes the room bean, and onCreate,
     * which reads it back with getSerializableExtra.
     */
    private static final String TAG_LIVE_DATA = "TCAudienceActivity.tag_live_data";

    private TranslateAnimation inAnim; // 礼物进入动画

    private TRTCLiveRoom mLiveRoom;

    private View boardRenderView;
    private String jinyanString = "您已被禁言，暂时无法发送消息";
    /**
     * Remembers the user id that last went to the second render target, or the id sent with a 101
     * message. onAnchorEnter compares against it to pick the render view, and pause, restart and
     * cancel commands reset it to "".
     */
    private String lianString   = "";
    FrameLayout      mBoardContainer;
    TEduBoardController mBoard;
    /**
     * Small floating container for the whiteboard render view. initBoardSwitch swaps its content
     * with fl_bb_big, the large video area.
     */
    private UnFrameLayout fl_bb;
    private UnFrameLayout fl_bb_big;

    /**
     * Local audience count: set to the page size in showMemberList, raised on joins and lowered on
     * quits, but only while it is above zero.
     */
    private int memberCount = 0;

    /**
     * PrimseView callback for the delete started by deleteLive; once the server reports success,
     * the screen closes.
     */
    @Override
    public void deleteSuccess() {
        finish();
    }

    /**
     * Receives every room event from TRTCLiveRoom after onCreate registers it with setDelegate.
     * The error, warning, debug, destroy, join-request and PK-request hooks are left empty here.
     */
    private TRTCLiveRoomDelegate mTRTCLiveRoomDelegate = new TRTCLiveRoomDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg) {
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {
        }

        @Override
        public void onDebugLog(String log) {

        }

        @Override
        public void onRoomDestroy(String roomId) {
        }

        @Override
        public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
            // The old status is captured before it is overwritten, so the transition out of PK (3
            // to anything else) can be detected below.
            int previousStatus = mCurrentStatus;
            mCurrentStatus = roomInfo.roomStatus;
            // While CDN play is flagged, the new status is stored but no views are moved.
            if (isUseCDNPlay) {
                return;
            }
            // 状态 3 为 PK 中
            setAnchorViewFull(mCurrentStatus != 3);
            Log.d(TAG, "onRoomInfoChange: " + mCurrentStatus);
            // Leaving PK: the PK anchor's player view goes back from mPKContainer into its
            // TCVideoView seat, and the seat is cleared. The move only happens when the container
            // actually holds a child.
            if (previousStatus == 3 && mCurrentStatus != 3) {
                TCVideoView videoView = mVideoViewMgr.getPKUserView();
                mVideoViewPKAnchor = videoView.getPlayerVideo();
                if (mPKContainer.getChildCount() != 0) {
                    mPKContainer.removeView(mVideoViewPKAnchor);
                    videoView.addView(mVideoViewPKAnchor);
                    mVideoViewMgr.clearPKView();
                    mVideoViewPKAnchor = null;
                }
            } else if (mCurrentStatus == 3) {
                TCVideoView videoView = mVideoViewMgr.getPKUserView();
                mVideoViewPKAnchor = videoView.getPlayerVideo();
                videoView.removeView(mVideoViewPKAnchor);
                mPKContainer.addView(mVideoViewPKAnchor);
            }
        }

        @Override
        public void onAnchorEnter(final String userId) {
            // Re-enters the room, clears the local pause flag and unmutes remote audio, so a
            // returning anchor is heard at once.
            enterRoom();
            mDyData.setIsPause("0");
            mLiveRoom.muteAllRemoteAudio(false);
            if (!TextUtils.isEmpty(userId)) {
                mAnchorId = userId;
                mIsAnchorEnter = true;
                mIsPlayIng = true;
                mTextAnchorLeave.setVisibility(View.GONE);
                mVideoViewAnchor.setVisibility(View.VISIBLE);
                mImageBackground.setVisibility(View.GONE);
                Logger.log("hahahhaha---------");
                // A user already marked as the link-mic participant renders into the second view.
                // Any failure code is treated as that user leaving.
                if (TextUtils.equals(userId,lianString)){
                    mLiveRoom.startPlay(userId, mVideoViewAnchorLian, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code != 0) {
                                onAnchorExit(userId);
                            }
                        }
                    });
                }else {
                    mLiveRoom.startPlay(userId, mVideoViewAnchor, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            // The message text is checked before the code. A callback message
                            // ending in "timeout." moves this user to the second render view and
                            // records the id in lianString, whatever the code. Otherwise a
                            // non-zero code counts as an exit, and zero confirms the anchor is
                            // shown.
                            if (msg.endsWith("timeout.")) {
                                lianString=userId;
                                mVideoViewAnchor.setVisibility(View.GONE);
                                mLiveRoom.startPlay(userId, mVideoViewAnchorLian, new TRTCLiveRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if (code != 0) {
                                            onAnchorExit(userId);
                                        }
                                    }
                                });
                            } else if (code != 0) {
                                onAnchorExit(userId);
                            } else {
                                mIsAnchorEnter = true;
                                mAnchorId = userId;
                                mVideoViewAnchor.setVisibility(View.VISIBLE);
                                mImageBackground.setVisibility(View.GONE);
                                mTextAnchorLeave.setVisibility(View.GONE);
                                Logger.log("eeeeeeeeeeeeeeeeee-----------");
                            }
                        }
                    });
                }

            } else {
                mTextAnchorLeave.setVisibility(View.GONE);
                mVideoViewAnchor.setVisibility(View.VISIBLE);
                mImageBackground.setVisibility(View.GONE);
                TCVideoView videoView = mVideoViewMgr.applyVideoView(userId);
                videoView.showKickoutBtn(false);
                mLiveRoom.startPlay(userId, videoView.getPlayerVideo(), null);
                trtcCloud.startLocalAudio();
                trtcCloud.startLocalPreview(true, mVideoViewAnchor);
                Logger.log("主播进入22222-----");
            }
        }

        @Override
        public void onAnchorExit(String userId) {
            // For the room's anchor, the pause flag decides the outcome: "1" shows the cover and
            // leave text, anything else keeps the video visible. closeLianmai stops this exit from
            // marking the live as paused while a link-mic is active.
            if (userId.equals(mAnchorId)) {
                if(!closeLianmai){
                    mIsPlayIng = false;
                    mDyData.setIsPause("1");
                }
                if (mDyData != null){
                    if (!mDyData.getIsPause().equals("1")){
                        mVideoViewAnchor.setVisibility(View.VISIBLE);
                        mImageBackground.setVisibility(View.GONE);
                        mTextAnchorLeave.setVisibility(View.GONE);
                        Logger.log("aaa---------");
                    }else {
                        mVideoViewAnchor.setVisibility(View.GONE);
                        mImageBackground.setVisibility(View.VISIBLE);
                        mTextAnchorLeave.setVisibility(View.VISIBLE);
                        Logger.log("bbb---------");
                    }
                }else {
                    Logger.log("ccc---------");
                    mVideoViewAnchor.setVisibility(View.GONE);
                    mImageBackground.setVisibility(View.VISIBLE);
                    mTextAnchorLeave.setVisibility(View.VISIBLE);
                }
                mLiveRoom.stopPlay(userId, null);
            } else {
                mVideoViewMgr.recycleVideoView(userId);
                mLiveRoom.stopPlay(userId, null);
                if (mDyData != null){
                    if (!mDyData.getIsPause().equals("1")){
                        mVideoViewAnchor.setVisibility(View.VISIBLE);
                        mImageBackground.setVisibility(View.GONE);
                        mTextAnchorLeave.setVisibility(View.GONE);
                        Logger.log("111---------");
                    }else {
                        mVideoViewAnchor.setVisibility(View.GONE);
                        mImageBackground.setVisibility(View.VISIBLE);
                        mTextAnchorLeave.setVisibility(View.VISIBLE);
                        Logger.log("222---------");
                    }
                }else {
                    Logger.log("333---------");
                    mVideoViewAnchor.setVisibility(View.GONE);
                    mImageBackground.setVisibility(View.VISIBLE);
                    mTextAnchorLeave.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            Log.d(TAG, "onAudienceEnter: " + userInfo);
            handleAudienceJoinMsg(userInfo);
        }

        @Override
        public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            Log.d(TAG, "onAudienceExit: " + userInfo);
            handleAudienceQuitMsg(userInfo);
        }

        @Override
        public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeOut) {
        }

        @Override
        public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeOut) {
        }

        @Override
        public void onQuitRoomPK() {
        }

        @Override
        public void onKickoutJoinAnchor() {
            ToastUtils.showLong(R.string.trtcliveroom_warning_kick_out_by_anchor);
            stopLinkMic();
        }

        @Override
        public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            handleTextMsg(userInfo, message);
        }

        @Override
        public void onRecvRoomCustomMsg(String cmd, final String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
            // The command string must be a decimal integer, because Integer.valueOf throws
            // NumberFormatException on anything else. The numeric codes below are the room's own
            // protocol, sent by the anchor or by this class.
            int cmd1=Integer.valueOf(cmd);
            Logger.log("im接受type:"+cmd1+",message:"+message);
            switch (cmd1) {
                case 4:
                    handlePraiseMsg(userInfo);//点赞消息
                    break;
                case 5:
                    handleDanmuMsg(userInfo, message);//弹幕
                    break;
                case 6:
                    handleGltfMsg(userInfo,message);//礼物
                    break;
                // Kick-out: marks this viewer as blacklisted locally, so onResume skips streaming
                // from then on. handleBackMsg shows the hint only if the message names this user.
                case 9999://被请出直播间
                    cancelMic();
                    mDyData.setIsBlack(1);
                    handleBackMsg(userInfo,message);
                    break;
                case 10000://直播间被删除
                    cancelMic();
                    SyncLive.getInstance().syncLiveLookEnd();
                    handleDismissMsg(userInfo, message);
                    break;
                // Pause: drops any link-mic, reports the viewing session as ended, and switches
                // the main area to the cover image plus leave text before the status dialog logic
                // runs.
                case 9996://暂停直播
                    lianString="";
                    cancelMic();
                    SyncLive.getInstance().syncLiveLookEnd();
                    mDyData.setIsPause("1");
                    mTextAnchorLeave.setVisibility(View.VISIBLE);
                    mVideoViewAnchor.setVisibility(View.GONE);
                    mImageBackground.setVisibility(View.VISIBLE);
                    handlePauseLiveMsg(userInfo,message);
                    Logger.log("暂停直播---------");
                    break;
                // Resume: sets the pause flag to "0" and dismisses any status dialog. It then
                // replays the anchor (the id comes from the room data) into the main view and
                // restarts local audio. A new mShowAnchorLeave check in 3 s settles the overlay
                // visibility.
                case 9995://重新开始直播
                    cancelMic();
                    lianString="";
                    SyncLive.getInstance().syncOpenAndPauseLive(mRoomId+"","2");
                    mDyData.setIsPause("0");
                    handleRestartLiveMsg(userInfo, message);
                    if (mLiveStatusDialog != null){
                        mLiveStatusDialog.dismiss();
                    }
                    mIsAnchorEnter = true;
                    SyncLive.getInstance().syncLiveLookStart(mRoomId+"", AfkConfig.getUserId(TCAudienceActivity.this));
                    mTextAnchorLeave.setVisibility(View.GONE);
                    Logger.log("收到主播重新开始直播---------");
                    mVideoViewAnchor.setVisibility(View.VISIBLE);
                    mImageBackground.setVisibility(View.GONE);
                    mAnchorId = mDyData.getUserId();
                    mLiveRoom.startPlay(mAnchorId, mVideoViewAnchor, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {

                        }
                    });
                    startStream();
                    mHandler.postDelayed(mShowAnchorLeave, 3 * 1000);
                    break;
                // The message carries the invited user's id. Other viewers only record it. When it
                // matches this user and no calling dialog is showing, the client switches to the
                // anchor role and starts local audio. The local preview goes into a detached view,
                // so no camera image appears. The calling dialog then opens, where cancelling
                // sends 104 and undoes the role.
                case 101://主播发起连麦
                    closeLianmai=true;
                    lianString=message;
                    if (!TextUtils.equals(message,mSelfUserId)){
                        lianString=message;
                    }else {
                        if(mCallingDialog==null || (mCallingDialog!=null && !mCallingDialog.isShowing())){
                            if (TextUtils.equals(message,mSelfUserId)){
                                trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                                trtcCloud.startLocalAudio();
                                trtcCloud.startLocalPreview(false,new TXCloudVideoView(TCAudienceActivity.this));
                                otherHeader=userInfo.userAvatar;
                                Logger.log("otherHeader----------:"+otherHeader);
                                msg=message;
                                showCallingDialog(userInfo.userAvatar, new OnBtnClickListener.ToCallingOnBtnClickListener() {
                                    @Override
                                    public void cancelCallingOnClickListener() {
                                        mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                                                    @Override
                                                    public void onCallback(int code, String msg) {
                                                        cancelCall(message);
                                                    }
                                                }
                                        );
                                    }

                                    @Override
                                    public void cancelDialogOnClickListener(String type) {

                                    }
                                });
                            }
                        }

                    }
                    break;
                // Cancel link-mic. cancelCall acts only if the id in the message is this user's
                // own.
                case 104://取消连麦
                    lianString="";
                    cancelCall(message);
                    break;
                // Drops any link-mic state and shows the call button again.
                case 9998:
                    lianString="";
                    cancelMic();
                    if (callUserBtnTv != null){
                        callUserBtnTv.setVisibility(View.VISIBLE);
                    }
                    break;
                // Drops link-mic state and hides the call button. It also broadcasts 104 with this
                // user's id, and the send callback runs cancelCall on the id from the message.
                case 9997:
                    lianString="";
                    cancelMic();//主播关闭了连麦,取消自己的连麦状态
                    if (callUserBtnTv != null){
                        callUserBtnTv.setVisibility(View.INVISIBLE);
                    }
                    if (mCallDialog != null){
                        mCallDialog.cancel();
                    }
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    cancelCall(message);
                                }
                            }
                    );
                    break;
                // End of live: shows the closed-live overlay and reports the viewing session
                // ended.
                case 9990://主播结束直播
                    lianString="";
                    cancelMic();
                    handleCloseLiveMsg(userInfo,message);
                    SyncLive.getInstance().syncLiveLookEnd();
                    Logger.log("主播结束消息------------");
                    break;
                // Both commands only forward a notification: 9992 posts an UpdateGoodsEvent, and
                // 9991 broadcasts BaseChangeCode.FIRST through the change-listener manager.
                case 9992:
                    EventBus.getDefault().post(new UpdateGoodsEvent());
                    break;
                case 9991:
                    BaseChangeListenerManager.getInstance().sendBroadCastNotifyDataSetChanged(BaseChangeCode.FIRST);
                    break;
                default:
                    break;
            }
        }
    };
    private TextView                     tv_like_count;
    private TextView                     tv_like_count_top;
    private TextView                     tv_care;
    private ImageView                    iv_like;
    private LinearLayout ll_gift_group;
    private SVGAImageView                animationView;
    private ImageView                    iv_live_play_enlarge;
    private TextView                     callUserBtnTv;
    RelativeLayout ll_bottom;

    private CommonDialog mIsBackedDialog;
    private CommonDialog mLiveStatusDialog;
    private LinearLayout ll_close_live;

    /**
     * 根据直播状态显示或隐藏主播离开提示和背景
     */
    private Runnable mShowAnchorLeave = new Runnable() {
        @Override
        public void run() {
            if (mTextAnchorLeave != null) {
                if (mDyData != null){
                    if (mDyData.getIsPause().equals("1")){
                        mTextAnchorLeave.setVisibility(View.VISIBLE);
                        mImageBackground.setVisibility(View.VISIBLE);
                        Logger.log("aaaaaaaaaaaaaaaaa-----------");
                    }else if ("4".equals(mDyData.getLiveStatus())){
                        mTextAnchorLeave.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
                        mImageBackground.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
                        Logger.log("bbbbbbbbbbbb-----------");
                    }else {
                        mTextAnchorLeave.setVisibility(View.GONE);
                        mImageBackground.setVisibility(View.GONE);
                        Logger.log("ccccccccccccccccc-----------");
                    }
                }else {
                    Logger.log("dddddddddddddddddd-----------");
                    mTextAnchorLeave.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
                    mImageBackground.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
                }
            }
        }
    };

    private Dialog mCallDialog;
    private Dialog mCallingDialog;
    private CallPreparePresenterImpl presenter;
    /**
     * The dialog is built on first use only, so setMessage runs once and later calls show the
     * first errorMsg again. Confirming exits the room and closes the screen.
     */
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        if (mDialogError == null) {
            mDialogError = new AlertDialog.Builder(TCAudienceActivity.this, R.style.TRTCLiveRoomDialogTheme)
                    .setTitle(R.string.trtcliveroom_error)
                    .setMessage(errorMsg)
                    .setNegativeButton(R.string.trtcliveroom_get_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 退出
                            mDialogError.dismiss();
                            exitRoom();
                            finish();

                        }
                    })
                    .create();
        }
        if (mDialogError.isShowing()) {
            mDialogError.dismiss();
        }
        mDialogError.show();
    }

    //手机硬件
    PowerManager       powerManager = null;
    /**
     * Acquired in onResume and released in onPause when held, so the screen stays on only while
     * the activity is in the foreground.
     */
    PowerManager.WakeLock wakeLock     = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置上下文的场景主题
        setTheme(R.style.TRTCLiveRoomBeautyTheme);
        //沉浸式屏幕设置：设置 flag 将导致 Android 系统隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //窗口显示时点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //设置 window 的 flag 使系统允许窗口设置 FLAG_KEEP_SCREEN_ON，保持系统屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置窗口软键盘的弹出方式：SOFT_INPUT_ADJUST_NOTHING，弹出软键盘后不调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        //不显示标题栏
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        // Registration is guarded, so a second register call for the same subscriber cannot happen
        // if onCreate runs again on this instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //设置布局
        setContentView(R.layout.trtcliveroom_activity_audience);
        // The shared TRTCCloud is fetched before anything else uses trtcCloud; startStream,
        // stopStream, cancelMic and the link-mic handlers all go through it.
        trtcCloud = TRTCCloud.sharedInstance(this);
        // The call presenter must exist before getLiveDetail schedules its timer, because the
        // first timer run (delay 0) calls presenter.getAudienceList.
        presenter = new CallPreparePresenterImpl(this);
        //获得硬件唤醒服务
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //获得锁
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mixplatform:My Lock");
        tv_share = findViewById(R.id.tv_share);
        top_layout = findViewById(R.id.top_layout);
        tv_share.setOnClickListener(this);
        //获取房间信息
        mDyData = (DynamicDetailBean.DataBean) getIntent().getSerializableExtra(TAG_LIVE_DATA);
        if (mDyData != null) {
            // The room id must be a decimal integer string; parseInt throws otherwise. It feeds
            // enterRoom, the whiteboard init and every sync call.
            mRoomId = Integer.parseInt(mDyData.getRoomId());
            mAnchorId = mDyData.getUserId();
            // A non-empty merchant id means the merchant name is shown in place of the personal
            // nickname. showMemberList applies the same rule.
            if (!TextUtils.isEmpty(mDyData.getMerId())) {
                mAnchorNickname = mDyData.getUserMerchantName();
            } else {
                mAnchorNickname = mDyData.getUserNickname();
            }
            mCoverUrl = mDyData.getLivePic();
            mAnchorAvatarURL = mDyData.getHeadimgurl();
            primsePresenter = new PrimsePresenter(this);
            getLiveDetail();
            tv_like_count = findViewById(R.id.tv_like_count);
            tv_like_count_top = findViewById(R.id.tv_like_counts);
            tv_care = findViewById(R.id.tv_care);
            tv_care.setVisibility(View.GONE);
            iv_like = findViewById(R.id.iv_zan);
            if (mDyData.getIsLike() == 1) {
                iv_like.setBackgroundResource(R.drawable.icon_zan);
            } else {
                iv_like.setBackgroundResource(R.drawable.like_icon);
            }
            tv_share_count = findViewById(R.id.tv_share_count);
            if (mDyData.getCountShare() > 0) {
                tv_share_count.setVisibility(View.VISIBLE);
                tv_share_count.setText(String.valueOf(mDyData.getCountShare()));
            } else {
                tv_share_count.setVisibility(View.GONE);
            }
            if (mDyData.getCountLike() > 0) {
                tv_like_count.setText(mDyData.getCountLike() + "");
                tv_like_count_top.setText(mDyData.getCountLike() + "");
            }
            // The top bar shows for 2 s on open, then hides. A tap on the root view in initView
            // shows it again for another 2 s.
            top_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    top_layout.setVisibility(View.GONE);
                }
            }, 2000);
            primsePresenter.getUserGuanzhu(mAnchorId);
            // Only when the room belongs to this app's enterprise, is paused ("1") and has live
            // status "4" does the presenter ask whether live can resume. A positive answer arrives
            // as canLive.
            if (mDyData.getEnterpriseId().equals(AfkConfig.getEnterpriseId()) && "1".equals(mDyData.getIsPause()) && "4".equals(mDyData.getLiveStatus())){
                primsePresenter.getIsCanLive(mRoomId+"");
            }
        }
        fl_bb = findViewById(R.id.fl_bb);
        fl_bb_big = findViewById(R.id.fl_bb_big);
        ProfileManager.getInstance().getUserModel();
        mSelfNickname = AfkConfig.getUserName();
        mSelfUserId = AfkConfig.getUserId(this);
        mSelfAvatar = AfkConfig.getHeadImage();

        // Three link-mic seat views are handed to TCVideoViewMgr. applyVideoView hands them out by
        // user id, and recycleVideoView returns them.
        List<TCVideoView> videoViewList = new ArrayList<>();
        videoViewList.add((TCVideoView) findViewById(R.id.video_view_link_mic_1));
        videoViewList.add((TCVideoView) findViewById(R.id.video_view_link_mic_2));
        videoViewList.add((TCVideoView) findViewById(R.id.video_view_link_mic_3));
        mVideoViewMgr = new TCVideoViewMgr(videoViewList, null);
        fl_layout = findViewById(R.id.fl_layout);


        mLiveRoom = TRTCLiveRoom.sharedInstance(this);
        // From here on, room callbacks arrive in mTRTCLiveRoomDelegate. This must happen before
        // onResume calls enterRoom, or early anchor-enter events would be missed.
        mLiveRoom.setDelegate(mTRTCLiveRoomDelegate);
        //注册
        IMRegisterUtils.UserIMRegisterUserUpdate();

        // initView reads mDyData without a null check, so the activity expects the intent extra to
        // be present.
        initView();
        mHandler.postDelayed(mShowAnchorLeave, 3 * 1000);
        // Both views must be found before clearTiming starts, because the first gift sweep runs
        // right away (delay 0) and reads ll_gift_group.
        animationView = findViewById(R.id.animation_view);
        ll_gift_group = findViewById(R.id.ll_gift_group);
        clearTiming();
        initAnim();
        initParams();

    }

    /**
     * isEnable 1 makes the dialog's confirm button read "continue live"; pressing it tears down
     * playback and hands off to startLive.
     */
    @Override
    public void canLive() {
        showLiveStatusDialog("该直播已暂停，可继续直播",1);
    }

    @Override
    public void canNotLive() {

    }

    private void initView() {
        // Reports the viewer's look-count and look session for this room. onDestroy, pause, delete
        // and end commands report the matching end.
        SyncLive.getInstance().syncLiveLookCountStart(mRoomId+"", AfkConfig.getUserId(this));
        SyncLive.getInstance().syncLiveLookStart(mRoomId+"", AfkConfig.getUserId(this));
        LiveInfoFragment mLiveInfoFragment = LiveInfoFragment.newInstance(mDyData.getLiveType(),mDyData.getUserId(),mRoomId+"",mDyData.getSkuid(),mDyData.getDescription());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_layout,mLiveInfoFragment).commit();

        // 主播视频流
        mVideoViewAnchor = (TXCloudVideoView) findViewById(R.id.video_view_anchor);
        ConstraintLayout rootView = (ConstraintLayout) findViewById(R.id.root);
        // Each tap shows the top bar and posts another 2 s hide, so rapid taps queue several
        // hides; the earliest one fires first.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_layout.setVisibility(View.VISIBLE);
                top_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        top_layout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        // 桃心，点赞动效需要调用这个类
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        mTextAnchorName = (TextView) findViewById(R.id.tv_anchor_broadcasting_time);
        mTextAnchorName.setText(mAnchorNickname);
        ll_close_live = findViewById(R.id.ll_close_live);
        ImageView ivCover = (ImageView) findViewById(R.id.iv_anchor_record_ball);
        ivCover.setVisibility(View.GONE);

        mRecyclerUserAvatar = (RecyclerView) findViewById(R.id.rv_audience_avatar);
        mUserAvatarListAdapter = new TCUserAvatarListAdapter(this, mAnchorId);
        mRecyclerUserAvatar.setAdapter(mUserAvatarListAdapter);
        LinearLayoutManager linearLayoutManagerHor = new LinearLayoutManager(this);
        linearLayoutManagerHor.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerUserAvatar.setLayoutManager(linearLayoutManagerHor);

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCLiveRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        //主播头像
        mImageAnchorAvatar = (ImageView) findViewById(R.id.iv_anchor_head);
        mImageAnchorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mMemberCount = (TextView) findViewById(R.id.tv_room_member_counts);
        // Raises the local count from 0 to 1 before any join event arrives.
        mCurrentAudienceCount++;
        // Popularity text uses the server's show count, not the local counters, and liveDetail
        // refreshes it on every poll.
        mMemberCount.setText("人气" + mDyData.getShowUserCount());

        //弹幕
        mDanmuView = (IDanmakuView) findViewById(R.id.anchor_danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);

        // 房间背景选择
        mImageBackground = (ImageView) findViewById(R.id.audience_background);
        ImageLoader.loadImage(this, mCoverUrl, mImageBackground);

        // 连麦
        mButtonLinkMic = (Button) findViewById(R.id.audience_btn_linkmic);
        mButtonLinkMic.setVisibility(View.GONE);
        // Taps toggle link-mic. Starting is throttled by LINK_MIC_INTERVAL, and mLastLinkMicTime
        // only advances on an accepted tap; stopping is not throttled.
        mButtonLinkMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 没有与主播连麦，那么开始连麦
                 */
                if (!mIsBeingLinkMic) {
                /*
                    控制连麦频率
                 */
                    long curTime = System.currentTimeMillis();
                    if (curTime < mLastLinkMicTime + LINK_MIC_INTERVAL) {
                        Toast.makeText(getApplicationContext(), R.string.trtcliveroom_tips_rest, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mLastLinkMicTime = curTime;
                    startLinkMic();
                }
                //否则，那么关闭连麦
                else {
                    stopLinkMic();
                }
            }
        });

        // 切换摄像头
        mButtonSwitchCamera = (Button) findViewById(R.id.audience_btn_switch_cam);
        mButtonSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }

            }
        });
        callUserBtnTv = findViewById(R.id.callUserBtnTv);
        // callStatus decides the tap. 0 asks for confirmation, then requests a mic slot from the
        // server (the answer arrives in getAddMicSuccess). 1 reopens the waiting dialog. 2 reopens
        // the in-call dialog, whose cancel broadcasts 104.
        callUserBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callStatus == 0){
                    showPrepareDialog(new OnBtnClickListener.ToPrepareOnBtnClickListener() {
                        @Override
                        public void confirmOnClickListener() {
                            presenter.getAddMic(mRoomId+"",mSelfUserId);
                        }
                    });
                }else if (callStatus == 1){
                    showPrepareCallDialog(mSelfAvatar, mAnchorAvatarURL, new OnBtnClickListener.ToCallOnBtnClickListener() {
                        @Override
                        public void cancelCallOnClickListener() {
                            cancelCall(mSelfUserId);
                        }

                        @Override
                        public void cancelDialogOnClickListener(String type) {

                        }
                    });
                }else if (callStatus == 2){
                    showCallingDialog(otherHeader, new OnBtnClickListener.ToCallingOnBtnClickListener() {
                        @Override
                        public void cancelCallingOnClickListener() {
                            mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                                        @Override
                                        public void onCallback(int code, String msg) {
                                            cancelCall(msg);
                                        }
                                    }
                            );
                        }

                        @Override
                        public void cancelDialogOnClickListener(String type) {

                        }
                    });

                }

            }
        });
        // 美颜
        mBeautyControl = (BeautyPanel) findViewById(R.id.beauty_panel);
        // The beauty panel drives the room's own beauty manager; joinPusher resets those values to
        // BeautyParams defaults.
        mBeautyControl.setBeautyManager(mLiveRoom.getBeautyManager());
        mGuideLineVertical = findViewById(R.id.gl_vertical);
        mGuideLineHorizontal = findViewById(R.id.gl_horizontal);

        // PK画面显示区域
        mPKContainer = findViewById(R.id.pk_container);
        mRootView = rootView;
        TCUtils.showPicWithUrl(this, mImageAnchorAvatar, mAnchorAvatarURL, R.drawable.trtcliveroom_bg_cover);
        mTextAnchorLeave = (TextView) findViewById(R.id.tv_anchor_leave);
        iv_live_play_enlarge = (ImageView) findViewById(R.id.iv_live_play_enlarge);
        iv_live_play_enlarge.setOnClickListener(this);
        ll_bottom = findViewById(R.id.ll_bottom);
    }

    FrameLayout fl_layout;
    /**
     * true switches to landscape: the video, cover, leave text, closed-live overlay and top bar
     * fill the screen, and the info fragment, bottom bar and call button are hidden. false
     * restores portrait, with those views at 210 dp tall, and shows the fragment, bottom bar and
     * call button again.
     */
    public void setOrientationChange(boolean setting) {
        if (setting) {
            ViewGroup.LayoutParams ll = fl_bb_big.getLayoutParams();
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_bb_big.setLayoutParams(ll);

            ViewGroup.LayoutParams llback = mImageBackground.getLayoutParams();
            llback.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llback.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mImageBackground.setLayoutParams(llback);

            ViewGroup.LayoutParams llleave = mTextAnchorLeave.getLayoutParams();
            llleave.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llleave.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTextAnchorLeave.setLayoutParams(llleave);

            ViewGroup.LayoutParams llclose = ll_close_live.getLayoutParams();
            llclose.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llclose.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_close_live.setLayoutParams(llclose);

            ViewGroup.LayoutParams toplayoutp = top_layout.getLayoutParams();
            toplayoutp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            toplayoutp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            top_layout.setLayoutParams(toplayoutp);
            // Layout sizes are set before the orientation request, and onClick reads
            // getRequestedOrientation to decide which way to toggle.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fl_layout.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            iv_live_play_enlarge.setImageResource(R.drawable.icon_live_look_close);
            callUserBtnTv.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            callUserBtnTv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams ll = fl_bb_big.getLayoutParams();
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.height = DipUtils.dip2px(BaseApplication.getAppContext(), 210);
            fl_bb_big.setLayoutParams(ll);

            ViewGroup.LayoutParams llback = mImageBackground.getLayoutParams();
            llback.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llback.height = DipUtils.dip2px(BaseApplication.getAppContext(), 210);
            mImageBackground.setLayoutParams(llback);

            ViewGroup.LayoutParams llleave = mTextAnchorLeave.getLayoutParams();
            llleave.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llleave.height = DipUtils.dip2px(BaseApplication.getAppContext(), 210);
            mTextAnchorLeave.setLayoutParams(llleave);

            ViewGroup.LayoutParams llclose = ll_close_live.getLayoutParams();
            llclose.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llclose.height = DipUtils.dip2px(BaseApplication.getAppContext(), 210);
            ll_close_live.setLayoutParams(llclose);

            ViewGroup.LayoutParams toplayoutp = top_layout.getLayoutParams();
            toplayoutp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            toplayoutp.height = DipUtils.dip2px(BaseApplication.getAppContext(), 210);
            top_layout.setLayoutParams(toplayoutp);
            fl_layout.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            iv_live_play_enlarge.setImageResource(R.drawable.icon_live_look_open);
        }
    }

    /**
     * Builds whiteboard auth from the app id, this user's id and the stored SDK signature, and
     * initializes it for mRoomId. Its render view goes into the small container, which stays
     * hidden until handleWhiteMsg or initBoardSwitch shows it.
     */
    private void initParams(){
        String userId = AfkConfig.getUserId(this);
        String userSig = AfkConfig.getSdkSign();
        //白板初始化的鉴权参数
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(GenerateTestUserSig.SDKAPPID, userId, userSig);
        //创建新的TEduBoardInitParam对象
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        //创建TEduBoardController对象
        final TEduBoardController boardController = new TEduBoardController(this);
        mBoard = boardController;
        //初始化白板
        boardController.init(authParam, mRoomId, initParam);
        boardRenderView = boardController.getBoardRenderView();
        fl_bb.addView(boardRenderView);
        fl_bb.setVisibility(View.GONE);
    }

    boolean isBoardEnlarged = false;
    /**
     * Each tap on the small container swaps the whiteboard and anchor video between the two
     * containers. Both are emptied first because a view can have only one parent, and addView
     * throws if that rule is broken. isBoardEnlarged tracks which container holds the board.
     */
    private void initBoardSwitch(boolean select){
        fl_bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_bb.removeAllViews();
                fl_bb_big.removeAllViews();
                if (isBoardEnlarged){
                    fl_bb.addView(boardRenderView);
                    fl_bb_big.addView(mVideoViewAnchor);
                    isBoardEnlarged = false;
                }else {
                    fl_bb.addView(mVideoViewAnchor);
                    fl_bb_big.addView(boardRenderView);
                    isBoardEnlarged = true;
                }
            }
        });
        fl_bb.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        // A viewer marked blacklisted (by the 9999 command or liveDetail) gets no wake lock, local
        // stream or room entry on resume.
        if (1 == mDyData.getIsBlack()) {
            return;
        }
        wakeLock.acquire();
        // Local audio starts before the room is entered. enterRoom's callback then fetches the
        // audience list and announces this viewer to the IM group.
        startStream();
        enterRoom();
        if (mIsPlayIng) {
            mIsAnchorEnter = true;
            mLiveRoom.startPlay(mAnchorId, mVideoViewAnchor, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        Logger.log("mIsPlayIng:"+mIsPlayIng);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCallingDialog != null && mCallingDialog.isShowing()){
            mCallingDialog.dismiss();
        }
        if (mCallDialog != null && mCallDialog.isShowing()){
            mCallDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    /**
     * Stops every local and remote media path on the shared TRTCCloud, mutes remote audio, and
     * stops room playback for this user's own id and the camera preview.
     */
    private void stopStream(){
        trtcCloud.stopLocalAudio();
        trtcCloud.stopLocalPreview();
        trtcCloud.stopPublishing();
        trtcCloud.stopAllRemoteView();
        trtcCloud.muteAllRemoteAudio(true);
        mLiveRoom.stopPlay(AfkConfig.getUserId(this), null);
        mLiveRoom.stopCameraPreview();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
        if (mLiveRoom != null){
            // Before leaving, broadcasts 104 with this user's id. The callback runs cancelCall on
            // that id, which returns the role to audience, closes the call dialogs and frees the
            // server mic slot.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            cancelCall(mSelfUserId);
                        }
                    }
            );
        }
        stopStream();
        if (mCallingDialog != null && mCallingDialog.isShowing()){
            mCallingDialog.dismiss();
        }
        if (mCallDialog != null && mCallDialog.isShowing()){
            mCallDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        // After exit, mIsPlayIng is forced true so the next onResume calls startPlay for the
        // anchor again.
        exitRoom();
        mIsPlayIng=true;
        // release is called only while held, and the try keeps any release error from crashing
        // onPause.
        try {
            if (wakeLock.isHeld()){
                wakeLock.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SyncLive.getInstance().syncLiveLookEnd();
        mLiveRoom.showVideoDebugLog(false);
        // Pending main-thread work is removed first, so the delayed leave check, audience fetch
        // and the 3 s auto-finish from showHintDialog cannot run on a destroyed activity.
        mHandler.removeCallbacks(mGetAudienceRunnable);
        mHandler.removeCallbacks(mShowAnchorLeave);
        blackhandler.removeCallbacksAndMessages(null);

        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }

        if (mDyData!=null){
            mDyData.setIsPause("0");
        }

        exitRoom();
        SyncLive.getInstance().syncLookEnd();
        // mVideoViewMgr is set to null right after recycling. stopLinkMic checks for null, so it
        // skips its own seat recycle here.
        mVideoViewMgr.recycleVideoView();//回收
        mVideoViewMgr = null;

        stopLinkMic(); // 挂断与主播的连麦
        hideNoticeToast();
        if(hkTimer!=null){
            hkTimer.cancel();
        }
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
            mGiftTimer = null;
        }
        // Unlike the other timers, the whiteboard holds native resources; uninit must run once,
        // and the reference is cleared so a second pass cannot repeat it.
        if (mBoard != null) {
            mBoard.uninit();
            mBoard = null;
        }
    }

    /**
     * On success it marks the room entered, schedules the audience fetch and, unless this user is
     * the anchor, sends an IM group custom message of type "2". On failure it calls exitRoom,
     * which does nothing while isEnterRoom is false, and closes the screen.
     */
    private void enterRoom() {
        mLiveRoom.enterRoom(mRoomId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    isEnterRoom = true;
                    getAudienceList();
                    if (!mSelfUserId.equals(mAnchorId)) {
                        String cusMsg = IMProtocol.getCusMsgJsonStr("2", "");
                        V2TIMManager.getInstance().sendGroupCustomMessage(cusMsg.getBytes(), String.valueOf(mRoomId), V2TIMManager.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
                            @Override
                            public void onError(int code, final String desc) {
                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                            }
                        });
                    }
                } else {
                    exitRoom();
                    finish();
                }
            }
        });
    }

    /**
     * Schedules page 1 of the audience list 2 s out. The result arrives in showMemberList, in
     * addition to the 8 s polling in getLiveDetail.
     */
    private void getAudienceList() {
        mGetAudienceRunnable = new Runnable() {
            @Override
            public void run() {
                presenter.getAudienceList(mRoomId+"",1);
            }
        };
        mHandler.postDelayed(mGetAudienceRunnable, 2000);
    }
    /**
     * Converts each member to a room user, using the merchant id and name when merId is set, else
     * the personal id and nickname, and adds them to the avatar strip. The total count is
     * forwarded on EventBus only when positive, so zero totals leave listeners unchanged.
     */
    @Override
    public void showMemberList(MemberListBean bean) {
        List<MemberModel> list = bean.getData().getList();
        for (MemberModel model:list){
            TRTCLiveRoomDef.TRTCLiveUserInfo memberInfo = new TRTCLiveRoomDef.TRTCLiveUserInfo();
            memberInfo.roomId = mRoomId+"";
            memberInfo.userAvatar = model.headimgurl;
            if (!TextUtils.isEmpty(model.merId)){
                memberInfo.userName = model.userMerchantName;
                memberInfo.userId = model.merId;
            }else {
                memberInfo.userName = model.userNickname;
                memberInfo.userId = model.id;
            }
            mUserAvatarListAdapter.addItem(memberInfo);
        }
        memberCount = list.size();
        if (bean.getData().getTotalCount()>0){
            EventBus.getDefault().post(new LiveUserCountEvent(bean.getData().getTotalCount()));
        }
        Logger.log("当前观众:"+bean.getData().getTotalCount());
    }

    private boolean isEnterRoom = false;

    /**
     * isEnterRoom makes the exit happen once per successful enterRoom, so the several close paths
     * (back, close button, error dialog, onPause, onDestroy) can all call it.
     */
    private void exitRoom() {
        if (isEnterRoom) {
            if (mLiveRoom != null) {
                mLiveRoom.exitRoom(null);
                isEnterRoom = false;
            }
        }
    }

    // 连麦流程：startLinkMic -> requestJoinAnchor -> joinPusher -> stopLinkMic

    /**
     * 开始连麦
     */
    private void startLinkMic() {
        if (!TCUtils.checkRecordPermission(this)) {
            showNoticeToast(getString(R.string.trtcliveroom_tips_start_camera_audio));
            return;
        }

        mButtonLinkMic.setEnabled(false);
        mButtonLinkMic.setBackgroundResource(R.drawable.trtcliveroom_linkmic_off);
        showNoticeToast(getString(R.string.trtcliveroom_wait_anchor_accept));

        mLiveRoom.requestJoinAnchor(getString(R.string.trtcliveroom_request_link_mic_anchor, mSelfUserId), new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    hideNoticeToast();
                    ToastUtils.showShort(getString(R.string.trtcliveroom_anchor_accept_link_mic));
                    joinPusher();
                } else {
                    if (code == -1) {
                        ToastUtils.showShort(msg);
                    } else {
                        ToastUtils.showShort(getString(R.string.trtcliveroom_error_request_link_mic, msg));
                    }
                    mButtonLinkMic.setEnabled(true);
                    hideNoticeToast();
                    mIsBeingLinkMic = false;
                    mButtonLinkMic.setBackgroundResource(R.drawable.trtcliveroom_linkmic_on);
                }
            }
        });

    }

    /**
     * 连麦
     */
    private void joinPusher() {
        TCVideoView videoView = mVideoViewMgr.applyVideoView(mSelfUserId);

        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);

        mLiveRoom.startCameraPreview(true, videoView.getPlayerVideo(), new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    mLiveRoom.startPublish(GenerateTestUserSig.SDKAPPID + "_" + mRoomId + "_" + mSelfUserId + "_anhuan", new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code == 0) {
                                mButtonLinkMic.setEnabled(true);
                                mIsBeingLinkMic = true;
                                if (mButtonSwitchCamera != null) {
                                    mButtonSwitchCamera.setVisibility(View.VISIBLE);
                                }
                            } else {
                                stopLinkMic();
                                mButtonLinkMic.setEnabled(true);
                                mButtonLinkMic.setBackgroundResource(R.drawable.trtcliveroom_linkmic_on);
                                Toast.makeText(TCAudienceActivity.this, getString(R.string.trtcliveroom_fail_link_mic, msg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 停止连麦
     */
    private void stopLinkMic() {
        mIsBeingLinkMic = false;
        if (mButtonLinkMic != null) {
            mButtonLinkMic.setEnabled(true);
            mButtonLinkMic.setBackgroundResource(R.drawable.trtcliveroom_linkmic_on);
        }
        if (mButtonSwitchCamera != null) {
            mButtonSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopCameraPreview();
        mLiveRoom.stopPublish(null);
        // 释放视频渲染
        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mSelfUserId);
        }
    }

    // 处理 IM 消息

    public void handleAudienceJoinMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // The counters rise only when addItem returns false.
        if (!mUserAvatarListAdapter.addItem(userInfo)) {
            memberCount++;
            mCurrentAudienceCount++;
        }
        TCChatEntity entity = new TCChatEntity();
        if (TextUtils.isEmpty(userInfo.userName)) {
            entity.setSenderName(userInfo.userId);
        } else {
            entity.setSenderName(userInfo.userName);
        }
        entity.setContent(" 来到了直播间");
        entity.setType(1);
        // The join notice goes to the chat list for everyone except the anchor; a null id also
        // skips it.
        if (userInfo.userId != null && !userInfo.userId.equals(mAnchorId)) {
            notifyMsg(entity);
        }
    }

    public void handleAudienceQuitMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // The avatar is removed and the count lowered only while the count is above zero, so extra
        // quit events cannot push it negative.
        if (memberCount > 0) {
            memberCount--;
            mUserAvatarListAdapter.removeItem(userInfo.userId);
        }
    }

    public void handlePraiseMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        // A like shows as a system line with no sender, naming the user by name or, if the name is
        // empty, by id, and plays one heart animation.
        entity.setSenderName("");
        if (TextUtils.isEmpty(userInfo.userName)) {
            entity.setContent(getString(R.string.trtcliveroom_user_click_like, userInfo.userId));
        } else {
            entity.setContent(getString(R.string.trtcliveroom_user_click_like, userInfo.userName));
        }
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    public void handleDanmuMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text) {
        // A danmaku appears twice: as a normal chat line and as a scrolling danmaku with avatar
        // and name.
        handleTextMsg(userInfo, text);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.userAvatar, userInfo.userName, text);
        }
    }
    public void handleGltfMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text) {
        // The message body must be a decimal gift id; Integer.valueOf throws on anything else.
        // Display is left to subscribers of ReceiveGiftEvent.
        EventBus.getDefault().post(new ReceiveGiftEvent(Integer.valueOf(text),userInfo.userName));
    }

    public void  handleBackMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo,String text){
        Logger.log("text:"+text+",userId:"+AfkConfig.getUserId(this));
        // The kick-out is broadcast to the whole room; only the viewer whose id equals the message
        // text sees the dialog, which also closes the screen after 3 s.
        if (text.equals(AfkConfig.getUserId(this))){
            showHintDialog("您已被主播请出直播间，3秒后自动退出…！");
        }


    }

    public void handleDismissMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text){
        showHintDialog("该直播间已被工作人员删除，请退出!");
    }

    public void handlePauseLiveMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text){

        mTextAnchorLeave.setVisibility(View.VISIBLE);
        mIsPlayIng = false;
        // With isEnable 0, showLiveStatusDialog returns before building anything, so a pause only
        // shows the leave text and clears the playing flag.
        showLiveStatusDialog("该直播间已暂停",0);
    }

    public void handleRestartLiveMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo,String text){
        mIsPlayIng = true;
    }
    public void handleCloseLiveMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo,String text){
        // The closed-live overlay and cover replace the leave text.
        ll_close_live.setVisibility(View.VISIBLE);
        mTextAnchorLeave.setVisibility(View.GONE);
        mImageBackground.setVisibility(View.VISIBLE);
        SyncLive.getInstance().syncLiveLookEnd();
    }

    public void handleWhiteMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text, boolean isShow) {
        if (isShow) {
            fl_bb.setVisibility(View.VISIBLE);
        } else {
            fl_bb.setVisibility(View.GONE);
        }
    }

    /**
     * 处理消息文本
     */
    public void handleTextMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String text) {
        // Type 0 marks a user chat line and carries the sender id; type 1 is used for system lines
        // such as join and like notices.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.userName);
        entity.setContent(text);
        entity.setType(0);
        entity.setSendUserId(userInfo.userId);
        notifyMsg(entity);
    }


    //消息内容通知(通知IM更新消息)
    private void notifyMsg(final TCChatEntity entity) {
        // Chat lines reach the message list only through this EventBus post; nothing here draws
        // them directly.
        EventBus.getDefault().post(new MessageInfoEvent(entity));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // In landscape, close first returns to portrait; only a second press leaves the room.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                setOrientationChange(false);
            }else {
                exitRoom();
                finish();
            }
        } else if (id == R.id.ll_like) {
            // A like is sent only when the state is 2 (not liked); the count and the broadcast
            // happen in praiseDynamic after the server confirms.
            if (mDyData.getIsLike() == 2) {
                primsePresenter.praiseDynamic(mDyData.getId());
            }
        } else if (id == R.id.tv_go_comment) {//评论
            showInputMsgDialog();
        } else if (id == R.id.iv_show_gift) {//礼物
            showGiftWindow();
        } else if (id == R.id.btn_report) {
            // The report window is created on first use and reused afterwards.
            if (dynamicOprateUtils == null){
                dynamicOprateUtils = new DynamicDeleteUtils(this, mRootView);
            }
            dynamicOprateUtils.openWindow();
        } else if (id == R.id.tv_share) {
            if (mDyData != null){
                share(mDyData);
            }
        } else if (id == R.id.tv_care) {
            // State 1 unfollows; any other value, including the initial 0 before userGuanzhu
            // answers, follows.
            if (mIsGuanzhu == 1) {
                primsePresenter.cancleUserGuanzhu(mAnchorId);
            } else {
                primsePresenter.addGuanzhu(mAnchorId);
            }
        } else if (id == R.id.tv_quit_live) {
            exitRoom();
            finish();
        } else if (id == R.id.iv_live_play_enlarge) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                setOrientationChange(false);
            }else {
                setOrientationChange(true);
            }
        }
    }

    public void deleteLive(){
        primsePresenter.deleteDynamic(mDyData.getId());
    }

    /**
     * Calls a static share method on the class MyAouter, looked up by name at run time, passing
     * the room id, title, description and cover. Any lookup or invoke failure is only printed, so
     * sharing silently does nothing.
     */
    private void share(DynamicDetailBean.DataBean bean) {
        try {
            Class<?> mClass = Class.forName("com.veltatra.aviplatform.MyAouter");
            Method method = mClass.getDeclaredMethod("share", Activity.class,View.class,String.class,String.class, String.class,String.class,String.class);
            method.invoke(null,this,mRootView,bean.getId(),"http://www.baidu.com",bean.getTitle(),bean.getDescription(),bean.getLivePic());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void setPresenter(PrimsePresenter presenter) {

    }

    /**
     * Toggles debug overlays on the SDK, the anchor and PK views, and every seat view together.
     */
    private void showLog() {
        mShowLog = !mShowLog;
        mLiveRoom.showVideoDebugLog(mShowLog);
        if (mVideoViewAnchor != null) {
            mVideoViewAnchor.showLog(mShowLog);
        }
        if (mVideoViewPKAnchor != null) {
            mVideoViewPKAnchor.showLog(mShowLog);
        }
        mVideoViewMgr.showLog(mShowLog);
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The input dialog is stretched to the full display width and opens with the keyboard
        // visible.
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void liveMesageDetail(DynamicDetailBean resMsg, String text) {
        // 未开启全员禁言且自己未被禁言时才发送消息
        if (resMsg != null && 1 == resMsg.getData().getIsOpenMsg() && 2 == resMsg.getData().getIsJinyan()) {
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName(AfkConfig.getUserName());
            entity.setContent(text);
            entity.setType(0);
            notifyMsg(entity);
            mLiveRoom.sendRoomTextMsg(text, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        } else {
            // The reason text is picked from the fresh room data: open chat 2 means room-wide
            // mute, mute flag 1 means personal mute. If neither matches, including a null
            // response, the last stored text is shown.
            if (resMsg != null && 2 == resMsg.getData().getIsOpenMsg()) {
                jinyanString = "主播已开启全局禁言，暂时无法发送消息";
            } else if (resMsg != null && 1 == resMsg.getData().getIsJinyan()) {
                jinyanString = "您已被禁言，暂时无法发送消息";
            }
            Toast.makeText(this, jinyanString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAddMicSuccess(CallBean resMsg) {
        // When the server grants a slot, cmd 100 with this user's id is broadcast. A successful
        // send shows a success popup, and dismissing it opens the waiting dialog (callStatus 1). A
        // refusal only shows a toast.
        if (resMsg.isSuccess()){
            mLiveRoom.sendRoomCustomMsg(String.valueOf(100), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code == 0){
                                CallPopupWindowUtils.newInstance(TCAudienceActivity.this).initCallSuccessPopupWindow(new OnBtnClickListener.ToCallSuccessDismiss() {
                                    @Override
                                    public void callSuccessDismiss() {
                                        showPrepareCallDialog(mSelfAvatar, mAnchorAvatarURL, new OnBtnClickListener.ToCallOnBtnClickListener() {
                                            @Override
                                            public void cancelCallOnClickListener() {
                                                cancelCall(mSelfUserId);
                                            }

                                            @Override
                                            public void cancelDialogOnClickListener(String type) {

                                            }
                                        });
                                    }
                                });

                            }

                        }
                    }
            );
        }else {
            Toast.makeText(this,"对方禁止连麦",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Returns TRTC to the audience role, stops local audio and preview, closes both call dialogs,
     * resets callStatus to 0 and asks the server to free this user's mic slot.
     */
    public void cancelMic(){
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        trtcCloud.stopLocalAudio();
        trtcCloud.stopLocalPreview();
        if (mCallDialog != null){
            mCallDialog.dismiss();
            mCallDialog.cancel();
        }
        if (mCallingDialog != null){
            mCallingDialog.dismiss();
            mCallingDialog.cancel();
        }
        callStatus = 0;
        presenter.getDeleteMic(mRoomId+"",mSelfUserId);
    }

    /**
     * The CallPrepareView loading and toast hooks are empty, so the presenter's progress and toast
     * requests show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int resid) {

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
    public boolean isCancel() {
        return false;
    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(int resid) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getDeleteSuccess(CallPrepareBean resMsg) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // The default handler runs first. A showing calling dialog then leads to cancelCall for
        // this user; otherwise finish is called.
        super.onBackPressed();
        if (mCallingDialog != null && mCallingDialog.isShowing()){
            cancelCall(mSelfUserId);
        }else {
            finish();
        }
    }
    /**
     * Starts local audio and a local preview into a new detached view, so the camera runs without
     * showing anything on screen.
     */
    private void startStream(){
        trtcCloud.startLocalAudio();
        trtcCloud.startLocalPreview(false,new TXCloudVideoView(this));
    }

    @Override
    public void onTextSend(String text, boolean tanmuOpen) {
        // Empty input is dropped. Other text is not sent yet: the room detail is fetched first,
        // and liveMesageDetail decides by the current mute flags.
        if (text.length() == 0) return;
        byte[] byte_num = text.getBytes(StandardCharsets.UTF_8);

        primsePresenter.getMessageLiveDetail(mDyData.getId(), text);
    }

    /**
     * The toast is reused and its text replaced. Any previous timer is cancelled, then the toast
     * is re-shown at once and every 3 s until hideNoticeToast runs.
     */
    private void showNoticeToast(String notice) {
        if (mToastNotice == null) {
            mToastNotice = Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
        }
        mNoticeTimer = new Timer();
        mToastNotice.setText(notice);
        final Toast toast = mToastNotice;
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
    }

    /**
     * Cancelling both toast and timer and setting them to null means the next notice builds a new
     * toast.
     */
    private void hideNoticeToast() {
        if (mToastNotice != null) {
            mToastNotice.cancel();
            mToastNotice = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission stops here. Otherwise joinPusher runs; an empty result array also
        // reaches it, because the loop finds nothing to reject.
        if (requestCode == TCUtils.REQUEST_CODE_RECORD) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            joinPusher();
        }
    }
    public void showGiftWindow(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Opens the gift list as a dialog fragment for this room and anchor; sending goes through
        // SendGiftEvent.
        GiftListFragment buyTypePopupWindow = GiftListFragment.newInstance(String.valueOf(mRoomId),mDyData.getUserId(),mDyData.getTitle());
        buyTypePopupWindow.show(fragmentTransaction,"GiftListFragment");
        buyTypePopupWindow.setCancelable(true);
    }

    /**
     * Called on each 8 s poll. The whole room bean is replaced with the server copy, so local
     * pause or blacklist changes last only until the next poll. The counts, call button (isOpenMic
     * "1") and goods are refreshed, and deletion or blacklisting shows the exit hint.
     */
    @Override
    public void liveDetail(DynamicDetailBean resMsg) {
        if (resMsg == null || resMsg.getData() == null) {
            return;
        }
        mDyData = resMsg.getData();
        mMemberCount.setText("人气" + mDyData.getShowUserCount());
        //更新分享总数
        if (mDyData.getCountShare() > 0) {
            tv_share_count.setVisibility(View.VISIBLE);
            tv_share_count.setText(String.valueOf(mDyData.getCountShare()));
        } else {
            tv_share_count.setVisibility(View.GONE);
        }
        if ("1".equals(mDyData.getIsOpenMic())){
            callUserBtnTv.setVisibility(View.VISIBLE);
        }else {
            callUserBtnTv.setVisibility(View.INVISIBLE);
        }
        //点赞
        if (mDyData.getCountLike() > 0) {
            tv_like_count.setText(mDyData.getCountLike() + "");
            tv_like_count_top.setText(mDyData.getCountLike() + "");
        }
        Logger.log("skuid:"+resMsg.getData().getSkuid());
        EventBus.getDefault().post(new UpdateGoodsEvent(resMsg.getData().getSkuid()));
        if (resMsg.getData().getIsDel() == 1){
            if (TextUtils.isEmpty(resMsg.getData().getDelDes())){
                showHintDialog("该直播间已被工作人员删除，请退出!");
            }else {
                showHintDialog("该直播间因"+resMsg.getData().getDelDes()+"原因已关闭！");
            }

        }

        if (resMsg.getData().getIsBlack() == 1){
            showHintDialog("您已被主播请出直播间，3秒后自动退出…！");
        }
    }

    @Override
    public void praiseDynamic(ReleaseNewsBean resMsg) {
        // On success the like is broadcast as cmd 4 with no callback, and the local count goes up
        // by one without waiting for the next poll.
        if (resMsg != null && resMsg.isSuccess()) {
            mDyData.setIsLike(1);
            mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);//点赞消息
            iv_like.setImageResource(R.drawable.icon_zan);
            mDyData.setCountLike(mDyData.getCountLike()+1);
            tv_like_count.setText(mDyData.getCountLike() + "");
            tv_like_count_top.setText(mDyData.getCountLike() + "");
        }
    }

    @Override
    public void praiseDynamicCancle(ReleaseNewsBean resMsg) {
        if (resMsg.isSuccess()) {
            mDyData.setIsLike(2);
            iv_like.setImageResource(R.drawable.like_icon);
            // The count never goes below zero: 3 becomes 2, and 0 stays 0.
            if (mDyData.getCountLike() > 0){
                mDyData.setCountLike(mDyData.getCountLike() - 1);
            }else {
                mDyData.setCountLike(0);
            }
            tv_like_count.setText(mDyData.getCountLike() + "");
            tv_like_count_top.setText(mDyData.getCountLike() + "");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGift(SendGiftEvent event) {
        if (event != null) {
            // The gift id is broadcast as cmd 6 so other viewers reach handleGltfMsg. Locally,
            // gifts with an SVGA URL play full-screen; others show as a banner marked as sent by
            // this user.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(6), String.valueOf(event.data.getGiftId()),new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {

                        }
                    });
            if (event.data!=null){
                if (!TextUtils.isEmpty(event.data.getGiftSvg())){
                    showAnimation(event.data);
                }else {
                    event.data.setSelf(true);
                    showGift(String.valueOf(event.data.getGiftId()),event.data);
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveGiftAnimEvent(ReceiveGiftAnimEvent event) {
        // Received gifts take the same split as sent ones, but banners are marked not-self so the
        // sender's name from the event is shown.
        if (event != null) {
            if (event.data != null){
                Logger.log("收礼:"+event.data.getGiftSvg());
                if (!TextUtils.isEmpty(event.data.getGiftSvg())){
                    showAnimation(event.data);
                }else {
                    event.data.setSelf(false);
                    showGift(String.valueOf(event.data.getGiftId()),event.data);
                }
            }
        }
    }
    /**
     * The bean is read back with getSerializableExtra in onCreate, so it must be serializable, and
     * onCreate expects a valid numeric room id in it.
     */
    public static void toTCAudienceActivity(Activity activity, DynamicDetailBean.DataBean detailBean) {
        Intent intent = new Intent(activity, TCAudienceActivity.class);
        intent.putExtra(TCAudienceActivity.TAG_LIVE_DATA, detailBean);
        activity.startActivity(intent);
    }
    @Override
    public void addUserGuanzhu(ReleaseNewsBean resMsg) {
        if (resMsg.isSuccess()) {
            // Both a success flag and the code "000000" are required before the button shows
            // followed.
            if (resMsg.getCode().equals("000000")) {
                mIsGuanzhu = 1;
                tv_care.setBackgroundResource(R.drawable.color_000000_10_16dp_solid_shape);
                tv_care.setText("已关注");
            }
        }
    }

    @Override
    public void cancleGuanzhu(ReleaseNewsBean resMsg) {
        if (resMsg.getCode().equals("000000")) {
            mIsGuanzhu = 2;
            tv_care.setBackgroundResource(R.drawable.color_ff5933_16dp_solid_shape);
            tv_care.setText("+ 关注");
        }
    }


    @Override
    public void userGuanzhu(UserDetailIsGuanZhuBean resMsg){
        if (resMsg != null && resMsg.getData() != null){
            // The server value is stored as is, so the onClick toggle sees 1 for followed and any
            // other value as not followed.
            mIsGuanzhu = resMsg.getData().getIsGuanzhu();
            if (resMsg.getData().getIsGuanzhu()==1) {
                tv_care.setText("已关注");
                tv_care.setBackgroundResource(R.drawable.color_000000_10_16dp_solid_shape);
            } else {
                tv_care.setText("+ 关注");
                tv_care.setBackgroundResource(R.drawable.color_ff5933_16dp_solid_shape);
            }
        }
    }

    /**
     * Created during construction on the main thread, so it uses the main looper; any message
     * closes the screen. showHintDialog posts one with a 3 s delay, and onDestroy removes pending
     * ones.
     */
    private Handler blackhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            finish();
            super.handleMessage(msg);
        }
    };




    /**
     * Builds a new non-cancellable dialog on each call. OK closes the screen at once, and a
     * message posted 3 s out closes it regardless.
     */
    private void showHintDialog(String title) {
        mIsBackedDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_hint_be_back)
                .setText(R.id.tv_title, title)
                .setOnClickListener(R.id.tv_ok, v -> {
                    finish();
                    mIsBackedDialog.dismiss();
                })
                .forGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> false)
                .create();
        blackhandler.sendEmptyMessageDelayed(0,3000);
        mIsBackedDialog.show();
    }
    // "1", "该直播已暂停，可继续直播"
    private void showLiveStatusDialog(String title,int isEnable) {
        // Returns early when a status dialog is already showing or isEnable is 0, so only the
        // resumable case (1) builds a dialog.
        if (mLiveStatusDialog != null && mLiveStatusDialog.isShowing()){
            return;
        }
        if (isEnable == 0){
            return;
        }
        Context context = this;
        mLiveStatusDialog = CommonDialog.Builder.with(this)
                .setContentView(R.layout.dialog_hint_live_status_layout)
                .setText(R.id.tv_title, title)
                .setOnClickListener(R.id.tv_cancel, v -> {
                    mLiveStatusDialog.dismiss();
                    finish();


                })
                .setOnClickListener(R.id.tv_ok, v -> {
                    // Confirming without real-name verification opens the verification screen.
                    // With it, isEnable 1 stops every TRTC stream, exits the SDK room and hands
                    // off to startLive, which closes this screen.
                    if (!AfkConfig.getAuthenticationflag(context)) {
                        goToAuthente();

                    } else {
                        if (isEnable == 1){
                            trtcCloud.exitRoom();
                            trtcCloud.stopLocalAudio();
                            trtcCloud.stopLocalPreview();
                            trtcCloud.stopPublishing();
                            trtcCloud.stopAllRemoteView();
                            trtcCloud.muteAllRemoteAudio(true);
                            mLiveRoom.stopPlay(AfkConfig.getUserId(this), null);
                            mLiveRoom.stopCameraPreview();
                            startLive();

                        }

                    }
                    Logger.log("是否实名认证:"+AfkConfig.getAuthenticationflag(context));
                    mLiveStatusDialog.dismiss();
                })
                .forGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> false)
                .create();
        TextView tv_ok = (TextView) mLiveStatusDialog.findViewById(R.id.tv_ok);
        if (isEnable == 1){
            tv_ok.setText("继续直播");
        }
        mLiveStatusDialog.show();
    }
    /**
     * Looks up MyAouter by name and calls its static jumpToAuthentication; each reflection failure
     * is only printed.
     */
    public void goToAuthente() {
        try {
            Class<?> mClass = Class.forName("com.veltatra.aviplatform.MyAouter");
            Method method = mClass.getDeclaredMethod("jumpToAuthentication", Activity.class);
            method.invoke(null, this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * Calls MyAouter's static play method by reflection with the room id, title, mic setting, live
     * type (must parse as an integer), cover and the literal "second". The screen finishes whether
     * or not the call worked.
     */
    private void startLive() {
        try {
            Class<?> mClass = Class.forName("com.veltatra.aviplatform.MyAouter");
            Method method = mClass.getDeclaredMethod("play", Activity.class, Integer.class,String.class,String.class,Integer.class, String.class,String.class,String.class,String.class,String.class);
            method.invoke(null, this, mRoomId, mDyData.getTitle(),mDyData.getIsOpenMic(),Integer.parseInt(mDyData.getLiveType()),mDyData.getId(),mDyData.getDescription(),mDyData.getLivePic(),mDyData.getTitle(),"second");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        finish();
    }
    /**
     * Shared SDK instance set in onCreate; the role switch, local audio and preview calls all go
     * through it.
     */
    TRTCCloud trtcCloud;
    private String otherHeader,msg;
    /**
     * Set to 1 by showPrepareCallDialog and 2 by showCallingDialog; cancelMic and cancelCall reset
     * it to 0. Closing a dialog with its close icon leaves it unchanged, so the call button
     * reopens the same dialog.
     */
    private int callStatus = 0;//0无操作通知，1有通知自己等待，2通知发起者然后对方
    private void goUserDetail() {
        try {
            Class<?> mClass = Class.forName("com.veltatra.aviplatform.MyAouter");
            Method method = mClass.getDeclaredMethod("goUserDetail", Context.class,String.class,String.class);
            method.invoke(null, this,mDyData.getUserId(),mDyData.getMerId());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    /**
     * First run is immediate, then every 8000 ms, on the timer's background thread. Each run
     * fetches page 1 of the audience list and the room detail; results return through
     * showMemberList and liveDetail.
     */
    private void getLiveDetail(){

        hkTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (mDyData != null){
                    presenter.getAudienceList(mRoomId+"",1);
                    primsePresenter.getLiveDetail(mDyData.getId());
                }
            }
        }, 0, 8000);
    }
    /**
     * The Dialog object is reused but the layout is inflated again each time. Width is 80 % of the
     * screen, for example 1080 px gives 864. Confirm runs the listener before closing.
     */
    public void showPrepareDialog(OnBtnClickListener.ToPrepareOnBtnClickListener listener) {
        if (mDialog == null) {
            mDialog = new Dialog(this, com.tencent.liteav.trtccalling.R.style.dialog);
        }
        View infoView = getLayoutInflater().inflate(com.tencent.liteav.trtccalling.R.layout.dialog_go_prepare_layout, null);
        mDialog.getWindow().setContentView(infoView);
        mDialog.setCanceledOnTouchOutside(false);
        TextView contentTv = (TextView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogContentTv);
        String str = "和主播语音连麦";
        contentTv.setText(str);
        View cancelBtn = infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogCancelTv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        View confirmBtn = infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogConfirmTv);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmOnClickListener();
                mDialog.cancel();
            }
        });
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        int screenWidth = getScreenWidth();
        attributes.width = (int) (screenWidth * 0.8);
        attributes.dimAmount = 0.5f;
        mDialog.show();
    }
    /**
     * Sets callStatus 2 before showing. The close icon only hides the dialog. The cancel button
     * runs the listener, closes the dialog, and also broadcasts 104 itself, whose callback runs
     * cancelCall for this user.
     */
    public void showCallingDialog(String avatar,OnBtnClickListener.ToCallingOnBtnClickListener listener) {
        callStatus = 2;
        if (mCallingDialog == null) {
            mCallingDialog = new Dialog(this, com.tencent.liteav.trtccalling.R.style.dialog);
        }
        View infoView = getLayoutInflater().inflate(com.tencent.liteav.trtccalling.R.layout.dialog_calling_layout, null);
        mCallingDialog.getWindow().setContentView(infoView);
        mCallingDialog.setCanceledOnTouchOutside(false);
        TextView cancelTv = (TextView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.appCallingCancelBtnTv);
        cancelTv.setText(getResources().getString(com.tencent.liteav.trtccalling.R.string.appCallCancel));

        ImageView otherHeader = (ImageView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogCallingOtherHeaderImageView);
        Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(otherHeader);
        ImageView close = (ImageView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogCallingCloseImageView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelDialogOnClickListener("3");
                mCallingDialog.cancel();
            }
        });
        View cancelBtn = infoView.findViewById(com.tencent.liteav.trtccalling.R.id.appCallingCancelBtnTv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelCallingOnClickListener();
                mCallingDialog.cancel();
                mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                cancelCall(mSelfUserId);
                            }
                        }
                );
            }
        });
        WindowManager.LayoutParams attributes = mCallingDialog.getWindow().getAttributes();
        int screenWidth = getScreenWidth();
        attributes.width = (int) (screenWidth * 0.8);
        attributes.dimAmount = 0.5f;
        mCallingDialog.show();
    }
    /**
     * Waiting dialog with both avatars. It sets callStatus 1, and its cancel button, like the
     * calling dialog's, runs the listener and then broadcasts 104 followed by cancelCall for this
     * user.
     */
    public void showPrepareCallDialog(String myAvatarUrl,String otherAvatar, OnBtnClickListener.ToCallOnBtnClickListener listener) {
        callStatus = 1;
        if (mCallDialog == null) {
            mCallDialog = new Dialog(this, com.tencent.liteav.trtccalling.R.style.dialog);
        }
        View infoView = getLayoutInflater().inflate(com.tencent.liteav.trtccalling.R.layout.dialog_prepare_layout, null);
        mCallDialog.getWindow().setContentView(infoView);
        mCallDialog.setCanceledOnTouchOutside(false);
        TextView cancelTv = (TextView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.appCallPrepareCancelBtnTv);
        cancelTv.setText(getResources().getString(com.tencent.liteav.trtccalling.R.string.appCallPrepareCancelTv));

        ImageView myAvatarImageView = (ImageView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogPrepareMyHeaderImageView);
        Glide.with(this).load(myAvatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(myAvatarImageView);
        ImageView otherAvatarImageView = (ImageView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogPrepareOtherHeaderImageView);
        Glide.with(this).load(otherAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(otherAvatarImageView);
        ImageView close = (ImageView) infoView.findViewById(com.tencent.liteav.trtccalling.R.id.dialogPrepareCloseImageView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelDialogOnClickListener("2");
                mCallDialog.cancel();
            }
        });
        View cancelBtn = infoView.findViewById(com.tencent.liteav.trtccalling.R.id.appCallPrepareCancelBtnTv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelCallOnClickListener();
                mCallDialog.cancel();
                mLiveRoom.sendRoomCustomMsg(String.valueOf(104), mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                cancelCall(mSelfUserId);
                            }
                        }
                );
            }
        });
        WindowManager.LayoutParams attributes = mCallDialog.getWindow().getAttributes();
        int screenWidth = getScreenWidth();
        attributes.width = (int) (screenWidth * 0.8);
        attributes.dimAmount = 0.5f;
        mCallDialog.show();
    }
    private int getScreenWidth() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }
    /**
     * Only this user's own id acts; any other id is ignored. It returns to the audience role,
     * stops the preview, closes both call dialogs, resets callStatus and frees the server mic
     * slot.
     */
    public void cancelCall(String userId){
        if(TextUtils.equals(userId,mSelfUserId)){
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            trtcCloud.stopLocalPreview();
            if (mCallDialog != null){
                mCallDialog.cancel();
            }
            if (mCallingDialog != null){
                mCallingDialog.cancel();
            }
            callStatus = 0;
            presenter.getDeleteMic(mRoomId+"",mSelfUserId);
        }



    }

    /**
     * The SVGA file is downloaded and parsed asynchronously, and playback starts on completion. A
     * malformed URL or a parse error shows nothing. The finish callback hides and clears the view
     * after one play.
     */
    public void showAnimation(GiftModel model) {
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.decodeFromURL(new URL(model.getGiftSvg()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

                    animationView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    animationView.setImageDrawable(drawable);
                    animationView.startAnimation();


                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                animationView.stopAnimation();
                animationView.clearAnimation();
                animationView.setVisibility(View.GONE);
            }

        });
    }

    private void showGift(String position,GiftModel model){
        // Banners are matched by the gift id as the view tag. A match only refreshes its
        // timestamp, keeping it past the 3 s sweep.
        View giftView = ll_gift_group.findViewWithTag(position);
        if (giftView == null){
            // With three or more rows, the older of the first two is removed. Example: first
            // stamped 5000, second 4000, so index 1 goes.
            if(ll_gift_group.getChildCount()>=3){
                ImageView iv = ll_gift_group.getChildAt(0).findViewById(R.id.iv_gift);
                ImageView iv1 = ll_gift_group.getChildAt(1).findViewById(R.id.iv_gift);
                long firstTag = (long) iv.getTag(R.id.iv_gift);
                long secondTag = (long) iv1.getTag(R.id.iv_gift);
                if (firstTag > secondTag) {
                    removeGiftView(1);
                } else {
                    removeGiftView(0);
                }
            }
            View lastView = getNewGiftView(position,model);
            ll_gift_group.addView(lastView);
            lastView.startAnimation(inAnim);

            // The slide-in animation is shared, and its listener is empty; only the start call
            // matters.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else{
            ImageView iv = giftView.findViewById(R.id.iv_gift);
            iv.setTag(R.id.iv_gift,System.currentTimeMillis());
        }
    }
    /**
     * The row stays in the group until the gift_out animation ends, so the child count drops only
     * after the fade.
     */
    private void removeGiftView(int index) {
        View view = ll_gift_group.getChildAt(index);
        final Animation anim = AnimationUtils.loadAnimation(TCAudienceActivity.this, R.anim.gift_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_gift_group.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(anim);
            }
        });
    }


    private View getNewGiftView(String position,GiftModel model) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_gift, null);
        ImageView iv = view.findViewById(R.id.iv_gift);
        Glide.with(this).load(model.getGiftUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(iv);
        TextView tv_username = view.findViewById(R.id.tv_user_name);
        TextView tv_giftname = view.findViewById(R.id.tv_gltf_name);
        if (model.isSelf()){
            tv_username.setText(AfkConfig.getUserName());
        }else {
            tv_username.setText(model.getUserName());
        }

        tv_giftname.setText("送出 "+model.getGiftName());
        // The creation time goes under the iv_gift key on the image, where showGift compares it
        // and clearTiming ages it; 15 px spacing separates rows.
        iv.setTag(R.id.iv_gift,System.currentTimeMillis());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 15;
        view.setLayoutParams(lp);

        return view;
    }
    private void clearTiming() {
        /*定时移除礼物*/
        mGiftTimer = new Timer();
        // Every 3 s, on the UI thread, rows older than 3000 ms are animated out. Example: a banner
        // stamped 10 000 ms and checked at 13 200 ms is 3200 ms old, so it is removed. Indices
        // stay valid within a pass because removal waits for the animation to end.
        mGiftTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int childCount = ll_gift_group.getChildCount();
                        long currentTimeMillis = System.currentTimeMillis();
                        for (int i = 0; i < childCount; i++) {
                            View view = ll_gift_group.getChildAt(i);
                            if (view != null) {
                                ImageView iv = view.findViewById(R.id.iv_gift);
                                long giveTime = (long) iv.getTag(R.id.iv_gift);
                                if (currentTimeMillis - giveTime >= 3000) {//删除3秒以上
                                    removeGiftView(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }
    private void initAnim() {
        // Loaded once in onCreate before any banner can appear, since showGift starts it on every
        // new row.
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gift_in);
    }

    /**
     * Called by onRoomInfoChange with false during PK and true otherwise; the body is empty, so no
     * layout change follows.
     */
    private void setAnchorViewFull(boolean fillEnabled) {
    }


}
