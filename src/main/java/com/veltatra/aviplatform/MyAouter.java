/*
 * Gathers navigation helpers: most build an Intent or an H5 URL and start an activity, and others
 * show dialogs for sharing, the live goods list or the real-name check. A singleton is created
 * eagerly, but most helpers are static; JumpLiveRoomGoodsList, toPublishLiveActivity and
 * JumpWalletRecharge need the instance from getInstance. H5 pages open in SimpleWebviewActivity
 * with a URL made of an H5Url prefix plus query parameters, passed through StringUtils.SpliingUrl.
 */
package com.veltatra.aviplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veltatra.aviplatform.good.LiveGoodListDialog;
import com.veltatra.aviplatform.good.LiveGoodsListActivity;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.aviplatform.live.PublishLiveActivity;
import com.veltatra.aviplatform.utils.MyShareUtils;
import com.veltatra.aviplatform.utils.MyShareUtils2;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.uiframe.CommonChooseDialog;
import com.tencent.liteav.liveroom.ui.anchor.TCCameraAnchorActivity;

public class MyAouter {
    /**
     * Created when the class loads; the private constructor stops other code from making further
     * instances.
     */
    private static MyAouter myAouter = new MyAouter();
    private MyAouter() {};
    public static MyAouter getInstance() {
        return myAouter;
    }

    /**
     * 订单详情
     * @param orderId
     */
    private static void JumpOrderDetail(String orderId){
        // Having no caller context, this overload uses the application context; orderId 42 gives
        // H5Url.ORDER_DETAIL + "orderId=42" before SpliingUrl.
        String url = H5Url.ORDER_DETAIL+"orderId="+orderId;
        SimpleWebviewActivity.jumpTo(AfkApplication.getContext(), StringUtils.SpliingUrl(url),"");
    }

    /**
     * 跳转动态详情页
     * @param context
     * @param dynamicId
     */
    public static void goDynamicDetail(Context context, String dynamicId) {
        DynamicDetailActivity.jumpTo(context, dynamicId);
    }

    /**
     * 跳转商品详情
     * @param context
     * @param spuId
     */
    public static void goGoodsDetail(Context context, String spuId) {
        String url = H5Url.GOOD_DETAIL+"spuId="+spuId;
        SimpleWebviewActivity.jumpTo(context, StringUtils.SpliingUrl(url),"");
    }

    /**
     * 跳转商品详情
     * @param skuId
     * @param bindingId
     */
    public static void goGoodsDetail(Context context,String skuId,String bindingId, String liveId) {
        // orderType is fixed at 3. With skuId 7, bindingId 8 and liveId 9, the query is
        // skuId=7&orderType=3&bindingId=8&liveId=9.
        String url = H5Url.GOOD_DETAIL+"skuId="+skuId+"&orderType=3&bindingId="+bindingId+"&liveId="+liveId;
        SimpleWebviewActivity.jumpTo(context, StringUtils.SpliingUrl(url),"");
    }

    /**
     * 跳转订单详情
     * @param orderId
     */
    public static void JumpOrderDetail(Context context,String orderId) {
        String url = H5Url.ORDER_DETAIL+"orderId="+orderId;
        SimpleWebviewActivity.jumpTo(context, StringUtils.SpliingUrl(url),"");
    }

    /**
     * 举报
     * @param type
     * @param id
     */
    public static void report(Integer type, String id) {
        // switch unboxes the Integer, so a null type throws NullPointerException.
        switch (type){
            case 1:
                break;
            case 2:
                break;
            case 3:

        }
    }

    /**
     * 跳转直播详情
     * @param liveId
     */
    public static void goLiveDetail(Context context, String liveId) {
        // Any exception from opening the live detail is printed and swallowed, so callers never
        // see a failure.
        try {
            LiveDetailActivity.toLiveDetailActivity(context,  liveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转直播
     * @param activity
     * @param name 直播名称
     * @param liveId 直播ID
     * @param livePic 直播封面
     * @param title 直播标题
     */
    public static void play(Activity activity, Integer id, String reserved, String name, Integer type, String liveId, String des, String livePic, String title, String firstLiveFlag) {
        // Opens the anchor camera screen; isOpenMic is always the string "2". The Integer id and
        // type go through putExtra's Serializable overload, so null values are stored as null.
        Intent intent = new Intent(activity, TCCameraAnchorActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("isOpenMic", "2");
        intent.putExtra("liveId", liveId);
        intent.putExtra("des", des);
        intent.putExtra("livePic", livePic);
        intent.putExtra("title", title);
        intent.putExtra("firstLiveFlag", firstLiveFlag);
        activity.startActivity(intent);
    }


    /**
     * 分享
     */
    public static void share(Activity context, View recyclerView, String title, String descContent, String shareUrl, String imgUrl, String type) {
        // share and share2 differ only in the helper class used; both must set the data before
        // open.
        MyShareUtils myShareDialog = new MyShareUtils(context, recyclerView);
        myShareDialog.setShareData(title, descContent, shareUrl, imgUrl, type);
        myShareDialog.open();

    }

    /**
     * 分享
     */
    public static void share2(Activity context, View recyclerView, String title, String descContent, String shareUrl, String imgUrl, String type) {
        MyShareUtils2 myShareDialog = new MyShareUtils2(context, recyclerView);
        myShareDialog.setShareData(title, descContent, shareUrl, imgUrl, type);
        myShareDialog.open();

    }


    /**
     * 跳转直播间商品列表
     * @param liveId
     * @param liveInfoBeanId
     */
    public void JumpLiveRoomGoodsList(Context context, String liveId, String liveInfoBeanId) {
        LiveGoodsListActivity.jumpTo(context, liveId, liveInfoBeanId);
    }

    /**
     * 显示商品列表的dialog
     *
     * @param activity
     * @param liveId
     * @param liveInfoBeanId
     */
    public static void showGoodsListDialog(Activity activity, String liveId, String liveInfoBeanId) {
        // The dialog is built and shown at once; nothing keeps a reference to it.
        new LiveGoodListDialog(activity, liveId, liveInfoBeanId).show();
    }

    /**
     * 跳转直播间，开始直播
     *
     * @param liveId
     */
    public void toPublishLiveActivity(Context context, String liveId) {
        Intent intent = new Intent(context, PublishLiveActivity.class);
        // The key is the literal string "PublishLiveActivity.tag_live_id", and the receiving
        // screen has to read the same key.
        intent.putExtra("PublishLiveActivity.tag_live_id", liveId);
        context.startActivity(intent);
    }

    /**
     * 去实名认证
     */
    public static void jumpToAuthentication(Activity activity) {
        // Only the confirm button acts: it opens AuthenticationActivity from the application
        // context with an empty argument, while cancel does nothing.
        CommonChooseDialog commonChooseDialog = new CommonChooseDialog(activity, new CommonChooseDialog.ClickChooseListener() {
            @Override
            public void ClickOk() {
                AuthenticationActivity.jumpTo(AfkApplication.getContext(), "");
            }

            @Override
            public void ClickCancal() {

            }
        }, "您未进行实名认证，无法进行直播！", "取消", "去认证");
        commonChooseDialog.show();
    }

    /**
     * 去充值
     */
    public static void showRechargeDialog(FragmentActivity activity) {

    }

    /**
     * 去钱包充值
     * @param b
     */
    public void JumpWalletRecharge(Context context, boolean b) {

    }
}
