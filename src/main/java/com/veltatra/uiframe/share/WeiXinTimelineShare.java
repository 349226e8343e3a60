/*
 * Shares a ShareChannel as a web-page message to the user's WeiXin timeline, building the same
 * message as WeiXinFriendShare but with the timeline scene. An IWXAPI handle is created in the
 * constructor with the configured app id and serves both the install check and the send. Title,
 * description and link come from the channel's getters, and the thumbnail is either downloaded
 * from shareImageUrl or taken from the channel icon, depending on From.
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

public class WeiXinTimelineShare extends Share {

    private IWXAPI api;

    public WeiXinTimelineShare(Activity activity, ShareChannel shareChannel) {
        super(activity, shareChannel);
        // Runs after super so shareActivity is already set when the API handle is created.
        init();
    }

    private void init(){
        api = WXAPIFactory.createWXAPI(shareActivity,ShareChannelInfo.SHARE_WEIXIN_APP_ID);
    }

    @Override
    public boolean isIntalled(){
        return api.isWXAppInstalled();
    }

    @Override
    public void share() {
        // With From 0 the request is sent later, from the thumbnail callback, with the icon if the
        // download fails. With From 1 it is sent at once using the icon. Other values send nothing.
        if (shareChannel.getFrom() == 0) {
            WeiXinThumbUtils.getThumbImage(shareChannel.getShareImageUrl(), new WeiXinThumbUtils.HttpCallBackListener() {
                // Called with the downloaded bitmap, or from onError below with the recolored
                // icon, so both outcomes send an identical request shape.
                @Override
                public void onFinish(Bitmap resource) {

                    String title = shareChannel.getTitle();
                    String content = shareChannel.getContent();
                    String shareUrl = shareChannel.getShareUrl();

                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = shareUrl;

                    WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
                    wxMediaMessage.title = title;
                    wxMediaMessage.description = content;
                    wxMediaMessage.setThumbImage(resource);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the current time in milliseconds as a string; requests
                    // built in the same millisecond share it.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMediaMessage;
                    // Timeline scene posts to the user's feed instead of one chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    api.sendReq(req);
                }

                @Override
                public void onError(Exception e) {
                    // A failed download still produces a send: the channel icon is decoded,
                    // recolored and passed through onFinish.
                    onFinish(ImageUtil.changeColor(BitmapFactory.decodeResource(
                            shareActivity.getResources(), shareChannel.getChannelIconId())));
                }
            });
        } else if (shareChannel.getFrom() == 1) {

            String title = shareChannel.getTitle();
            String content = shareChannel.getContent();
            String shareUrl = shareChannel.getShareUrl();

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = content;

            // Decodes the icon on every call; nothing is cached between shares.
            Bitmap thumbBmp = BitmapFactory.decodeResource(shareActivity.getResources(),
                    shareChannel.getChannelIconId());
            wxMediaMessage.setThumbImage(ImageUtil.changeColor(thumbBmp));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
        }
    }
}
