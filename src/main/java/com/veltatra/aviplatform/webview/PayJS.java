/*
 * Bridges page JavaScript to native code through methods marked with @JavascriptInterface, which
 * WebFrag registers under the name "appFunc". Script calls these methods on a WebView background
 * thread. Each method therefore hops onto the Activity's UI thread before posting a CommonEvent on
 * the default EventBus. Each event carries a string tag plus either the raw JSON from the page or
 * an object parsed from it, and EventBus subscribers such as WebFrag.receiEvent act on the tag.
 * Logging placed outside the runnable runs right away on the calling thread, before the posted
 * work.
 */
package com.veltatra.aviplatform.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.ChooseH5GoodBean;
import com.veltatra.uiframe.share.ShareChannel;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayJS {
    /**
     * The Activity is used only to reach its UI thread through runOnUiThread.
     */
    private Activity mActivity;
    private Gson mGson;
    public PayJS(Activity activity) {
        mActivity = activity;
    }

    /**
     * On API 17 and later, page script can reach a method of an object passed to
     * addJavascriptInterface only if the method carries this annotation.
     */
    @JavascriptInterface
    public void JumpLocalPay(String payInfo) {
        Logger.log("payInfo:" + payInfo);
       mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGson = new Gson();
            }
        });
    }

    /**
     * Expects a JSON object with the keys shareThumbURL, shareTitle, shareDetail and
     * sharewebpageUrl. optString turns a missing key into an empty string, so a partial payload
     * still shares.
     */
    @JavascriptInterface
    public void ShareMethod(String dataJson) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(dataJson);
                    ShareChannel channel = new ShareChannel();
                    channel.setShareImageUrl(object.optString("shareThumbURL"));
                    channel.setTitle(object.optString("shareTitle"));
                    channel.setContent(object.optString("shareDetail"));
                    channel.setShareUrl(object.optString("sharewebpageUrl"));
                    EventBus.getDefault().post(new CommonEvent("share_link", channel));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Logger.log("dataJson:" + dataJson);
    }

    @JavascriptInterface
    public void openImagePick(String dataJson) {
        // The JSON string is forwarded unparsed. WebFrag reads "num" and "type" from it when it
        // opens the image picker.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("open_image_pick", dataJson));
            }
        });
    }

    @JavascriptInterface
    public void backOrderListPage() {
        // WebFrag treats this tag and the "jump_home", "jump_message" and "jump_order" tags the
        // same way: it finishes the host activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("h5_back_order_list"));
            }
        });

    }

    @JavascriptInterface
    public void jumpToMessagePage() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("jump_message"));
            }
        });
        Logger.log("跳转消息");

    }

    @JavascriptInterface
    public void JumpToOrderListPage() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("jump_order"));
            }
        });
        Logger.log("跳转我的订单");

    }

    @JavascriptInterface
    public void JumpToHomePage() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("jump_home"));
            }
        });
        Logger.log("跳转首页");
    }

    @JavascriptInterface
    public void JumpLoginPage() {
        // WebFrag answers "h5_jump_login" by opening LoginActivity with the "H5_Login" argument.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("h5_jump_login"));
            }
        });

    }

    @JavascriptInterface
    public void LoginInvalid() {
        // WebFrag answers this tag by asking its presenter to refresh the access token, and it
        // reloads the page on success.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("user_login_invaild"));
            }
        });
    }

    @JavascriptInterface
    public void BackToPublishLive(String json) {
        // The JSON is forwarded unparsed, and WebFrag's handler has no branch for this tag.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("jump_publish_live", json));
            }
        });
    }

    @JavascriptInterface
    public void JumpPrivateLetterPage(String json) {
        // This log runs on the script thread before the event is posted. WebFrag parses the
        // payload's type, headerName and userID.
        Logger.log("跳转到私信:" + json);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEvent("jump_private_lettle", json));
            }
        });

    }

    @JavascriptInterface
    public void BackToAddDynamic(final String json) {
        Logger.log("jsonchoose:" + json);
        Log.e("aaaxxxddd","json==="+json);
        // A null or empty payload returns without posting anything, so no goods are chosen and the
        // page stays open.
        if (!TextUtils.isEmpty(json)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any parse or mapping failure is swallowed by the catch below, and no
                        // event is posted in that case.
                        JSONObject jsonObject = new JSONObject(json);
                        String spuIds = jsonObject.optString("spuIds");
                        String imgPath = jsonObject.optString("imgPath");
                        String goodsTitle = jsonObject.optString("merchandiseName");

                        // For example, {"spuIds":"12","imgPath":"a.png","merchandiseName":"Tea"}
                        // becomes a bean with goodsId "12", goodsImg "a.png" and goodstitle "Tea".
                        // WebFrag then finishes the host activity.
                        ChooseH5GoodBean chooseH5GoodBean = new ChooseH5GoodBean();
                        chooseH5GoodBean.setGoodsId(spuIds);
                        chooseH5GoodBean.setGoodsImg(imgPath);
                        chooseH5GoodBean.setGoodstitle(goodsTitle);

                        EventBus.getDefault().post(new CommonEvent("choose_goods", chooseH5GoodBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
