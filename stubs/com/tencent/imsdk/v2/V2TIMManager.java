// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, imsdk 5.1), whose native library cannot load here.
// It does the work in the process: every V2TIMManager is a client of one in-process IM service
// (V2TIMLocalService) holding users, groups and messages. getInstance() is the app's own client; newClient()
// (stand-in only) makes another one, e.g. for a test to play the other side of a live room. Group text and custom
// messages and group dismissal reach the group's other members' listeners. Callbacks and events are delivered on
// the main looper, as the real SDK does. Error codes follow the real SDK's (6013 not initialised, 6014 not logged
// in, 6017 bad parameters, 10007 no permission, 10009 owner cannot quit, 10010 no such group, 10013 already a
// member, 10021/10025 group id in use). Only the members the app and its live-room model call.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    private static final V2TIMManager sInstance = new V2TIMManager();

    private final V2TIMLocalService mService = V2TIMLocalService.INSTANCE;
    private final List<V2TIMSimpleMsgListener> mMsgListeners = new CopyOnWriteArrayList<>();
    private V2TIMGroupListener mGroupListener;
    private boolean mInitialized;
    private volatile String mLoginUser;

    private interface Op<T> {
        T run(String user) throws V2TIMLocalService.Failure;
    }

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    /** Stand-in only: another client of the same in-process IM service, logged in separately. */
    public static V2TIMManager newClient() {
        return new V2TIMManager();
    }

    /** Stand-in only: sets a user's nickname and face in the IM service, as an app's server does through the IM
     * service's server API (the stand-in company server, in the same process, on addImUserLoveApp). */
    public static void setUserProfile(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        V2TIMLocalService.INSTANCE.setProfile(userID, info);
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (sdkAppID <= 0) {
            return false;
        }
        if (!mInitialized) {
            mInitialized = true;
            if (listener != null) {
                post(() -> {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                });
            }
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!mInitialized) {
            fail(callback, 6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, 6017, "invalid parameters: userID and userSig are required");
        } else {
            if (mLoginUser != null) {
                mService.logout(this);
            }
            mLoginUser = userID;
            mService.login(this, userID);
            succeed(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        call(callback, user -> {
            mService.logout(this);
            mLoginUser = null;
            return null;
        });
    }

    public int getLoginStatus() {
        return mLoginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        call(callback, user -> {
            mService.setProfile(user, info);
            return null;
        });
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!mMsgListeners.contains(listener)) {
            mMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        mMsgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        mGroupListener = listener;
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        call(callback, user -> mService.createGroup(user, groupType, groupID));
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        call(callback, user -> {
            mService.joinGroup(user, groupID);
            return null;
        });
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        call(callback, user -> {
            mService.quitGroup(user, groupID);
            return null;
        });
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        call(callback, user -> {
            mService.dismissGroup(this, user, groupID);
            return null;
        });
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = call(callback, user -> mService.send(this, user, groupID, text, null));
        return message != null ? message.msgID : null;
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = call(callback, user -> mService.send(this, user, groupID, null, customData));
        return message != null ? message.msgID : null;
    }

    // ---- from the service ----

    void onReceive(V2TIMMessage message) {
        post(() -> {
            for (V2TIMSimpleMsgListener listener : mMsgListeners) {
                if (message.text != null) {
                    listener.onRecvGroupTextMessage(message.msgID, message.groupID, message.sender, message.text);
                } else {
                    listener.onRecvGroupCustomMessage(message.msgID, message.groupID, message.sender, message.customData);
                }
            }
        });
    }

    void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
        post(() -> {
            V2TIMGroupListener listener = mGroupListener;
            if (listener != null) {
                listener.onGroupDismissed(groupID, opUser);
            }
        });
    }

    // ---- helpers ----

    /** Runs a request as the logged-in user and answers the callback (a V2TIMCallback or V2TIMValueCallback). */
    private <T> T call(Object callback, Op<T> op) {
        String user = mLoginUser;
        if (user == null) {
            fail(callback, 6014, "not logged in");
            return null;
        }
        try {
            T value = op.run(user);
            post(() -> {
                if (callback instanceof V2TIMCallback) {
                    ((V2TIMCallback) callback).onSuccess();
                } else if (callback != null) {
                    @SuppressWarnings("unchecked")
                    V2TIMValueCallback<T> valueCallback = (V2TIMValueCallback<T>) callback;
                    valueCallback.onSuccess(value);
                }
            });
            return value;
        } catch (V2TIMLocalService.Failure failure) {
            fail(callback, failure.code, failure.getMessage());
            return null;
        }
    }

    private void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private void fail(Object callback, int code, String desc) {
        post(() -> {
            if (callback instanceof V2TIMCallback) {
                ((V2TIMCallback) callback).onError(code, desc);
            } else if (callback instanceof V2TIMValueCallback) {
                ((V2TIMValueCallback<?>) callback).onError(code, desc);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
