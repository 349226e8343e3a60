/*
 * Declares the Retrofit contract for the app's HTTP calls, with one abstract method per endpoint.
 * The annotations on each method give the verb, the path, and how each argument is sent: as a
 * query string, a path segment, a form field or a request body. Retrofit builds the implementation
 * at runtime, and each method returns a Call that sends nothing until execute or enqueue runs it;
 * a Call runs once unless cloned. Some paths, such as addFans, listFriend and sendMessage, are
 * declared twice with different response types, so the same reply is parsed into whichever bean
 * the chosen method names.
 */
package com.veltatra.networkframe.base.api;

import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.DataBaseBean;
import com.veltatra.networkframe.bean.AddressBean;
import com.veltatra.networkframe.bean.AppDownBean;
import com.veltatra.networkframe.bean.BuinessJoinBean;
import com.veltatra.networkframe.bean.BusinessRejectBean;
import com.veltatra.networkframe.bean.CallBean;
import com.veltatra.networkframe.bean.CallListBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.CheckCompanyInfo;
import com.veltatra.networkframe.bean.ChooseGoodBean;
import com.veltatra.networkframe.bean.CommentBean;
import com.veltatra.networkframe.bean.CompanyTaxInfo;
import com.veltatra.networkframe.bean.CountBean;
import com.veltatra.networkframe.bean.CourseWareBean;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.DynamicDetailGoodBean;
import com.veltatra.networkframe.bean.DynamicListBean;
import com.veltatra.networkframe.bean.EnterpriseAuthenBean;
import com.veltatra.networkframe.bean.EnterprisesBean;
import com.veltatra.networkframe.bean.FbAccountBean;
import com.veltatra.networkframe.bean.FbWxPayBean;
import com.veltatra.networkframe.bean.FlMerchantDetailBean;
import com.veltatra.networkframe.bean.FlMerchantListInfo;
import com.veltatra.networkframe.bean.FriendBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GroupIconBean;
import com.veltatra.networkframe.bean.HomeOrderSizeBean;
import com.veltatra.networkframe.bean.IMSignBean;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.veltatra.networkframe.bean.LoginStatusBean;
import com.veltatra.networkframe.bean.LoginSuccessBean;
import com.veltatra.networkframe.bean.MemberListBean;
import com.veltatra.networkframe.bean.MessageNoticeBean;
import com.veltatra.networkframe.bean.ModifyPhoneSuccessBean;
import com.veltatra.networkframe.bean.MyFriendsListBean;
import com.veltatra.networkframe.bean.MyInfo;
import com.veltatra.networkframe.bean.NoticeDetailBean;
import com.veltatra.networkframe.bean.OrderlistBean;
import com.veltatra.networkframe.bean.PersonInfoBean;
import com.veltatra.networkframe.bean.PushBean;
import com.veltatra.networkframe.bean.RecommendBean;
import com.veltatra.networkframe.bean.RefreshTokenInfo;
import com.veltatra.networkframe.bean.ReleaseGoodsBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.ReplayListModel;
import com.veltatra.networkframe.bean.ReportCommentBean;
import com.veltatra.networkframe.bean.ShenFenZhengForntBean;
import com.veltatra.networkframe.bean.SwitchBean;
import com.veltatra.networkframe.bean.TalkTopicSearchBean;
import com.veltatra.networkframe.bean.ThirdBindPhoneBean;
import com.veltatra.networkframe.bean.TokenBean;
import com.veltatra.networkframe.bean.UnReadNewsBean;
import com.veltatra.networkframe.bean.UpLoadAfkPicBean;
import com.veltatra.networkframe.bean.UpLoadPicBean;
import com.veltatra.networkframe.bean.UpVideoBean;
import com.veltatra.networkframe.bean.UserDetailBean;
import com.veltatra.networkframe.bean.UserDetailDataBean;
import com.veltatra.networkframe.bean.UserDetailIsGuanZhuBean;
import com.veltatra.networkframe.bean.WallerRechargeTypeListBean;
import com.veltatra.networkframe.bean.WalletInfoBean;
import com.veltatra.networkframe.bean.WalletReceiveGiftBean;
import com.veltatra.networkframe.bean.WalletRechargeRecordBean;
import com.veltatra.networkframe.bean.WalletSendGiftBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Holds no state, so the single proxy from Retrofit.create can be shared by callers on any thread.
 * Paths that start with a slash replace the base URL's path, while paths without one are appended
 * to it. Methods taking an Url argument skip both rules and use the given address. Path and Query
 * values are URL-encoded by default. A null Query value is left out of the URL, but a null key or
 * value inside a QueryMap or FieldMap makes Retrofit throw IllegalArgumentException when the
 * request is built. Map bodies are written by the converter registered on the Retrofit instance.
 */
