// Stand-in for the Tencent X5 SDK (tbssdk), which is served but whose document reader can't run here
// (TbsReaderView throws IllegalAccessError when made) and whose X5 core is downloaded at run time:
// only the members this app calls. With no X5 core to load, start-up reports that the system
// WebView stays in use, as the SDK does when its core is missing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
