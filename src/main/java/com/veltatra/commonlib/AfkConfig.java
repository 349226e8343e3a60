/*
 * A static key-value store backed by one private SharedPreferences file named "config", which is
 * opened once through BaseApplication's context when the class loads. Each setter writes with
 * apply(), and each getter reads with a default for a missing key: "" for strings, false for
 * booleans, 0 for ints, and fixed values for location and address code. Many getters take a
 * Context and reopen the file by name instead of using the cached instance. Android hands back the
 * same preferences object for the same name within a process, so both paths see one set of data.
 * Several accessor pairs write the same key, and clearLoginInfo resets the login entries.
 */
package com.veltatra.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

public class AfkConfig {

    /**
     * SharedPreference 文件
     */
    private final static String KEY_SHARE_PREFERENCE = "config";

    //设置获取用户名
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_HEAD_IMAGE = "user_head_image";

    //企业员工信息
    private static final String KEY_CURRENT_ENTERPRISE = "current_enterprise";
    /**
     * Shared by setEmployeeId/getEmployeeId and setEmployedId/getEmployedId, so all four read and
     * write one value.
     */
    private static final String KEY_EMPLOYEE_ID = "employee_id";

    //当前登录的商家信息
    private static final String KEY_MERCAHNT_HEAD_IMAGE = "marchant_headImage";
    private static final String KEY_MERCAHNT_NAME = "marchant_name";


    /**
     * 认证标志
     */
    private static final String KEY_ISAUTHENTICATIONFLAG = "AuthenticationFlag";

    /**
     * 企业id
     */
    private static final String KEY_ENTERPRISE_ID = "enterprise_id";

    /**
     * SDK id
     */
    private static final String KEY_SDK_ID = "sdk_id";

    /**
     * SDK 签名
     */
    private static final String KEY_SDK_SIGN = "sdk_sign";

    /**
     * SDK 密钥
     */
    private static final String KEY_SDK_SECRETKEY = "sdk_secretkey";

    /**
     * 管理员 token
     */
    private static final String KEY_A_TOKEN_V1 = "aToken";

    /**
     * 管理员 刷新token
     */
    private static final String KEY_R_TOKEN = "rToken";

    /**
     * 开关 h5 是不是开启DUBUG
     */
    private static final String KEY_OPEN_H5_DUBUG = "open_h5_debug";


    /**
     * 设置 -> 实体商户认证状态
     */
    private static final String KEY_PROPOSERSTATE = "MerchantConservationProposerState";
    /**
     * Written by setMerchantconservatorid and read by getMerchantconservatorid. The stored key
     * string differs from the constant's spelling only in case.
     */
    private static final String KEY_MERCHANTCONSERVATORID = "merchantConservatorId";
    private static final String KEY_MERCHANTID = "merchantId";

    /**
     * 商家入驻状态
     */
    private static final String KEY_BUSINESS_SETTLE_STATUS = "business_settle";


    /**
     * accessToken
     */
    private static final String KEY_ACCESS_TOKEN = KEY_A_TOKEN_V1;
    private static final String USER_HEAD = "user_head";

    /**
     * The same entry as KEY_R_TOKEN ("rToken"), which the login fills, as KEY_ACCESS_TOKEN is KEY_A_TOKEN_V1's.
     */
    private static final String KEY_REFRESH_TOKEN = KEY_R_TOKEN;

    /**
     * uToken
     */
    private static final String KEY_U_TOKEN = "utoken";
    /**
     * userId
     */
    private static final String KEY_USER_ID = "user_id";

    /**
     * 纬度
     */
    private static final String KEY_LOCATION_LAT = "location_lat";

    /**
     * Read together with KEY_LOCATION_LAT. Each has its own default, so one can be stored while
     * the other still falls back.
     */
    private static final String KEY_LOCATION_LONG = "location_long";

    /**
     * 用户选择的地址名称
     */
    private static final String KEY_DEFAULT_ADDRESS = "default_address_code";
    /**
     * 地址code
     */
    private static final String KEY_ADDRESS_CODE = "address_code";

    /**
     * 用户手机号
     */
    private static final String KEY_USER_PHONE = "user_phone";


    /**
     * 是否同意隐私政策
     */
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";

    /**
     * QQ openid
     */
    private static final String KEY_QQ_OPEN_ID = "qq_openId";

    /**
     * 微信登录
     */
    private static final String KEY_WX_OPEN_ID = "weixin_open_id";