public interface ApiService {

    //根据当前登录用户信息查询是否有入住资格
    @GET("/apirest/rest-content-dynamic/fl-content-dynamic-extends/supplierLiveApplication")
    Call<AfkResponse<Integer>> supplierLiveApplication();

    /**
     * 手机验证码登录-供应商移动端登录
     */
    @POST("web-account-1.0/passport/identifyingCodeLoginSupplier")
    Call<LoginStatusBean> loginByMobile(@QueryMap Map<String, Object> params);

    //第三方绑定手机号
    @POST("/apirest/rest-social-user/user/mobileBind4OldUser")
    Call<ThirdBindPhoneBean> ThirdBindPhone(@Body Map<String, Object> map);

    /**
     * 发送短信验证码
     */
    @GET("/authserver/code/sms")
    Call<AfkResponse> sendVerifiCode(@Query("mobile") String phone);


    /**
     * 获取token
     */
    @GET("/authserver/oauth/token")
    Call<TokenBean> getRefreshToken(@QueryMap Map<String, Object> map);



    /**
     * Has no path in the annotation, so the full location comes from the url argument on every
     * call. An absolute URL, including scheme and host, ignores the base URL entirely. A relative
     * one is resolved against the base URL the same way annotation paths are. Passing null throws
     * when the request is built. The reply goes through the same converter as the other calls and
     * is parsed into AppDownBean, so the server at that address must return a shape that bean can
     * read.
     */
    @GET
    Call<AppDownBean> getAppUpdateInfo(@Url String url);

    /**
     * 商家接单
     */
    @GET("/apirest/rest-social-order/fl-order-main/merchantConfirmOrder")
    Call<AfkResponse> merchantConfirmOrder(@Query("orderCodes") String orderCode);

    /**
     * 查询收货地址信息
     */
    @GET("/apirest/rest-social-merchant/merchant/queryAddress/{id}")
    Call<AddressBean> getAddressById(@Path("id") String id);

    /**
     * 获取商品列表
     * @param map
     * @return
     */
    @POST("/apirest/rest-content-dynamic/fl-merchandise-spu/flLiveStudioSkuMerchandise")
    Call<LiveGoodsListBean> getliveGoodsList(@Body Map<String, Object> map);

    /**
     * Sends the map as the POST body, so its keys and value types decide the body's fields once
     * the converter writes them. Nothing checks at compile time that the keys match what the
     * endpoint reads, and a misspelled key just goes out as an extra field. The reply is parsed
     * into CourseWareBean. If the body cannot be converted, or the reply does not match the bean,
     * Retrofit reports it through onFailure, or as an exception from execute, rather than as an
     * HTTP error.
     */
    @POST("/apirest/rest-social-open-live-extends/fl-live-courseware-extends/listFlLiveCoursewareExtends")
    Call<CourseWareBean> getCourseWareInfo(@Body Map<String, Object> map);

    /**
     * Posts the map as the body to getCardInfo and parses the reply into ShenFenZhengForntBean.
     * Like the other map-body methods, it passes through whatever entries the caller put in, so
     * the set of required keys is fixed by the server, not by this signature. Because the response
     * type is a bean and not AfkResponse, callers read success or failure from the fields that
     * bean defines. A non-2xx status still arrives as a Response, and Retrofit leaves its body
     * null.
     */
    @POST("/apirest/rest-social-open-handler-extends/fl-user-extends/getCardInfo")
    Call<ShenFenZhengForntBean>jianceShenFenzheng(@Body Map<String, Object> map);
    /**
     * 用户团队名称查询
     * @param name
     * @return
     */
    @GET("/apirest/rest-social-user/user/queryCompany")
    Call<CheckCompanyInfo> queryCompany(@Query("companyName") String name);


