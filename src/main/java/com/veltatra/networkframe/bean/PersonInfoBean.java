/*
 * Models a result with a code, a message, a success flag and a nested DataBean of account and
 * merchant profile values. Most DataBean values whose form can vary are held as Object, and their
 * setters store them unchanged. The getters convert them to the type callers use. A null value
 * gets a default: an empty string, 0, -1 or false. Any other value is converted by toString, by a
 * Boolean cast, or by StringUtils.SubZeroAndDot followed by Integer.valueOf. Several of these
 * fields are also public, so reading them directly skips that conversion and yields the raw stored
 * value.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.commonlib.StringUtils;

/**
 * A new instance has null code, msg and data, and success is false until setSuccess runs.
 */
public class PersonInfoBean {


    /**
     * code
     */
    private String code;
    /**
     * 响应信息
     */
    private String msg;

    /**
     * Holds the profile values and stays null until setData is called, so getData can return null.
     */
    private DataBean data;

    /**
     * 是否成功
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Each converting getter reads its field on every call and caches nothing, so the result
     * always reflects the last value passed to the matching setter.
     */
    public static class DataBean {

        /**
         * Public fields like this one can be read and written without the accessors. For the
         * String fields that changes nothing, but for the Object fields below it bypasses the null
         * defaults and conversions in their getters.
         */
        public String merchantConservator;
        public String merchantConservatorId;
        /**
         * Stored as an Object and exposed by getMerchantId as a String. Code that reads this
         * public field directly gets the stored object, which may be null.
         */
        public Object merchantId;
        public Object merchantConservatorAuditStatus;
        public Object merchantConservationProposerState;
        public Object merchantConservatorWrokingState;

        /**
         * Kept private, so callers see it only through the getter below, which maps null to false.
         */
        private Object merchantConservatorAuthenticationFlag;

        /**
         * Returns false when the field is null. Any other value is cast to boolean, which unboxes
         * a Boolean and throws ClassCastException if the stored object is of another type, such as
         * a String.
         */
        public boolean getMerchantConservatorAuthenticationFlag() {
            return merchantConservatorAuthenticationFlag == null ? false :
                    (boolean) merchantConservatorAuthenticationFlag;
        }

        public void setMerchantConservatorAuthenticationFlag(Object merchantConservatorAuthenticationFlag) {
            this.merchantConservatorAuthenticationFlag = merchantConservatorAuthenticationFlag;
        }

        private String merchantHeadImg;
        private String merchantBgImg;
        private String merchantIntroduce;
        private String merchantEnterpriseName;
        /**
         * This public field is paired with isNew() and setNew(boolean), which follow the
         * boolean-property naming in which the setter drops the is prefix.
         */
        public boolean isNew;
        public String merchantNickname;

        public String getMerchantHeadImg() {
            return merchantHeadImg;
        }

        public void setMerchantHeadImg(String merchantHeadImg) {
            this.merchantHeadImg = merchantHeadImg;
        }

        public String getMerchantBgImg() {
            return merchantBgImg;
        }

        public void setMerchantBgImg(String merchantBgImg) {
            this.merchantBgImg = merchantBgImg;
        }

        public String getMerchantIntroduce() {
            return merchantIntroduce;
        }

        public void setMerchantIntroduce(String merchantIntroduce) {
            this.merchantIntroduce = merchantIntroduce;
        }

        public String getMerchantEnterpriseName() {
            return merchantEnterpriseName;
        }

