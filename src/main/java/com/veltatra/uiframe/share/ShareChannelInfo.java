/*
 * Constant strings for the share package; both WeiXin share classes pass SHARE_WEIXIN_APP_ID to
 * WXAPIFactory when creating their API handle.
 */
package com.veltatra.uiframe.share;

public class ShareChannelInfo {
//    分享
    public static final String SHARE_WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String SINA_APP_KEY = "";
    public static final String REDIRECT_URL = "";
    public static final String SCOPE = "";
    public static final String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
//    微信小程序分享
    public static final String SMALL_PROGROM_ID = "YOUR_MINI_PROGRAM_ID";
    public static final String SMALL_PATH = "pages/home/loading/index?token=";
}