    /**
     * Fills both placeholders by name, not by position, so type and userId can appear in any order
     * in the path. Each value is URL-encoded before substitution: a userId containing a slash is
     * sent as %2F and stays one segment instead of adding a path level. A null for either value
     * throws IllegalArgumentException. The MultipartBody is sent unchanged with its own multipart
     * content type and boundary, so the caller must build every part, including file names and
     * part media types. The uploadImage method below takes an int type, which Retrofit turns into
     * its decimal text before substitution.
     */
    @POST("/apirest/rest-social-user/user/uploadUserImage/{type}/{userId}")
    Call<UpLoadPicBean> uploadUserImage(@Path("type") String type,@Path("userId")String userId, @Body MultipartBody body);

    //上传图片
    @POST("/apirest/rest-social-merchant/merchant/uploadImage/{type}")
    Call<UpLoadPicBean> uploadImage(@Path("type") int  type, @Body MultipartBody body);

    //活动反馈实名认证
    @POST("/apirest/rest-social-open-handler-extends/fl-user-extends/userCertification ")
    Call<ReleaseNewsBean> renzhengshenfen(@Body Map<String, Object> map);

    /**
     * 用户信息查询
     * @param loginCode
     * @return
     */
    @GET("/apirest/rest-social-user/user/info/{loginCode}")
    Call<PersonInfoBean>getUserInfo(@Path("loginCode") String loginCode);
    /**
     * 用户信息修改
     * @param userId
     * @return
     */
    @POST("/apirest/rest-social-user/user/info/{userId}")
    Call<LoginSuccessBean>changeUserInfo(@Path("userId") String userId, @Body Map<String, Object> map);

    /**
     * 审核详情
     * @param userId
     * @return
     */
    @GET("/apirest/rest-social-merchant/emp/merchant/detailAudit/{id}")
    Call<BusinessRejectBean>detailAudit(@Path("id") String userId);

   /**
     * 修改
     * @param map
     * @return
     */
    @POST("/apirest/rest-social-merchant/emp/merchant/updateMerchantEmp")
    Call<AfkResponse> updateFlMerchantByID (@Body Map<String,Object> map);

    /**
     * Returns the plain AfkResponse wrapper, so whether the check passed has to be read from its
     * fields. The HTTP status alone does not show it, because Retrofit delivers every status it
     * receives as a Response. Only network failures and conversion errors go to onFailure. This
     * method and validMerchantEmp1st differ only in the last path segment. Both take an arbitrary
     * map body, so switching a caller from one to the other changes only which server check runs,
     * not the client-side types.
     */
    @POST("/apirest/rest-social-merchant/emp/merchant/validMerchantEmp")
    Call<AfkResponse> validMerchantEmp (@Body Map<String,Object> map);
    //更新商家信息（免审核）
    @POST("/apirest/rest-social-merchant/emp/merchant/updateMerchantWithoutAudit")
    Call<ModifyPhoneSuccessBean> updatePhone(@Body Map<String, Object> map);

    /**
     * 查询是否有入驻资格
     * @param map
     * @return
     */
    @POST("/apirest/rest-social-merchant/emp/merchant/validMerchantEmp1st")
    Call<AfkResponse> validMerchantEmp1st(@Body Map<String, Object> map);
    /**
     * 校验验证码
     */
    @GET("web-account-1.0/passport/verifyCode")
    Call<AfkResponse> MobileValidate(@QueryMap Map<String, Object> map);

    /**
     * 商家资质信息修改（免审核）
     * @param map
     * @return
     */
    @POST("/apirest/rest-account/supplierQua/updateEnterpriseWithoutAudit")
    Call<AfkResponse> updateMerchantWithoutAudit(@Body Map<String, Object> map);

    /**
     * <p>
     * 功能描述: 申请加入保存
     * </p>
     */
    @POST("/apirest/rest-social-merchant/emp/merchant/saveMerchantEmp")
    Call<AfkResponse>saveMerchantEmp(@Body Map<String, Object> saveItem );

    /**
     * 查询审核详情
     * @param consrvatorId
     * @return
     */
    @GET("/apirest/rest-social-merchant/merchant/conservator/findConservatorInfo")
    Call<BuinessJoinBean>findConservatorInfo(@Query("conservatorId") String consrvatorId);

