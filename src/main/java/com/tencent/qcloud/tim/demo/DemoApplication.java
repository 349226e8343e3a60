/*
 * Starts the IM SDK with the app's SDK app ID. The app has to call init itself, since this class
 * is a plain object and not an Application subclass.
 */
package com.tencent.qcloud.tim.demo;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.liteav.debug.GenerateTestUserSig;

/**
 * 应用启动时初始化 IM SDK。
 */
public class DemoApplication {
    private static final String TAG = "DemoApplication";

    public void init(Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        // The application context keeps the SDK from holding a short-lived context. The listener
        // only logs connect results.
        V2TIMManager.getInstance().initSDK(context.getApplicationContext(), GenerateTestUserSig.SDKAPPID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
                Log.i(TAG, "IM connected");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                Log.e(TAG, "IM connect failed: " + code + " " + error);
            }
        });
    }
}
