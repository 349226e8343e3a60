/*
 * Holds the web page addresses the app opens in its web view, mostly built by appending a
 * hash-route path to one shared base address. Addresses ending in "?" let a caller append a query
 * string without adding a separator.
 */
package com.veltatra.aviplatform.webview;

public class H5Url {

    /**
     * 对应H5端的接口
     */
    public static String H5_BASE_URL = "https://app.platform.example/";
    /**
     * These fields are static and not final, so each derived value is computed once, when the
     * class is initialized. Reassigning H5_BASE_URL later at runtime does not change any string
     * already built from it.
     */
    public static String GOOD_SHOW_WINDOW_PAGE_URL = H5_BASE_URL + "union-app-user/#/enterprise?";
    public static String H5_DOWN_USER_APP = H5_BASE_URL + "union-app-user/#/downloadApp";

    /**
     * Order, logistics and invoice pages all sit under the same supplier hash-route prefix and end
     * in "?", ready for a query string.
     */
    public static String ORDER_DETAIL = H5_BASE_URL + "union-app-supplier/#/orderDetail?";//订单详情
    public static String ORDER_DEVIDER_GOODS = H5_BASE_URL + "union-app-supplier/#/sendGoods?";//订单拆单发货
    public static String ORDER_CHANGE_GOODS_PRICE = H5_BASE_URL + "union-app-supplier/#/changePrice?";//订单修改价格
    public static String ORDER_UPLOAD_SERVICE_VOUCHER = H5_BASE_URL + "union-app-supplier/#/service?";//订单上传电子凭证
    public static String LOOK_LOGISTICS = H5_BASE_URL + "union-app-supplier/#/logistics?";
    public static String INVOCHER_MANAGER = H5_BASE_URL + "union-app-supplier/#/receipt?";
    public static String STORE_SETTLE = H5_BASE_URL + "union-app-supplier/#/storeSettlement";//直营店结算
    /**
     * The privacy policy and user agreement are full literals rather than built from H5_BASE_URL,
     * so changing the base address does not move them.
     */
    public static String PRIVACY_POLICY = "https://app.platform.example/web-wechat/shop/dist/cmsIndex.html#/privacyPolicy?VNK=7e05728a";
    public static String USER_AGREEMENT = "https://app.platform.example/web-wechat/shop/dist/cmsIndex.html#/userAgreement?VNK=7e05728a";

    public static String H5_HELP = H5_BASE_URL + "union-app-supplier/#/help";
    public static String CHOOSE_H5_GOODS = H5_BASE_URL + "union-app-supplier/#/dynamicGoodsList?";//选择H5商品;
    public static String BUSINESS_LICENSE = H5_BASE_URL + "web-wechat/shop/dist/#/businessLicense";
    public static String SETTLE_AGREEMENT = H5_BASE_URL + "/union-app-supplier/#/settleAgreement";//结算协议
    public static String GOOD_DETAIL = H5_BASE_URL + "web-wechat/shop/dist/??=#/category/list/detail?";
    public static String H5_DOWN_SUPPLIER_APP = H5_BASE_URL + "union-app-supplier/#/downloadApp";
    public static String H5_INVEST_AGREEMENT = H5_BASE_URL + "union-app-supplier/#/investAgreement";
    public static String H5_RECHARGE_QUESTION = H5_BASE_URL + "union-app-supplier/#/commonQuestion";
    public static String H5_GOODS_LIST = H5_BASE_URL+"/union-app-supplier/#/liveGoodsList";

    /**
     * Share pages are built from the same base as the other pages. Their trailing "?" takes the
     * query string that identifies the shared item.
     */
    public static String DYNAMIC_SHARE_URL = H5_BASE_URL + "web-wechat/shop/dist/#/dynamicDetail?";
    public static String LIVE_DETAIL_SHARE_URL = H5_BASE_URL + "/web-wechat/shop/dist/#/goodshare/blank?";//直播详情分享连接


}