    /**
     *  查询订单
     */
    @POST("/apirest/rest-social-order/fl-order-info/findMaterialOrder")
    Call<OrderlistBean>findMaterialOrder(@Body Map<String, Object> map);
    /**
     *  取消订单
     */
    @GET("/apirest/rest-social-order/fl-order-main/cancelOrderById")
    Call<AfkResponse> cancelOrderById(@Query("orderId") String orderId);
    /**
     *  删除订单
     */
    @GET("/apirest/rest-social-order/fl-order-main/deleteOrderById")
    Call<AfkResponse> deleteOrderById(@Query("orderId") String orderId);
    /**
     *  确认收货
     */
    @GET("/apirest/rest-social-order/fl-order-info/updateOrderStatus")
    Call<AfkResponse> updateOrderStatus(@Query("orderCode") String orderCode);
    /**
     *  提醒发货
     */
    @GET("/apirest/rest-social-order/fl-order-info/reminder")
    Call<AfkResponse> reminder(@Query("orderCode") String orderCode);
    /**
     *  更换公司经办人进行审批
     */
    @POST("apirest/rest-social-merchant/merchant/conservator/addConservatorAPP")
    Call<AfkResponse>addConservator(@Body Map<String, Object> saveItem );

    /**
     * 供应商/从业者 入驻审核
     */
    @POST("/apirest/rest-social-merchant/merchant/conservator/conservatorWorking")
    Call<AfkResponse>conservatorWorking(@Body Map<String, Object> saveItem );


    //关注用户
    @POST("/apirest/rest-content-dynamic/fl-user/addFans")
    Call<ReleaseNewsBean> addGuanzhu(@Body Map<String, Object> params);
    //取消关注
    @POST("/apirest/rest-content-dynamic/fl-user/deleteFans")
    Call<ReleaseNewsBean> cancleGuanzhu(@Body Map<String, Object> params);

    //查询用户详情
    @GET("/apirest/rest-social-user/user/findUserInfo/{userId}")
    Call<UserDetailBean> userdetail(@Path("userId") String loginCode);
    //查询用户动态详情
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/listFlContentDynamicExtends")
    Call<DynamicListBean> dynamicList(@Body Map<String, Object> map);
    //查询用户粉丝列表
    @POST("/apirest/rest-content-dynamic/fl-user/listUserFans")
    Call<FriendBean>getFans(@Body Map<String, Object> params);
    //查询用户关注列表
    @POST("/apirest/rest-content-dynamic/fl-user/listGuanZhu")
    Call<FriendBean>getFollow(@Body Map<String, Object> params);
    //查询好友列表
    @POST("/apirest/rest-content-dynamic/fl-user/listFriend")
    Call<FriendBean>getFriends(@Body Map<String, Object> params);
    //查询我的好友列表
    @POST("/apirest/rest-content-dynamic/fl-user/listFriend")
    Call<MyFriendsListBean>getFriendsList(@Body Map<String, Object> params);

    /**
     * 企业入驻校验
    */
    @GET("/apirest/rest-social-user/user/queryCompanyInfo")
    Call<CompanyTaxInfo>queryCompanyInfo(@Query("companyIdentity") String companyIdentity);


    //用户动态详情
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/getFlContentDynamicExtends")
    Call<DynamicDetailBean>dynamicdetail(@Body Map<String, Object> map);
    //用户动态评论列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/listFlContentDynamicCommentExtends")
    Call<DynamicCommentListBean>dynamicCommentList(@Body Map<String, Object> map);
    //动态评论列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/listFlContentDynamicCommentExtends")
    Call<CommentBean>getComment(@Body Map<String, Object> map);
    //用户动态评论回复
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/saveFlContentDynamicCommentExtendsReply")
    Call<ReleaseNewsBean>replayCommentDynamic(@Body Map<String, Object> map);
    //用户动态点赞
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-like-extends/likeFlContentDynamicLikeExtends")
    Call<ReleaseNewsBean>praiseDynamic(@Body Map<String, Object> map);
    //分享动态
    @POST("/apirest/rest-social-open-handler-extends/im/sendMessage")
    Call<ReleaseNewsBean>shareDynamic(@Body Map<String, Object> map);
    //分享动态
    @POST("/apirest/rest-social-open-handler-extends/im/sendMessage")
    Call<DataBaseBean>share(@Body Map<String, Object> map);


    //用户动态点赞取消
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-like-extends/deleteFlContentDynamicLikeExtends")
    Call<ReleaseNewsBean>praiseDynamicCancle(@Body Map<String, Object> map);
    //删除动态评论回复
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/deleteFlContentDynamicCommentExtends")
    Call<AfkResponse>deleteDetailComment(@Body Map<String, Object> map);

