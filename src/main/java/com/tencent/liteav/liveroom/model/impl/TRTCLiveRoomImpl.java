/*
 * Runs the live room on one IM manager and one TRTCCloud. Room ids double as AVChatRoom group ids,
 * so IM carries chat and signals while TRTC carries media. Entry has two stages: enterRoom or
 * createRoom makes the user a group member, then enter puts them in the TRTC room as audience, and
 * onEnterRoom completes every queued enter callback. mRoomId, mEntered, mOwnedRoomId, mPublishing,
 * mAnchors and the pending play and join-anchor callbacks form the room state. leaveRoom resets
 * all of it together and fails whatever is pending. Incoming custom messages are parsed by
 * IMProtocol and handled in onSignal.
 */
package com.tencent.liteav.liveroom.model.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback.ActionCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.liteav.liveroom.model.impl.room.impl.IMProtocol;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播间的实现：房间号即 IM 群组 ID（AVChatRoom），也是 TRTC 房间号。
 * 进房先加群再以观众身份进 TRTC 房间；推流时切为主播身份并发“主播进入”信令。
 * 主播进出取 TRTC 的画面事件与 IM 信令两路，按用户去重后回调一次。
 * 一个实例用一个 IM 客户端和一个 TRTCCloud；sharedInstance 用 App 自己的，测试可另建一个做房间的另一方。
 */
public class TRTCLiveRoomImpl extends TRTCLiveRoom {
    private static final int CODE_OK = 0;
    private static final int CODE_ERROR = -1;
    private static final int CODE_TIMEOUT = -2;
    /**
     * IM error codes treated as success: already a member when joining, and group already exists
     * when creating.
     */
    private static final int IM_ERR_ALREADY_MEMBER = 10013;
    private static final int IM_ERR_OWN_GROUP_EXISTS = 10025;
    /**
     * How long startPlay waits for a first video frame before reporting CODE_TIMEOUT.
     */
    private static final int PLAY_TIMEOUT_MS = 5000;
    /**
     * Sent in the request as the host's decision window, and also used locally as the requester's
     * timeout.
     */
    private static final int JOIN_ANCHOR_TIMEOUT_MS = 15000;

    /**
     * done posts here and both timeouts run here, so they execute on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final TRTCCloud mTRTCCloud;
    private final V2TIMManager mIM;
    private TRTCLiveRoomDelegate mDelegate;

    /**
     * Saved by login and copied into TRTCParams each time enter starts a TRTC entry.
     */
    private int mSdkAppId;
    private String mUserSig;

    /** 正在进入或已进入的房间，0 为不在房间 */
    private int mRoomId;
    /**
     * True only after onEnterRoom reports success; mRoomId is set earlier, while the TRTC entry is
     * still pending.
     */
    private boolean mEntered;
    /** 自己创建的房间，0 为没有 */
    private int mOwnedRoomId;
    /**
     * Set by startPublish; counts this user as one anchor in updateRoomStatus.
     */
    private boolean mPublishing;
    private int mRoomStatus = TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
    /**
     * Callbacks waiting for the current TRTC entry. Repeated enterRoom calls for the same room all
     * queue here and finish together.
     */
    private final List<ActionCallback> mEnterCallbacks = new ArrayList<>();
    /**
     * Remote users currently counted as anchors, self excluded. As a set it merges the TRTC video
     * events and the IM signals about the same user.
     */
    private final Set<String> mAnchors = new LinkedHashSet<>();
    /**
     * One pending startPlay callback per remote user; a newer startPlay for the same user replaces
     * the entry.
     */
    private final Map<String, ActionCallback> mPlayCallbacks = new HashMap<>();
    /**
     * The single outstanding join-anchor request; non-null means a request is waiting for its
     * answer.
     */
    private ActionCallback mJoinAnchorCallback;

    public TRTCLiveRoomImpl(Context context, TRTCCloud trtcCloud, V2TIMManager im) {
        mContext = context;
        mTRTCCloud = trtcCloud;
        mIM = im;
        // Listeners are attached in the constructor, so events reach this instance from creation
        // on, before any login.
        mTRTCCloud.setListener(mTRTCListener);
        mIM.addSimpleMsgListener(mMsgListener);
        mIM.setGroupListener(mGroupListener);
    }

