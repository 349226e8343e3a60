package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veltatra.aviplatform.FlConstant;

public class PhoneCallUtils {
    /**
     * 拨打客服电话: opens the dialer with the service number filled in, which needs no permission.
     */
    public static void CallPhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FlConstant.SERVICE_TEL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