    //查询系统通知
    @GET("/apirest/rest-notify/emp/notice/selectNoticeListByType/{name}")
    Call<NoticeDetailBean>getNoticeDetail(@Path("name") String name, @QueryMap HashMap<String, Object> params);

    /**
     * 查看未读通知数量
     *
     * @return
     */
    @GET("apirest/rest-notify/emp/notice/getUnReadNoticeCount")
    Call<UnReadNewsBean> getUnReadNoticeCount();
    /**
     *<p>
     * 功能描述: 供应商系统通知列表
     *</p>
     */
    @GET("/apirest/rest-notify/emp/notice/home")
    Call<MessageNoticeBean> getNoticeList();

    //查询账号钱包
    @GET("/apirest/rest-social-wallet/fl-user-wallet-account/newOrQueryWalletAccount")
    Call<WalletInfoBean>getWalletAccount();

    //搜索商品
    @FormUrlEncoded
    @POST("web-avicare-1.0/weixin/mall/search/searchmdsesku")
    Call<ChooseGoodBean>Searchmdsesku(@Field("params") String params);

    //获取充值类型列表
    @POST("apirest/rest-social-wallet/fl-fb-pay/getFbType")
    Call<WallerRechargeTypeListBean>getRechargeFbTypeList(@Query("payType") int payType);

    //获取群组信息
    @POST("/apirest/rest-social-open-live-extends/im/getGroupInfoByGroupId")
    Call<GroupIconBean>GetStoreInfo(@Body Map<String, Object> map);
    //查询充值列表
    @POST("/apirest/rest-social-wallet/fl-user-wallet-account/findRechargeRecordList")
    Call<WalletRechargeRecordBean>findRechargeRecordList(@Body Map<String, Object> map);

    //上传图片
    @POST
    Call<UpLoadAfkPicBean> upLoadImageAfk(@Url String url, @Body MultipartBody body);

    //上传图片到指定地址
    @POST
    Call<UpLoadPicBean> uploadPics(@Url String url, @Body MultipartBody body);


    //关注用户
    @POST("/apirest/rest-content-dynamic/fl-user/addFans")
    Call<DataBaseBean>addFans(@Body Map<String, Object> params);

    //取消关注用户
    @POST("/apirest/rest-content-dynamic/fl-user/deleteFans")
    Call<DataBaseBean>deleteFans(@Body Map<String, Object> params);

    //发布直播间动态
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/saveFlContentDynamicExtends")
    Call<ReleaseNewsBean>releasenews(@Body Map<String, Object> map);
    //发布动态上传文件
    @POST("/apirest/rest-content-dynamic/fl-content-topic-extends/uploadFile")
    Call<ReleaseNewsUploadFileBean>releasenewsIamge(@Body MultipartBody body);

    //动态列表评论
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-comment-extends/saveFlContentDynamicCommentExtends")
    Call<ReleaseNewsBean>addDynamicComment(@Body Map<String, Object> map);

    //话题搜索
    @POST("/apirest/rest-content-dynamic/fl-content-topic-extends/listFlContentTopicExtends")
    Call<TalkTopicSearchBean>searchtalkTopics(@Body Map<String, Object> params);

    //举报类型列表
    @POST("/apirest/rest-social-assist-extends/fl-cate-extends/listFlCateExtends")
    Call<ReportCommentBean>reportList(@Body Map<String, Object> params);

    //提交举报
    @POST("/apirest/rest-social-assist-extends/fl-assist-extends/saveFlAssistExtends")
    Call<ReleaseNewsBean>reportSubmit(@Body Map<String, Object> params);

    //删除动态
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/deleteFlContentDynamicExtends")
    Call<ReleaseNewsBean>deleteDynamic(@Body Map<String, Object> params);
    //删除动态
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/deleteFlContentDynamicExtends")
    Call<ReleaseNewsBean>deleteDt(@Body Map<String, Object> params);
    //动态分享加1

    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-share-extends/shareFlContentDynamicShareExtends")
    Call<DataBaseBean>insertDt(@Body Map<String, Object> params);

    //查看用户是否已经关注
    @POST("/apirest/rest-content-dynamic/fl-user/isHaveGuanzhu")
    Call<UserDetailIsGuanZhuBean>userDetailIsGuanzhu(@Body Map<String, Object> map);

    //用户详情统计数据
    @POST("/apirest/rest-content-dynamic/fl-user/merTotal")
    Call<UserDetailDataBean>userDetailData(@Body Map<String, Object> map);