    @Override
    public void setDelegate(TRTCLiveRoomDelegate delegate) {
        mDelegate = delegate;
    }

    /** config 不用：画面总是经 TRTC 播放，不走 CDN（App 传 useCDNFirst=false） */
    @Override
    public void login(int sdkAppId, String userId, String userSig, TRTCLiveRoomDef.TRTCLiveRoomConfig config, ActionCallback callback) {
        mSdkAppId = sdkAppId;
        mUserSig = userSig;
        // Already logged in as this user: init and login are skipped, and success is posted
        // through done.
        if (userId != null && userId.equals(mIM.getLoginUser())) {
            done(callback, CODE_OK, "login success");
        } else if (!mIM.initSDK(mContext, sdkAppId, new V2TIMSDKConfig(), null)) {
            done(callback, CODE_ERROR, "init IM SDK failed, sdkAppId: " + sdkAppId);
        } else {
            mIM.login(userId, userSig, imCallback(callback, "login success"));
        }
    }

    @Override
    public void logout(ActionCallback callback) {
        // Leaving first means the exit signal and the group quit are issued before the IM logout.
        leaveRoom(true);
        mIM.logout(imCallback(callback, "logout success"));
    }

    @Override
    public void setSelfProfile(String userName, String avatarURL, ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        mIM.setSelfInfo(info, imCallback(callback, "set profile success"));
    }