    /**
     * 登录
     */
    private static final String KEY_LOGIN_STATUS = "login_status";

    /**
     * Runs when AfkConfig is first used, so BaseApplication.getAppContext() must already return a
     * context by then. Otherwise class initialization fails and every later access throws.
     */
    private static SharedPreferences spCommon = BaseApplication.getAppContext().getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE);

    /**
     * Every member is static and the only state is the preferences file, so instances carry
     * nothing.
     */
    public AfkConfig() {
    }


    public static void setUserName(String userName) {
        // apply() updates the in-memory map at once and persists in the background. A getter
        // called right after sees the new value even before it reaches disk.
        spCommon.edit().putString(KEY_USER_NAME, userName).apply();
    }


    public static String getUserName() {
        // Returns "" both when no name was ever stored and when "" was stored, so callers cannot
        // tell the two apart.
        return spCommon.getString(KEY_USER_NAME, "");
    }

    /**
     * 设置用户头像
     *
     * @param headImage
     */
    public static void setHeadImage(String headImage) {
        spCommon.edit().putString(KEY_USER_HEAD_IMAGE, headImage).apply();
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getHeadImage() {
        return spCommon.getString(KEY_USER_HEAD_IMAGE, "");
    }

    public static void setCurrentEnterprise(String enterprise) {
        spCommon.edit().putString(KEY_CURRENT_ENTERPRISE, enterprise).apply();
    }

    public static String getCurrentEnterprise() {
        return spCommon.getString(KEY_CURRENT_ENTERPRISE, "");
    }

    /**
     * 设置用户员工Id
     *
     * @param employeeId
     */
    public static void setEmployeeId(String employeeId) {
        // Writes the same entry as setEmployedId, so the later of the two calls wins.
        spCommon.edit().putString(KEY_EMPLOYEE_ID, employeeId).apply();
    }


    /**
     * 获取用户员工Id
     *
     * @return
     */
    public static String getEmployeeId() {
        return spCommon.getString(KEY_EMPLOYEE_ID, "");
    }

    /**
     * 商户头像
     *
     * @param headImage
     */
    public static void setMercahntHeadImage(String headImage) {
        spCommon.edit().putString(KEY_MERCAHNT_HEAD_IMAGE, headImage).apply();
    }

    /**
     * 商户头像
     *
     * @return
     */
    public static String getMercahntHeadImage() {
        return spCommon.getString(KEY_MERCAHNT_HEAD_IMAGE, "");
    }

    /**
     * 商户名称
     *
     * @param merchantName
     */
    public static void setMerchantName(String merchantName) {
        spCommon.edit().putString(KEY_MERCAHNT_NAME, merchantName).apply();
    }

    /**
     * 商户名称
     *
     * @return
     */
    public static String getMerchantName() {
        return spCommon.getString(KEY_MERCAHNT_NAME, "");
    }

    /**
     * 设置认证标志
     *
     * @param flag
     */
    public static void setAuthenticationflag(boolean flag) {
        // Read back by getAuthenticationflag, which returns false until this has stored a value.
        spCommon.edit().putBoolean(KEY_ISAUTHENTICATIONFLAG, flag).apply();
    }

    /**
     * 获取认证标志
     *
     * @param context
     * @return
     */
    public static boolean getAuthenticationflag(Context context) {
        return spCommon.getBoolean(KEY_ISAUTHENTICATIONFLAG, false);
    }

    /**
     * 设置 用户企业Id
     *
     * @param enterpriseId
     */
    public static void setEnterpriseId(String enterpriseId) {
        spCommon.edit().putString(KEY_ENTERPRISE_ID, enterpriseId).apply();
    }


    /**
     * 获取 用户企业ID
     *
     * @return
     */

    public static String getEnterpriseId() {
        return spCommon.getString(KEY_ENTERPRISE_ID, "");
    }

    /**
     * 设置员工id
     *
     * @param employeeId
     */
    public static void setEmployedId(String employeeId) {
        // Same key as setEmployeeId, so getEmployeeId returns what this writes.
        spCommon.edit().putString(KEY_EMPLOYEE_ID, employeeId).apply();
    }

    /**
     * 获取员工id
     *
     * @return
     */
    public static String getEmployedId() {
        return spCommon.getString(KEY_EMPLOYEE_ID, "");
    }


    public static void setSDKID(int id) {
        // Stored as an int. getSdkId returns 0 when unset, which looks the same as a stored id of
        // 0.
        spCommon.edit().putInt(KEY_SDK_ID, id).apply();
    }


    public static int getSdkId() {
        return spCommon.getInt(KEY_SDK_ID, 0);
    }

    public static void setSDKSign(String sign) {
        spCommon.edit().putString(KEY_SDK_SIGN, sign).apply();
    }


    public static String getSdkSign() {
        return spCommon.getString(KEY_SDK_SIGN, "");
    }

    public static void setSDKSecret(String secret) {
        spCommon.edit().putString(KEY_SDK_SECRETKEY, secret).apply();
    }

    public static String getSdkSecret() {
        return spCommon.getString(KEY_SDK_SECRETKEY, "");
    }

    public static void setAToken(String token) {
        // KEY_A_TOKEN_V1 is also KEY_ACCESS_TOKEN, so this and setAccessToken overwrite each
        // other. clearLoginInfo also blanks it through setAccessToken.
        spCommon.edit().putString(KEY_A_TOKEN_V1, token).apply();
    }

    public static String getAToken() {
        return spCommon.getString(KEY_A_TOKEN_V1, "");
    }

    public static void setRToken(String token) {
        // KEY_R_TOKEN is also KEY_REFRESH_TOKEN, so this shares its entry with setRefreshToken,
        // and clearLoginInfo blanks it.
        spCommon.edit().putString(KEY_R_TOKEN, token).apply();
    }

    public static String getRToken() {
        return spCommon.getString(KEY_R_TOKEN, "");
    }


    /**
     * 开关 h5 是不是开启DUBUG
     *
     * @param isOpen
     */
    public static void setOpenH5Dubug(Context context, boolean isOpen) {
        // Writes through the cached instance, while the getter reopens the file by name. Both
        // reach the same "config" preferences.
        spCommon.edit().putBoolean(KEY_OPEN_H5_DUBUG, isOpen).apply();
    }


    /**
     * h5 是不是开启DUBUG
     *
     * @return
     */
    public static boolean getOpenH5Dubug(Context context) {
        // Returns false until the switch has been stored.
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean(KEY_OPEN_H5_DUBUG, false);
    }

    /**
     * 设置 实体商户认证状态
     */
    public static void setProposerstate(int state) {
        // The state is stored as an int. getProposerstate returns 0 when nothing was saved.
        spCommon.edit().putInt(KEY_PROPOSERSTATE, state).apply();
    }


    /**
     * 获取 实体商户认证状态
     *
     * @param context
     * @return
     */
    public static int getProposerstate(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getInt(KEY_PROPOSERSTATE, 0);
    }


    /**
     * 保存商户ID
     *
     * @param merchantId
     */
    public static void setMerchantId(String merchantId) {
        spCommon.edit().putString(KEY_MERCHANTID, merchantId).apply();
    }

    public static String getMerchantId(Context context) {
        // Reads through the passed context rather than spCommon. It returns "" when no merchant id
        // was saved.
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_MERCHANTID, "");
    }


    /**
     * 保存商户顾问ID
     *
     * @param merchantConservatorId
     */
    public static void setMerchantconservatorid(String merchantConservatorId) {
        spCommon.edit().putString(KEY_MERCHANTCONSERVATORID, merchantConservatorId).apply();
    }

    public static String getMerchantconservatorid(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_MERCHANTCONSERVATORID, "");
    }

    public static void setBusinessSettleStatus(boolean isBusinessSettle) {
        // getBusinessSettleStatus returns false until this stores a value.
        spCommon.edit().putBoolean(KEY_BUSINESS_SETTLE_STATUS, isBusinessSettle).apply();
    }

    public static boolean getBusinessSettleStatus(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean(KEY_BUSINESS_SETTLE_STATUS, false);
    }


    public static void setAccessToken(String accessToken) {
        // Same entry as setAToken ("aToken"). getAccessToken and getAToken return the same string.
        spCommon.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getAccessToken(Context context) {
        // Returns "" when no token was stored or after clearLoginInfo has run.
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setUserId(String userId) {
        // clearLoginInfo overwrites this with "", so getUserId then returns "".
        spCommon.edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }


    public static void setlatitude(String latitudeLng) {
        spCommon.edit().putString(KEY_LOCATION_LAT, latitudeLng).apply();
    }

    public static String getlatitude() {
        // Falls back to a fixed numeric string rather than "", so an unset latitude still parses
        // as a number.
        return spCommon.getString(KEY_LOCATION_LAT, "39.99682");
    }

    public static void setLongitude(String longitude) {
        spCommon.edit().putString(KEY_LOCATION_LONG, longitude).apply();
    }

    public static String getLongitude() {
        // Falls back to a fixed numeric string, paired with getlatitude's default.
        return spCommon.getString(KEY_LOCATION_LONG, "116.425005");
    }

    public static void setAddressStr(String address) {
        spCommon.edit().putString(KEY_DEFAULT_ADDRESS, address).apply();
    }

    public static String getAddressStr() {
        return spCommon.getString(KEY_DEFAULT_ADDRESS, "");
    }

    public static void setAddressCode(String address) {
        spCommon.edit().putString(KEY_ADDRESS_CODE, address).apply();
    }

    public static String getAddressCode() {
        // Returns a fixed default code instead of "" until setAddressCode has stored one.
        return spCommon.getString(KEY_ADDRESS_CODE, "1_72_2799_0");
    }


    /**
     * 保存用户手机号
     */
    public static void setUserMobile(String userMobile) {
        // clearLoginInfo writes "" here on logout.
        spCommon.edit().putString(KEY_USER_PHONE, userMobile).apply();
    }

    /**
     * 获取用户手机号
     *
     * @param context
     * @return
     */
    public static String getUserMobile(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_USER_PHONE, "");
    }


    /**
     * 保存用户隐私状态
     */
    public static void setAgreePrivacyStatus(Context context, boolean status) {
        // Stored through the cached instance and read back by getAgreePrivacyStatus. The value is
        // false until set, and clearLoginInfo does not reset it.
        spCommon.edit().putBoolean(KEY_AGREE_PRIVACY, status).apply();
    }

    /**
     * 获取用户隐私状态
     *
     * @param context
     * @return
     */
    public static boolean getAgreePrivacyStatus(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean(KEY_AGREE_PRIVACY, false);
    }

    /**
     * 保存用户QQ登录 openid
     */
    public static void setQqOpenId(Context context, String userId) {
        // Kept across logout, because clearLoginInfo does not touch this key.
        spCommon.edit().putString(KEY_QQ_OPEN_ID, userId).apply();
    }

    /**
     * 获取用户QQ登录 openid
     *
     * @param context
     * @return
     */
    public static String getQqOpenId(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_QQ_OPEN_ID, "");
    }

    /**
     * 保存用户微信登录 openid
     */
    public static void setWxOpenId(Context context, String userId) {
        // Kept across logout, like the QQ openid.
        spCommon.edit().putString(KEY_WX_OPEN_ID, userId).apply();
    }

    /**
     * 获取用户微信登录 openid
     *
     * @param context
     * @return
     */
    public static String getWxOpenId(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_WX_OPEN_ID, "");
    }


    /**
     * 判断是否为机构用户状态
     *
     * @return true 为机构用户，false 为个人
     */
    public static boolean hasLoginBusiness() {
        // Reads KEY_LOGIN_STATUS, so the false default means personal. clearLoginInfo writes false
        // back.
        return spCommon.getBoolean(KEY_LOGIN_STATUS, false);
    }

    /**
     * 保存是否为机构用户状态
     *
     * @param isBusiness 是否为机构用户
     */
    public static void setHasLoginBusiness(boolean isBusiness) {
        spCommon.edit().putBoolean(KEY_LOGIN_STATUS, isBusiness).apply();
    }

    /**
     * 退出登录清除登录相关缓存
     */
    public static void clearLoginInfo() {
        // Writes "" and false rather than removing keys, so the getters afterwards return the same
        // values as on a fresh install. Only these six entries are reset (the tokens are the
        // login's aToken/rToken). Name, images, enterprise, merchant, SDK and QQ/WeChat openids survive.
        setHasLoginBusiness(false);
        setUserMobile("");
        setRefreshToken("");
        setAccessToken("");
        // "utoken" is a separate entry from "aToken" and "rToken", so it needs its own reset.
        setUToken("");
        setUserId("");
    }

    public static void setUToken(String uToken) {
        // Separate from the access and refresh tokens. getUToken returns "" when unset or after
        // clearLoginInfo.
        spCommon.edit().putString(KEY_U_TOKEN, uToken).apply();
    }

    public static String getUToken(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_U_TOKEN, "");
    }


    public static void setRefreshToken(String refreshToken) {
        // Writes "rToken", the same entry as setRToken, so either setter replaces the other's
        // value.
        spCommon.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public static String getRefreshToken(Context context) {
        return context.getSharedPreferences(KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_REFRESH_TOKEN, "");
    }


}
