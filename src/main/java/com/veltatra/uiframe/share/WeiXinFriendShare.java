/*
 * Shares a ShareChannel as a web-page message to a single WeiXin chat. The constructor creates an
 * IWXAPI handle with the configured app id, and both isIntalled and share use it. share reads
 * title, description and link from the channel, attaches a thumbnail chosen by the channel's From
 * value, and hands the request to the SDK with sendReq. When the remote image is used, the send
 * happens asynchronously inside the download callback.
 */
package com.veltatra.uiframe.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veltatra.commonlib.ImageUtil;
import com.veltatra.commonlib.WeiXinThumbUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Builds the same message as WeiXinTimelineShare, but sends it to a single chat (WXSceneSession)
 * instead of the timeline.
 */
public class WeiXinFriendShare extends Share {

    private IWXAPI api;
    private Activity mActivity;

    public WeiXinFriendShare(Activity context, ShareChannel shareChannel) {
        super(context, shareChannel);
        mActivity = context;
        // init must run before isIntalled or share, since both dereference api.
        init();
    }

    private void init() {
        api = WXAPIFactory.createWXAPI(shareActivity, ShareChannelInfo.SHARE_WEIXIN_APP_ID);
    }

    @Override
    public boolean isIntalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public void share() {
        // With From 0 the request is sent once the remote thumbnail arrives, or with the icon if
        // the download fails. With From 1 it is sent immediately with the icon. Any other value
        // sends nothing.
        if (shareChannel.getFrom() == 0) {
            // shareImageUrl is passed as "" when unset, not null.
            WeiXinThumbUtils.getThumbImage(shareChannel.getShareImageUrl(), new WeiXinThumbUtils.HttpCallBackListener() {
                @Override
                public void onFinish(Bitmap resource) {
                    // Getters never return null, so an unset title, description or link is sent as
                    // empty text.
                    String title = shareChannel.getTitle();
                    String content = shareChannel.getContent();
                    String shareUrl = shareChannel.getShareUrl();

                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = shareUrl;

                    WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                    wxMediaMessage.title = title;
                    wxMediaMessage.description = content;
                    // On success this is the downloaded bitmap; onError reuses this same method
                    // with the recolored channel icon, so both paths produce one message shape.
                    wxMediaMessage.setThumbImage(resource);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A millisecond timestamp serves as the transaction id, so two requests built
                    // in the same millisecond would get the same id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    api.sendReq(req);
                }

                @Override
                public void onError(Exception e) {
                    // Fall back to the channel icon so the share still goes out.
                    onFinish(ImageUtil.changeColor(BitmapFactory.decodeResource(shareActivity.getResources(),
                            shareChannel.getChannelIconId())));
                }
            });
        } else if (shareChannel.getFrom() == 1) {
            String title = shareChannel.getTitle();
            String content = shareChannel.getContent();
            String shareUrl = shareChannel.getShareUrl();

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = shareUrl;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = content;
            // The icon resource id comes from the channel; it is decoded fresh on every call and
            // recolored with ImageUtil.changeColor before becoming the thumbnail.
            Bitmap thumbBmp = BitmapFactory.decodeResource(shareActivity.getResources(),
                    shareChannel.getChannelIconId());
            wxMediaMessage.setThumbImage(ImageUtil.changeColor(thumbBmp));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);
        }
    }
}