    @Override
    public void createRoom(final int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, final ActionCallback callback) {
        if (!isLogin()) {
            done(callback, CODE_ERROR, "not login");
            return;
        }
        // An AVChatRoom group whose id is the room id; the name is passed only when param is
        // non-null.
        mIM.createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, String.valueOf(roomId), param != null ? param.roomName : null, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                // Ownership is recorded before enter, so isOwner is already true when onEnterRoom
                // decides whether to announce audience entry.
                mOwnedRoomId = roomId;
                enter(roomId, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Error 10025 takes exactly the success path and continues into enter.
                if (code == IM_ERR_OWN_GROUP_EXISTS) {
                    onSuccess(String.valueOf(roomId));
                } else {
                    done(callback, code, desc);
                }
            }
        });
    }

    @Override
    public void destroyRoom(ActionCallback callback) {
        if (mOwnedRoomId == 0) {
            done(callback, CODE_ERROR, "no room created");
            return;
        }
        String groupId = String.valueOf(mOwnedRoomId);
        // Leaves only if currently in the owned room. Because isOwner holds there, leaveRoom does
        // not quit the group that is dismissed below.
        if (mRoomId == mOwnedRoomId) {
            leaveRoom(true);
        }
        // Cleared before sending, so a second destroyRoom reports "no room created".
        mOwnedRoomId = 0;
        // The destroy signal goes out before dismissGroup so members receive it while the group
        // exists. Members who then also get onGroupDismissed ignore it, because inRoom fails once
        // mRoomId is 0.
        send(groupId, IMProtocol.getNotifyJsonStr(IMProtocol.CODE_ROOM_DESTROY), null, null);
        mIM.dismissGroup(groupId, imCallback(callback, "destroy room success"));
    }

    @Override
    public void enterRoom(final int roomId, final ActionCallback callback) {
        if (!isLogin()) {
            done(callback, CODE_ERROR, "not login");
        } else if (roomId == mRoomId || roomId == mOwnedRoomId) {
            enter(roomId, callback);
        } else {
            mIM.joinGroup(String.valueOf(roomId), "", new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    enter(roomId, callback);
                }

                @Override
                public void onError(int code, String desc) {
                    // Already being a member counts as joined.
                    if (code == IM_ERR_ALREADY_MEMBER) {
                        onSuccess();
                    } else {
                        done(callback, code, desc);
                    }
                }
            });
        }
    }

    @Override
    public void exitRoom(ActionCallback callback) {
        if (mRoomId == 0) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        // leaveRoom fails any pending callbacks synchronously, before this success is posted.
        leaveRoom(true);
        done(callback, CODE_OK, "exit room success");
    }

    @Override
    public void startCameraPreview(boolean isFront, TXCloudVideoView view, ActionCallback callback) {
        // Preview needs no room, and the callback always reports success.
        mTRTCCloud.startLocalPreview(isFront, view);
        done(callback, CODE_OK, "start camera preview success");
    }

    @Override
    public void stopCameraPreview() {
        mTRTCCloud.stopLocalPreview();
    }

    @Override
    public void startPublish(String streamId, ActionCallback callback) {
        // Requires a finished TRTC entry, not just a pending one.
        if (!mEntered) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        // The anchor role lets TRTC send this user's streams; the CDN relay starts only when
        // streamId is non-empty.
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        mTRTCCloud.startLocalAudio();
        if (!TextUtils.isEmpty(streamId)) {
            mTRTCCloud.startPublishing(streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
        // Set before updateRoomStatus so self counts: with one remote anchor, 1 + 1 > 1 gives
        // ROOM_STATUS_LINK_MIC.
        mPublishing = true;
        updateRoomStatus();
        // The anchor-enter signal lets other members add this user to their anchor sets; the
        // callback reports only the send result.
        send(String.valueOf(mRoomId), IMProtocol.getNotifyJsonStr(IMProtocol.CODE_ANCHOR_ENTER), callback, "start publish success");
    }

    @Override
    public void stopPublish(ActionCallback callback) {
        if (!mPublishing) {
            done(callback, CODE_ERROR, "not publishing");
            return;
        }
        // Cleared first so the recount in updateRoomStatus no longer includes self.
        mPublishing = false;
        mTRTCCloud.stopPublishing();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        updateRoomStatus();
        send(String.valueOf(mRoomId), IMProtocol.getNotifyJsonStr(IMProtocol.CODE_ANCHOR_EXIT), callback, "stop publish success");
    }

    @Override
    public void startPlay(final String userId, TXCloudVideoView view, final ActionCallback callback) {
        if (mRoomId == 0) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        // The timeout fires only if this same callback is still registered. A first frame,
        // stopPlay, a newer startPlay or leaving the room therefore cancels it.
        if (callback != null) {
            mPlayCallbacks.put(userId, callback);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayCallbacks.get(userId) == callback) {
                        mPlayCallbacks.remove(userId);
                        callback.onCallback(CODE_TIMEOUT, "play timeout.");
                    }
                }
            }, PLAY_TIMEOUT_MS);
        } else {
            // With no callback, any earlier pending entry for this user is cleared.
            mPlayCallbacks.remove(userId);
        }
        mTRTCCloud.startRemoteView(userId, view);
    }

    @Override
    public void stopPlay(String userId, ActionCallback callback) {
        mPlayCallbacks.remove(userId);
        mTRTCCloud.stopRemoteView(userId);
        done(callback, CODE_OK, "stop play success");
    }

    @Override
    public void requestJoinAnchor(String reason, ActionCallback callback) {
        if (!mEntered) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        // Only one request at a time; a second call fails at once without sending anything.
        if (mJoinAnchorCallback != null) {
            done(callback, CODE_ERROR, "a request is already waiting");
            return;
        }
        // An empty callback keeps mJoinAnchorCallback non-null while waiting, because null means
        // no request.
        final ActionCallback pending = callback != null ? callback : new ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
            }
        };
        mJoinAnchorCallback = pending;
        send(String.valueOf(mRoomId), IMProtocol.getRequestJoinAnchorJsonStr(reason, JOIN_ANCHOR_TIMEOUT_MS), new ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // A send failure ends the request with the IM error, but only if this request is
                // still the pending one.
                if (code != CODE_OK && mJoinAnchorCallback == pending) {
                    finishJoinAnchor(code, msg);
                }
            }
        }, "");
        // The identity check stops this timeout from ending a later request.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mJoinAnchorCallback == pending) {
                    finishJoinAnchor(CODE_TIMEOUT, "request join anchor timeout.");
                }
            }
        }, JOIN_ANCHOR_TIMEOUT_MS);
    }

    @Override
    public void responseJoinAnchor(String userId, boolean agree, String reason) {
        // Outside a room nothing is sent.
        if (mRoomId != 0) {
            send(String.valueOf(mRoomId), IMProtocol.getResponseJoinAnchorJsonStr(userId, agree, reason), null, null);
        }
    }

    @Override
    public void kickoutJoinAnchor(String userId, ActionCallback callback) {
        if (mRoomId == 0) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        send(String.valueOf(mRoomId), IMProtocol.getKickOutJoinAnchorJsonStr(userId), callback, "kick out success");
    }

    @Override
    public void sendRoomTextMsg(String message, final ActionCallback callback) {
        if (mRoomId == 0) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        // Text goes out as an IM text message rather than a signal, and arrives through
        // onRecvGroupTextMessage.
        mIM.sendGroupTextMessage(message, String.valueOf(mRoomId), V2TIMManager.V2TIM_PRIORITY_NORMAL, messageCallback(callback, "send success"));
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, ActionCallback callback) {
        if (mRoomId == 0) {
            done(callback, CODE_ERROR, "not in a room");
            return;
        }
        send(String.valueOf(mRoomId), IMProtocol.getCusMsgJsonStr(cmd, message), callback, "send success");
    }

    @Override
    public void switchCamera() {
        mTRTCCloud.switchCamera();
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        mTRTCCloud.muteAllRemoteAudio(mute);
    }

    @Override
    public void showVideoDebugLog(boolean isShow) {
        mTRTCCloud.showDebugView(isShow ? 2 : 0);
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return mTRTCCloud.getBeautyManager();
    }

    // ---- room state ----

    private boolean isLogin() {
        return mIM.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    private boolean isOwner() {
        // Owner only while in or entering the owned room. mOwnedRoomId by itself stays set after
        // exitRoom.
        return mRoomId != 0 && mRoomId == mOwnedRoomId;
    }

    private boolean inRoom(String groupId) {
        // Compared as strings because group ids are strings; for example, room 1234 matches group
        // "1234".
        return mRoomId != 0 && String.valueOf(mRoomId).equals(groupId);
    }

    /** 进入 TRTC 房间（已在群里），onEnterRoom 时回调 */
    private void enter(int roomId, ActionCallback callback) {
        // Same room again: answer now if entry is done, otherwise queue behind the pending entry
        // rather than entering TRTC twice.
        if (roomId == mRoomId) {
            if (mEntered) {
                done(callback, CODE_OK, "enter room success");
            } else if (callback != null) {
                mEnterCallbacks.add(callback);
            }
            return;
        }
        // Switching rooms leaves the old one first, which fails that room's queued callbacks
        // before the new callback is queued.
        leaveRoom(true);
        if (callback != null) {
            mEnterCallbacks.add(callback);
        }
        mRoomId = roomId;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mIM.getLoginUser();
        params.userSig = mUserSig;
        params.roomId = roomId;
        // Everyone enters as audience; startPublish switches the role later.
        params.role = TRTCCloudDef.TRTCRoleAudience;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    private void finishEnter(int code, String msg) {
        // Copied and cleared before calling out, so a callback that enters or leaves again works
        // on a fresh list, not the one being iterated.
        List<ActionCallback> callbacks = new ArrayList<>(mEnterCallbacks);
        mEnterCallbacks.clear();
        for (ActionCallback callback : callbacks) {
            callback.onCallback(code, msg);
        }
    }

    /** 离开当前房间；groupAlive 时先通知房间里的人，观众并退出群组 */
    private void leaveRoom(boolean groupAlive) {
        // Does nothing when not in a room, so repeated leaves have no effect.
        if (mRoomId == 0) {
            return;
        }
        String groupId = String.valueOf(mRoomId);
        if (groupAlive) {
            // stopPublish sends its anchor-exit signal while mRoomId is still set.
            if (mPublishing) {
                stopPublish(null);
            }
            // The owner keeps the group for destroyRoom to dismiss. Non-owners quit it, and
            // announce their exit only if they had entered.
            if (!isOwner()) {
                if (mEntered) {
                    send(groupId, IMProtocol.getNotifyJsonStr(IMProtocol.CODE_AUDIENCE_EXIT), null, null);
                }
                mIM.quitGroup(groupId, null);
            }
        }
        // State is reset before any callback runs, so callbacks already see the user out of the
        // room.
        mPublishing = false;
        mRoomId = 0;
        mEntered = false;
        mRoomStatus = TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
        mAnchors.clear();
        List<ActionCallback> playCallbacks = new ArrayList<>(mPlayCallbacks.values());
        mPlayCallbacks.clear();
        ActionCallback joinAnchorCallback = mJoinAnchorCallback;
        mJoinAnchorCallback = null;
        // Pending callbacks, collected before the reset, are failed after it, each with CODE_ERROR
        // and "room exited".
        mTRTCCloud.exitRoom();
        finishEnter(CODE_ERROR, "room exited");
        for (ActionCallback callback : playCallbacks) {
            callback.onCallback(CODE_ERROR, "room exited");
        }
        if (joinAnchorCallback != null) {
            joinAnchorCallback.onCallback(CODE_ERROR, "room exited");
        }
    }

    private void roomDestroyed() {
        // Read before leaveRoom, which sets mRoomId to 0.
        String roomId = String.valueOf(mRoomId);
        // With groupAlive false nothing is sent and the group is not quit, since it no longer
        // exists.
        leaveRoom(false);
        if (mDelegate != null) {
            mDelegate.onRoomDestroy(roomId);
        }
    }

    private void anchorEnter(String userId) {
        // Self is skipped because own publishing is counted through mPublishing. add returns false
        // for a user already present, so the second of the TRTC and IM reports about one anchor
        // raises no event.
        if (mRoomId != 0 && !TextUtils.equals(userId, mIM.getLoginUser()) && mAnchors.add(userId)) {
            if (mDelegate != null) {
                mDelegate.onAnchorEnter(userId);
            }
            updateRoomStatus();
        }
    }

    private void anchorExit(String userId) {
        // remove returns false for unknown users, so exits reported by both sources raise
        // onAnchorExit only once.
        if (mAnchors.remove(userId)) {
            if (mDelegate != null) {
                mDelegate.onAnchorExit(userId);
            }
            updateRoomStatus();
        }
    }

    private void updateRoomStatus() {
        // Remote anchors plus self if publishing. A host alone gives 0 + 1 = 1, single; one
        // co-host gives 2, link mic.
        int status = mAnchors.size() + (mPublishing ? 1 : 0) > 1 ? TRTCLiveRoomDef.ROOM_STATUS_LINK_MIC : TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
        // The delegate hears only actual changes.
        if (status != mRoomStatus) {
            mRoomStatus = status;
            if (mDelegate != null) {
                TRTCLiveRoomDef.TRTCLiveRoomInfo info = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
                info.roomId = mRoomId;
                info.roomStatus = status;
                mDelegate.onRoomInfoChange(info);
            }
        }
    }

    private void finishJoinAnchor(int code, String msg) {
        ActionCallback callback = mJoinAnchorCallback;
        // Cleared before the callback runs, so a callback that calls requestJoinAnchor again is
        // not rejected as already waiting.
        mJoinAnchorCallback = null;
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    // ---- incoming ----

    private void onSignal(IMProtocol.Signal signal, TRTCLiveRoomDef.TRTCLiveUserInfo user) {
        String self = mIM.getLoginUser();
        // user.userId is the sender; response and kick signals name their target in signal.userId.
        switch (signal.action) {
            case IMProtocol.CODE_ANCHOR_ENTER:
                anchorEnter(user.userId);
                break;
            case IMProtocol.CODE_ANCHOR_EXIT:
                anchorExit(user.userId);
                break;
            case IMProtocol.CODE_AUDIENCE_ENTER:
                if (mDelegate != null) mDelegate.onAudienceEnter(user);
                break;
            case IMProtocol.CODE_AUDIENCE_EXIT:
                if (mDelegate != null) mDelegate.onAudienceExit(user);
                break;
            case IMProtocol.CODE_ROOM_CUSTOM_MSG:
                if (mDelegate != null) mDelegate.onRecvRoomCustomMsg(signal.command, signal.message, user);
                break;
            case IMProtocol.CODE_ROOM_DESTROY:
                roomDestroyed();
                break;
            case IMProtocol.CODE_REQUEST_JOIN_ANCHOR:
                // Only the owner of the current room receives join requests; other members ignore
                // them.
                if (isOwner() && mDelegate != null) mDelegate.onRequestJoinAnchor(user, signal.message, signal.timeout);
                break;
            case IMProtocol.CODE_RESPONSE_JOIN_ANCHOR:
                // Every member receives the response; only the named user acts on it, and nothing
                // happens if no request is waiting.
                if (TextUtils.equals(signal.userId, self)) {
                    // A refusal becomes CODE_ERROR (-1), with the reason as msg.
                    finishJoinAnchor(signal.agree ? CODE_OK : CODE_ERROR, signal.message);
                }
                break;
            case IMProtocol.CODE_KICK_OUT_JOIN_ANCHOR:
                // Ignored when not publishing, so a kick arriving after leaving the mic does
                // nothing.
                if (TextUtils.equals(signal.userId, self) && mPublishing) {
                    stopPublish(null);
                    if (mDelegate != null) mDelegate.onKickoutJoinAnchor();
                }
                break;
            default:
                break;
        }
    }

    private static TRTCLiveRoomDef.TRTCLiveUserInfo userInfo(V2TIMGroupMemberInfo member, String groupId) {
        TRTCLiveRoomDef.TRTCLiveUserInfo info = new TRTCLiveRoomDef.TRTCLiveUserInfo();
        info.roomId = groupId;
        info.userId = member.getUserID();
        info.userName = member.getNickName();
        info.userAvatar = member.getFaceUrl();
        return info;
    }

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            // Messages from other groups, or arriving after leaving, are dropped.
            if (inRoom(groupID) && mDelegate != null) {
                mDelegate.onRecvRoomTextMsg(text, userInfo(sender, groupID));
            }
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            // A null result means the payload is not a recognized signal.
            IMProtocol.Signal signal = IMProtocol.parse(customData);
            if (signal != null && inRoom(groupID)) {
                onSignal(signal, userInfo(sender, groupID));
            }
        }
    };

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (inRoom(groupID)) {
                roomDestroyed();
            }
        }
    };

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // Ignores results that arrive after leaving, and repeats after entry has already
            // succeeded.
            if (mRoomId == 0 || mEntered) {
                return;
            }
            if (result > 0) {
                mEntered = true;
                // Only non-owners announce audience entry.
                if (!isOwner()) {
                    send(String.valueOf(mRoomId), IMProtocol.getNotifyJsonStr(IMProtocol.CODE_AUDIENCE_ENTER), null, null);
                }
                finishEnter(CODE_OK, "enter room success");
            } else {
                // Taken out before leaveRoom; otherwise its finishEnter would report them as "room
                // exited" instead of the TRTC result.
                List<ActionCallback> callbacks = new ArrayList<>(mEnterCallbacks);
                mEnterCallbacks.clear();
                leaveRoom(true);
                for (ActionCallback callback : callbacks) {
                    // result is zero or negative on this branch and is passed on as the code.
                    callback.onCallback((int) result, "enter TRTC room failed");
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            if (mDelegate != null) {
                mDelegate.onError(errCode, errMsg);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Video availability is one of the two anchor sources; video turning off removes the
            // user from the anchor set.
            if (available) {
                anchorEnter(userId);
            } else {
                anchorExit(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            anchorExit(userId);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // An empty userId is ignored. Removing the entry means each pending play is answered
            // only once.
            ActionCallback callback = TextUtils.isEmpty(userId) ? null : mPlayCallbacks.remove(userId);
            if (callback != null) {
                callback.onCallback(CODE_OK, "play success");
            }
        }
    };

    // ---- sending and callbacks ----

    /** 发一条信令；callback 在发送结果时回调 okMsg 或错误 */
    private void send(String groupId, String json, ActionCallback callback, String okMsg) {
        // Signals travel as UTF-8 JSON bytes in group custom messages.
        mIM.sendGroupCustomMessage(json.getBytes(StandardCharsets.UTF_8), groupId, V2TIMManager.V2TIM_PRIORITY_NORMAL, messageCallback(callback, okMsg));
    }

    private V2TIMValueCallback<V2TIMMessage> messageCallback(final ActionCallback callback, final String okMsg) {
        return new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (callback != null) callback.onCallback(CODE_OK, okMsg);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        };
    }

    private V2TIMCallback imCallback(final ActionCallback callback, final String okMsg) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onCallback(CODE_OK, okMsg);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        };
    }

    private void done(final ActionCallback callback, final int code, final String msg) {
        if (callback != null) {
            // Posted rather than called directly, so even immediate results arrive on the main
            // thread after the calling method returns.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(code, msg);
                }
            });
        }
    }
}
