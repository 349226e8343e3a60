/*
 * Defines string keys for app events; the shown network code wraps EVENT_EXIT_LOGIN and
 * EVENT_USER_FORBID_CLEAR_DATA in a CommonEvent and posts them on the default EventBus. As
 * interface fields they are implicitly public, static and final, so a receiver tells events apart
 * only by comparing these strings. The string value, not the field name, travels with the event.
 * Every value here is distinct, so no two constants collide, and a new key has to keep it that
 * way.
 */
package com.veltatra.commonlib.event;

/**
 * Declares no methods, so code reads these keys as EventConstants.NAME without implementing
 * anything.
 */
public interface EventConstants {

    //退出登录
    String EVENT_EXIT_LOGIN = "exit_login";

    //H5登录成功
    String EVENT_USER_H5_LGOIN_SUCCESS = "user_h5_login_success";

    /**
     * Paired with EVENT_USER_H5_LGOIN_SUCCESS but carrying a different value, so a receiver that
     * handles both must check each string.
     */
    String EVENT_USER_H5_LGOIN_REFRESH_SUCCESS = "user_h5_refresh_success";

    //H5登录信息失效
    String EVENT_USER_H5_INVAILD = "user_login_invaild";

    //选中商品
    String EVENT_CHOOSE_GOODS = "choose_goods";

    //拨打电话
    String EVENT_CALL_HOTLINE = "call";

    //企业信息修改
    String EVENT_EDIT_IFNO_SUCCESS = "edit_info_success";

    //用户中心信息重新获取
    String EVENT_USER_UPDATE_INFO = "user_update_info";

    //点击分享链接，复制链接成功
    String EVENT_SHARE_LINK = "share_link";

    //商圈切换企业
    String EVENT_SWITCH_ENTERPRISE = "event_switch_enterprise";

    //微信第三方登陆成功通知
    String EVENT_THIRD_LOGIN = "third_login";

    //微信第三方登陆取消授权
    String EVENT_THIRD_CANCEL = "third_login_cancel";

    //发起直播
    String EVENT_JUMP_PUBLISH_LIVE = "jump_publish_live";

    //录制视频
    String EVENT_RECORD_VIDEO = "record_video";

    //打开图片选择器
    String EVENT_OPEN_IMAGE_PICK = "open_image_pick";

    //首页注册
    String BUSINESS_BIND_SUCCESS = "bind_business_success";

    //首页已入驻
    String BUSINESS_SETTLE_SUCCESS = "settle_business_success";

    //未入驻
    String BUSINESS_SETTLE_DOWN_SUCCESS = "settle_down_business_success";

    //入驻，资料上传成功，跳转填写su手机号
    String EVENT_SETTLE_UP_LOAD_HEAD_SUCCESS = "settle_upload_head";
    //填写验证成功发送验证码，跳转修改密码
    String EVENT_SETTLE_SEND_CODE_SUCCESS = "settle_send_code";
    //刷新H5
    String EVENT_SETTLE_MOBILE_VALIDATE = "settle_mobile_validate";
    //切换企业点击切换刷新H5
    String EVENT_USER_EXIT_COMPANY = "user_exit_company";

    //禁用账号后，清空用户各种数据
    String EVENT_USER_FORBID_CLEAR_DATA = "user_forbid_clear_data";
    //记录录制视频时间轴位置
    String EVENT_RECORD_TAKE_PIC = "record_take_pic";
    //各种组件根据页面滑动的隐藏与显示，目前IM聊天窗口底部tab
    String EVENT_NEWS_SIZE_CHANGE = "news_size_change";

    String EVENT_JS_WX_PAY_ORDER_INFO = "wx_pay_order";

    /**
     * Field name and value use different wording; code that matches on the value must use
     * "wx_pay_success" exactly.
     */
    String EVENT_PAY_MOVIE_SUCCESS_WEIXIN = "wx_pay_success";
    String EVENT_QUERY_COMPANY_INFO = "query_company_info";
    String EVENT_ENTERPRISE_COMMIT_SUCCESS = "enterprise_commit_success";
    //公司升级通知
    String EVENT_ENTERPRISE_UPDATE__SUCCESS = "enterprise_update_success";

    String EVENT_TAX_COMPANY_INFO = "tax_company_info";

    //第三方登录绑定手机成功
    String EVENT_LOGIN_BIND_PHONE_SUCCESS = "login_thrid_bind_phone_success";

    //跳转商家入驻流程实名认证
    String EVENT_MERCHANT_JOIN_FITST_CHECK = "merchant_join_first_check_success";

    //发布图文成功
    String EVENT_RELEASE_WORKS = "release_work_success";

    //发布动态，选择图片成功之后事件传递
    String EVENT_CHOOSE_DYNAMIC_GOOD_SINGLE = "release_choose_good_single";

    //H5刷新订单列表
    String EVENT_H5_BACK_ORDER_LIST = "h5_back_order_list";

    //H5跳转登陆
    String EVENT_H5_JUMP_LOGIN = "h5_jump_login";

    //企信中心跳转消息成功
    String EVENT_JUMP_MESSAGE = "jump_message";

    //个人中心跳转企信首页
    String EVENT_JUMP_PRIVATE_LETTLE = "jump_private_lettle";

    //个人中心H5发布需求
    String EVENT_RELEASE_NEWS = "release_news";

    //跳转企信，首页
    String EVENT_JUMP_HOME = "jump_home";

    //跳转订单列表
    String EVENT_JUMP_ORDER = "jump_order";

    //检查入驻是否成功
    String EVENT_CHECK_BUSINESS_SETTLE = "check_buiness_settle";
}
