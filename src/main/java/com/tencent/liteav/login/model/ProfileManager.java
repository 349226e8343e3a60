/*
 * Holds the signed-in user in one eagerly created instance. login checks the user ID, replaces the
 * stored UserModel and reports success before returning. getUserModel returns that user
 * afterwards.
 */
package com.tencent.liteav.login.model;

import android.text.TextUtils;

/**
 * 直播用户的登录信息：login 记下用户 ID 及服务器签发的签名，供 IM 与直播间登录使用。
 */
public class ProfileManager {
    private static final ProfileManager sInstance = new ProfileManager();

    private UserModel mUserModel;

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return sInstance;
    }

    /**
     * 以 userId 登录：token 是服务器为该用户签发的签名（getImSign）。
     */
    public void login(String userId, String token, ActionCallback callback) {
        // An empty ID fails with code -1 and keeps any earlier user. The token is stored as given,
        // without checks.
        if (TextUtils.isEmpty(userId)) {
            callback.onFailed(-1, "userId is empty");
            return;
        }
        UserModel userModel = new UserModel();
        userModel.userId = userId;
        userModel.userSig = token;
        mUserModel = userModel;
        callback.onSuccess();
    }

    /** 登录后的用户；未登录时为 null */
    public UserModel getUserModel() {
        return mUserModel;
    }
}
