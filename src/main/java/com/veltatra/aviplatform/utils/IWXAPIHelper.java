package com.veltatra.aviplatform.utils;

import android.content.Context;

import com.veltatra.uiframe.share.ShareChannelInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class IWXAPIHelper {
    /**
     * 注册到微信: the same app id the share classes use, so WXEntryActivity can handle their
     * responses with this API object.
     */
    public static IWXAPI regToWx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareChannelInfo.SHARE_WEIXIN_APP_ID, true);
        api.registerApp(ShareChannelInfo.SHARE_WEIXIN_APP_ID);
        return api;
    }
}