    //查看阅读过动态列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-show-extends/showFlContentDynamicShowExtends")
    Call<ReleaseNewsBean>addViewCount(@Body Map<String, Object> params);
    //查看推荐列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/listFlContentDynamicExtendsBest")
    Call<RecommendBean>getRecommendList(@Body Map<String, Object> params);

    //查看推荐粉丝列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/listFlContentDynamicExtendsBest")
    Call<FriendBean>getRecommendFans(@Body Map<String, Object> params);

    //更新动态
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/updateFlContentDynamicExtends")
    Call<ReleaseNewsBean>updateLive(@Body Map<String, Object> map);

    //查看用户是否可以直播
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/isCanLive")
    Call<ReleaseNewsBean>getIsCanLive(@Body Map<String, Object> map);

    //礼物列表
    @POST("/apirest/rest-content-dynamic/fl-live-gift-extends/listFlLiveGiftExtends")
    Call<GiftListBean>getGiftList(@Body Map<String, Object> map);

    //送礼物消费
    @POST("/apirest/rest-content-dynamic/fl-live-gift-extends/insertGiftsConsumerDetails")
    Call<AfkResponse>insertGiftsConsumerDetails(@Body Map<String, Object> params);

    //获取IM签名
    @POST("/apirest/rest-social-open-live-extends/im/getImSign")
    Call<IMSignBean>getImSign(@Body Map<String, Object> map);

    //连麦-老师
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/addMic")
    Call<CallBean>getAddMic(@Body Map<String, Object> map);

    //下麦
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/deleteMic")
    Call<CallPrepareBean>getDeleteMic(@Body Map<String, Object> map);

    //连麦用户
    @POST("/apirest/rest-content-dynamic/fl-live-people-extends/afkListFlLivePeopleExtends")
    Call<CallListBean>getCallList(@Body Map<String, Object> map);

    //是否允许连麦
    @POST("/apirest/rest-social-open-live-extends/im/openMic")
    Call<CallPrepareBean>getIsCall(@Body Map<String, Object> map);

    //全员禁言
    @POST("/apirest/rest-social-open-live-extends/im/openMsg")
    Call<AfkResponse>setAllMemberBlanck(@Body Map<String, Object> map);

    //禁言
    @POST("/apirest/rest-social-open-live-extends/im/groupJinYan")
    Call<AfkResponse>setMemberSpeak(@Body Map<String, Object> map);

    //拉黑
    @POST("/apirest/rest-social-open-live-extends/im/groupBlack")
    Call<AfkResponse>setMemberBlanck(@Body Map<String, Object> map);

    //点赞主播
    @POST("/apirest/rest-social-open-live-extends/im/addImUserLoveApp")
    Call<AfkResponse>addImUserLoveApp(@Body Map<String, Object> map);


    //观众列表
    @POST("/apirest/rest-content-dynamic/fl-live-people-extends/afkListFlLivePeopleExtends")
    Call<MemberListBean>getMemberList(@Body Map<String, Object> map);

    //直播间商品
    @POST("/apirest/rest-content-dynamic/fl-merchandise-spu/flLiveStudioSkuMerchandise")
    Call<LiveGoodsListBean>flLiveStudioSkuMerchandise(@Body Map<String, Object> params);
    //绑定商品
    @POST("/apirest/rest-content-dynamic/fl-merchandise-spu/flBindingSpuMerchandise")
    Call<ReleaseGoodsBean>flBindingSpuMerchandise( @Body Map<String, Object> params);

    //获取商品详情
    @GET("apirest/rest-content-dynamic/fl-merchandise-spu/findFlBindingSpuMerchandiseInfo")
    Call<DynamicDetailGoodBean>getGoodsDetail(@QueryMap Map<String, Object> map);


    //回放列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/listVideo")
    Call<ReplayListModel>getReplayList(@Body Map<String, Object> map);
    //获取礼物列表
    @POST("/apirest/rest-content-dynamic/fl-content-dynamic-extends/livePeopleGifts")
    Call<GiftListBean>getReceiveGiftList(@Body Map<String, Object> params);

    //开始直播间
    @POST("/apirest/rest-social-open-live-extends/im/setRoomStart")
    Call<DataBaseBean>syncLiveTime(@Body Map<String, Object> map);
    //数据上报
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoLiveSecords")
    Call<DataBaseBean>syncLiveStart(@Body Map<String, Object> map);