        public void setMerchantEnterpriseName(String merchantEnterpriseName) {
            this.merchantEnterpriseName = merchantEnterpriseName;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getMerchantNickname() {
            return merchantNickname;
        }

        public void setMerchantNickname(String merchantNickname) {
            this.merchantNickname = merchantNickname;
        }

        public String getMerchantConservatorId() {
            return merchantConservatorId;
        }

        public void setMerchantConservatorId(String merchantConservatorId) {
            this.merchantConservatorId = merchantConservatorId;
        }


        /**
         * A null value yields 0. Otherwise the value's text goes through StringUtils.SubZeroAndDot
         * and then Integer.valueOf, and the result is unboxed to int. If that text is not a
         * decimal integer in int range, Integer.valueOf throws NumberFormatException instead of
         * returning a default.
         */
        public int getMerchantConservationProposerState() {
            return merchantConservationProposerState == null ? 0 :
                    Integer.valueOf(StringUtils.SubZeroAndDot(merchantConservationProposerState.toString()));
        }

        public void setMerchantConservationProposerState(Object merchantConservationProposerState) {
            this.merchantConservationProposerState = merchantConservationProposerState;
        }

        public String getMerchantConservator() {
            return merchantConservator;
        }

        public void setMerchantConservator(String merchantConservator) {
            this.merchantConservator = merchantConservator;
        }


        /**
         * Unlike the proposer state, this status stays a String: null becomes "" and any other
         * value is the StringUtils.SubZeroAndDot result of its text. No numeric parsing happens
         * here, so non-numeric text cannot raise a NumberFormatException.
         */
        public String getMerchantConservatorAuditStatus() {
            return merchantConservatorAuditStatus == null ? "" :
                    StringUtils.SubZeroAndDot(merchantConservatorAuditStatus.toString());
        }

        public void setMerchantConservatorAuditStatus(Object merchantConservatorAuditStatus) {
            this.merchantConservatorAuditStatus = merchantConservatorAuditStatus;
        }

        /**
         * Declared to return Object, but both branches produce a String: "" for null, otherwise
         * the StringUtils.SubZeroAndDot result. The raw stored object is reachable only through
         * the public field.
         */
        public Object getMerchantConservatorWrokingState() {
            return merchantConservatorWrokingState == null ? "" :
                    StringUtils.SubZeroAndDot(merchantConservatorWrokingState.toString());
        }

        public void setMerchantConservatorWrokingState(Object merchantConservatorWrokingState) {
            this.merchantConservatorWrokingState = merchantConservatorWrokingState;
        }


        /**
         * Converts with toString only, so a numeric id keeps whatever text its runtime type
         * prints. Null becomes the empty string.
         */
        public String getMerchantId() {
            return merchantId == null ? "" : merchantId.toString();
        }

        public void setMerchantId(Object merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * These two flags are public Object fields. Reading them directly gives the raw value,
         * while isWeixinBind and isQqBind apply the null-to-false rule and the Boolean cast.
         */
        public Object weixinBind;
        public Object qqBind;

        /**
         * Null returns false. A stored value that is not a Boolean makes the cast throw
         * ClassCastException.
         */
        public boolean isWeixinBind() {
            return weixinBind == null ? false : (boolean) weixinBind;
        }

        public void setWeixinBind(Object weixinBind) {
            this.weixinBind = weixinBind;
        }

        public boolean isQqBind() {
            return qqBind == null ? false : (boolean) qqBind;
        }

        public void setQqBind(Object qqBind) {
            this.qqBind = qqBind;
        }


        /**
         * id
         */
        private String id;
        /**
         * 创建时间
         */
        private long createTime;
        /**
         * 最后更新时间
         */
        private long updateTime;
        /**
         * 是否可用
         */
        private boolean enabled;
        /**
         * 版本
         */
        private Object version;
        /**
         * 删除标记
         */
        private int delFlag;
        /**
         * 登录名
         */
        private String loginCode;
        /**
         * 登录密码
         */
        private String loginPasswd;

        /**
         * 昵称
         */
        private String nickname;
        /**
         * 头像地址
         */
        private String headimgurl;
        /**
         * 备注
         */
        private Object comments;

        /**
         * 默认企业id
         */
        private Object defEnterpriseId;
        /**
         * 类型标识
         */
        private Object typeName;
        /**
         * 性别，未设置时为 -1
         */
        private Object sex;
        //省份code
        private Object regProvinceCode;
        //省份
        private Object regProvince;
        /**
         * Registration city code. Like the other region fields it is an Object, and its getter
         * returns "" when it is null and its toString text otherwise.
         */
        private Object regCityCode;
        //城市
        private Object regCity;
        //城市街道code
        private Object regStreetCode;
        //城市街道
        private Object regStreet;
        //区县code
        private Object regCountyCode;
        //区县
        private Object regCounty;
        /**
         * 是否实名认证
         */
        private Object authenticationFlag;
        /**
         * 企业认证状态
         */
        private Object enterpriseAuthenticationFlag;
        /**
         * 最后登录时间
         */
        private Object lastLoginTime;
        /**
         * 创建者
         */
        private Object creator;
        /**
         * 更新者
         */
        private Object updator;
        /**
         * 拒绝原因
         */
        private Object rejectedText;
        /**
         * 是否可用显示值
         */
        private Object enabledText;

        /**
         * These four are stored raw. Only bgimgurl has a converting getter; openId, provider and
         * channelId are returned exactly as set.
         */
        private Object bgimgurl;
        private Object openId;
        private Object provider;
        private Object channelId;

        /**
         * Null maps to "", so callers can use the result without a null check. Any other value is
         * returned as its toString text.
         */
        public String getBgimgurl() {
            return bgimgurl == null ? "" :
                    bgimgurl.toString();
        }

        public void setBgimgurl(Object bgimgurl) {
            this.bgimgurl = bgimgurl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * createTime and updateTime are primitive longs, so they read 0 rather than null when
         * never set.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Object getVersion() {
            return version;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getLoginCode() {
            return loginCode;
        }

        public void setLoginCode(String loginCode) {
            this.loginCode = loginCode;
        }

        public String getLoginPasswd() {
            return loginPasswd;
        }

        public void setLoginPasswd(String loginPasswd) {
            this.loginPasswd = loginPasswd;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getComments() {
            return comments == null ? "" : comments.toString();
        }

        public void setComments(Object comments) {
            this.comments = comments;
        }

        public Object getDefEnterpriseId() {
            return defEnterpriseId;
        }

        public void setDefEnterpriseId(Object defEnterpriseId) {
            this.defEnterpriseId = defEnterpriseId;
        }

        public Object getTypeName() {
            return typeName;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }

        /**
         * Uses -1 rather than 0 for null, matching the field note that an unset sex is -1, so a
         * parsed 0 stays distinct from a missing value. Other values are parsed as in
         * getMerchantConservationProposerState and throw NumberFormatException when the text is
         * not an integer.
         */
        public int getSex() {
            return sex == null ? -1 : Integer.valueOf(StringUtils.SubZeroAndDot(sex.toString()));
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public String getRegProvince() {
            return regProvince == null ? "" : regProvince.toString();
        }

        public void setRegProvince(Object regProvince) {
            this.regProvince = regProvince;
        }

        public String getRegProvinceCode() {
            return regProvinceCode == null ? "" : regProvinceCode.toString();
        }

        public void setRegProvinceCode(Object regProvinceCode) {
            this.regProvinceCode = regProvinceCode;
        }

        public String getRegCity() {
            return regCity == null ? "" : regCity.toString();
        }

        public void setRegCity(Object regCity) {
            this.regCity = regCity;
        }

        public String getRegCityCode() {
            return regCityCode == null ? "" : regCityCode.toString();
        }

        public void setRegCityCode(Object regCityCode) {
            this.regCityCode = regCityCode;
        }

        public String getRegStreet() {
            return regStreet == null ? "" : regStreet.toString();
        }

        public void setRegStreet(Object regStreet) {
            this.regStreet = regStreet;
        }

        public String getRegStreetCode() {
            return regStreetCode == null ? "" : regStreetCode.toString();
        }

        public void setRegStreetCode(Object regStreetCode) {
            this.regStreetCode = regStreetCode;
        }

        public String getRegCounty() {
            return regCounty == null ? "" : regCounty.toString();
        }

        public void setRegCounty(Object regCounty) {
            this.regCounty = regCounty;
        }

        public String getRegCountyCode() {
            return regCountyCode == null ? "" : regCountyCode.toString();
        }

        public void setRegCountyCode(Object regCountyCode) {
            this.regCountyCode = regCountyCode;
        }

        /**
         * Follows the same rule as the other boolean flags: null gives false, and only a Boolean
         * can be cast without ClassCastException.
         */
        public boolean isAuthenticationFlag() {
            return authenticationFlag == null ? false : (boolean) authenticationFlag;
        }

        public void setAuthenticationFlag(Object authenticationFlag) {
            this.authenticationFlag = authenticationFlag;
        }

        /**
         * Returns an int, unlike isAuthenticationFlag. Null gives 0, and any other value's text is
         * parsed with Integer.valueOf after StringUtils.SubZeroAndDot, throwing
         * NumberFormatException on non-integer text.
         */
        public int getEnterpriseAuthenticationFlag() {
            return enterpriseAuthenticationFlag == null ? 0
                    : Integer.valueOf(StringUtils.SubZeroAndDot(enterpriseAuthenticationFlag.toString()));
        }

        public void setEnterpriseAuthenticationFlag(Object enterpriseAuthenticationFlag) {
            this.enterpriseAuthenticationFlag = enterpriseAuthenticationFlag;
        }

        /**
         * Returns the stored object with no default, so the result is null until set. The same
         * holds for the other plain Object getters below.
         */
        public Object getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(Object lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public Object getUpdator() {
            return updator;
        }

        public void setUpdator(Object updator) {
            this.updator = updator;
        }

        public Object getRejectedText() {
            return rejectedText;
        }

        public void setRejectedText(Object rejectedText) {
            this.rejectedText = rejectedText;
        }

        public Object getEnabledText() {
            return enabledText;
        }

        public void setEnabledText(Object enabledText) {
            this.enabledText = enabledText;
        }

        public Object getOpenId() {
            return openId;
        }

        public void setOpenId(Object openId) {
            this.openId = openId;
        }

        public Object getProvider() {
            return provider;
        }

        public void setProvider(Object provider) {
            this.provider = provider;
        }

        public Object getChannelId() {
            return channelId;
        }

        public void setChannelId(Object channelId) {
            this.channelId = channelId;
        }
    }
}
