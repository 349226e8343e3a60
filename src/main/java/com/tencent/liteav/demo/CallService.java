/*
 * Background service for the co-host call. Its static stop ends it; onStartCommand returns
 * START_NOT_STICKY, so the system does not recreate it after killing it.
 */
package com.tencent.liteav.demo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 连麦通话的后台服务，随首页退出而停止。
 */
public class CallService extends Service {

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