    //开始直播
    @POST("/apirest/rest-social-open-live-extends/im/setRoomPcStart")
    Call<DataBaseBean>syncOpenRemoteLive(@Body Map<String, Object> params);
    //推送数量
    @POST("/apirest/rest-content-dynamic/fl-user-jpush-extends/flUserJpushExtendsCount")
    Call<CountBean>getCount(@Body Map<String, Object> map);

    //直播观看时长上报
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoLiveShowTime")
    Call<DataBaseBean>syncLiveLookStart(@Body Map<String, Object> map);

    //开播暂停上报
    @POST("/apirest/rest-social-open-live-extends/im/pauseRoomRequest")
    Call<DataBaseBean>syncOpenAndPauseLive(@Body Map<String, Object> params);

    //结束直播
    @POST("/apirest/rest-social-open-live-extends/im/dismissRoomRequest")
    Call<DataBaseBean>syncStop(@Body Map<String, Object> params);


    //查看观看直播次数上报
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoShowNum")
    Call<DataBaseBean>syncLiveLookCountStart(@Body Map<String, Object> params);
    //用户回看次数
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoHuikanShowNum")
    Call<DataBaseBean>syncHKCountStart(@Body Map<String, Object> params);

    //回顾时长上报
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoHuikanShowTime")
    Call<DataBaseBean>syncHKStart(@Body Map<String, Object> params);
    //开始录制
    @POST("/apirest/rest-social-open-live-extends/im/openVideoMixRecord")
    Call<DataBaseBean>syncHL(@Body Map<String, Object> map);

    //浏览时长上报
    @POST("/apirest/rest-social-open-live-extends/fl-user-im-extends/shangbaoLiulanShowTime")
    Call<DataBaseBean>syncLookStart(@Body Map<String, Object> map);
    //停止录制
    @POST("/apirest/rest-social-open-live-extends/im/stopVideoMixRecord")
    Call<DataBaseBean>syncHLEnd(@Body Map<String, Object> map);

    //推送
    @POST("/apirest/rest-content-dynamic/fl-user-jpush-extends/listFlUserJpushExtends")
    Call<PushBean>getPushList(@Body Map<String, Object> map);
    //推送标记已读
    @POST("/apirest/rest-content-dynamic/fl-user-jpush-extends/readFlUserJpushExtends")
    Call<PushBean>unCount(@Body Map<String, Object> map);

    //查询同事礼物记录
    @POST("/apirest/rest-social-wallet/fl-user-wallet-account/findColleagueRecordList")
    Call<WalletReceiveGiftBean>findColleagueRecordList(@Body Map<String, Object> map);
    //查询转赠礼物记录
    @POST("/apirest/rest-social-wallet/fl-user-wallet-account/findGiftRecordList")
    Call<WalletSendGiftBean>findGiftRecordList (@Body Map<String, Object> map);
    //查询钱包账号
    @GET("/apirest/rest-social-wallet/fl-user-wallet-account/findNewOrQueryWalletAccount")
    Call<WalletInfoBean> findNewOrQueryWalletAccount();
    //查询飞币明细列表
    @POST("/apirest/rest-social-wallet/fl-user-wallet-account/findFbBillingDetailsList")
    Call<FbAccountBean>findFbBillingDetailsList(@Body Map<String, Object> map);
    //查询企业列表
    @GET("/apirest/rest-account/oper/org/findAviationHomeSupplierEnt")
    Call<EnterprisesBean>findAviationHomeSupplierEnt();
    //切换企业
    @FormUrlEncoded
    @POST("/web-account-1.0/passport/switchToEnterprise")
    Call<SwitchBean>switchEnterprise(@FieldMap Map<String, String> option);

    //查询订单数量
    @GET("/apirest/rest-social-order/fl-order-split/orderCount")
    Call<HomeOrderSizeBean>getOrderCount();


    //上传视频
    @POST("/web-mycdn-1.0/upload/uploadmulticompress/subVideo")
    Call<UpVideoBean> SubVideo(@Body MultipartBody multipartBody);

    //获取当前用户信息
    @GET("/web-account-1.0/passport/myinfo")
    Call<MyInfo>getMyUserInfo();

    //刷新token
    @GET("/web-account-1.0/passport/reToken")
    Call<RefreshTokenInfo>getNewToken(@QueryMap Map<String, String> map);

    /**
     * Has no leading slash, so Retrofit appends this path to the base URL's own path instead of
     * starting at the host. Retrofit requires the base URL to end with a slash, and its path
     * segments stay in front of this one. The last segment is fixed in the annotation, and the map
     * supplies only the query parameters. Each Object value becomes text through its toString form
     * before encoding. A null key or value in the map throws when the request is built, so callers
     * must leave absent entries out rather than map them to null.
     */
    @GET("web-account-1.0/passport/common/sendVerifyCode/cszht202101")
    Call<AfkResponse> sendMessageCode(@QueryMap Map<String, Object> map);

    //查询流量主数据
    @GET("/apirest/rest-social-merchant/merchant/listClientFlMerchant")
    Call<FlMerchantListInfo> findlistClientFlMerchant(@QueryMap Map<String, Object> map);

    //第三方登录
    @POST("/authserver/authentication/openid")
    Call<LoginSuccessBean> loginByThird(@QueryMap Map<String, Object> map);

    //第三方登录绑定手机号
    @GET("/authserver/user/signin")
    Call<LoginSuccessBean> thirdbindPhone(@QueryMap Map<String, Object> map);

    //搜索用户
    @POST("/apirest/rest-content-dynamic/fl-user/listUser")
    Call<FriendBean> getFriendBySearch(@Body Map<String, Object> map);

    //获取流量主详情
    @GET("/apirest/rest-social-merchant/merchant/getFlMerchantByID/{id}")
    Call<FlMerchantDetailBean> getFlMerchantByID(@Path("id") String id);

    //保存实名认证信息
    @POST("apirest/rest-social-user/user/addUserEnterpriseAuthentication")
    Call<AfkResponse> addUserEnterpriseAuthentication(@Body Map<String, Object> params);

    //查询实名认证信息
    @GET("apirest/rest-social-user/user/getEnterpriseAuthentication/{userId}")
    Call<EnterpriseAuthenBean> getEnterpriseAuthentication(@Path("userId") String userId);

    //更新实名认证信息
    @POST("apirest/rest-social-user/user/updateUserEnterpriseAuthentication")
    Call<AfkResponse> updateUserEnterpriseAuthentication(@Body Map<String, Object> params);

    //申请成为讲师
    @GET("/apirest/rest-content-dynamic/liveReviewer/insert/liveReviewer")
    Call<AfkResponse> liveReviewer(@Query("reasonApplication") String applicationReason);

    /**
     *  飞币充值
     */
    @POST("/apirest/rest-social-wallet/fl-fb-pay/wxPay")
    Call<FbWxPayBean>WalletFbWxPay(@QueryMap Map<String, Object> map);

    /**
     * Posts the map as the body to mobileUnBind4OldUser. It parses the reply into
     * ThirdBindPhoneBean, the same type ThirdBindPhone uses for mobileBind4OldUser. Because both
     * calls share that bean, one response handler can serve either the bind or the unbind request.
     * The two paths differ only in the Un segment, so a caller that picks the wrong method sends
     * the same body to the opposite endpoint, and nothing in the types catches it.
     */
    @POST("/apirest/rest-social-user/user/mobileUnBind4OldUser")
    Call<ThirdBindPhoneBean>mobileUnBind4OldUser(@Body Map<String, Object> map);

    //校验用户手机号
    @GET("/apirest/rest-social-user/user/mobileValidate")
    Call<AfkResponse> mobileValidate(@QueryMap Map<String, Object> params);

    /**
     * Differs from sendMessageCode above only in the fixed last path segment and in taking a Map
     * of String to String. With String values, each entry goes into the query as given, with no
     * toString conversion. The null-key and null-value rule of QueryMap still applies. Like
     * sendMessageCode, the path has no leading slash and is resolved under the base URL's path.
     * The sendVerifiCode method near the top is a separate call: it goes to the authserver SMS
     * path with a single mobile query parameter, so the three are not interchangeable.
     */
    @GET("web-account-1.0/passport/common/sendVerifyCode/avicare20200817")
    Call<AfkResponse> sendVerifyCode(@QueryMap Map<String,String> params);

    /**
     *  更换手机号-供应商
     */
    @PUT("apirest/rest-account/sys/user/change/mobile")
    Call<AfkResponse> ReplacePhone(@Body Map<String, Object> params);
    /**
     *  用户修改状态
     */
    @POST("/apirest/rest-account/oper/org/changeUserStateInfo")
    Call<AfkResponse> changeUserStateInfo(@Body Map<String, Object> params);


}
