/*
 * Holds a decoded response with code, msg, a Boolean success and a data section of three parts:
 * user info, a group record of three ids, and merchant info. Every field is public and
 * reference-typed, so a field missing from the source stays null rather than taking a primitive
 * default.
 */
package com.veltatra.networkframe.bean;

/**
 * 创建商会
 */
public class GroupBean {

    public DataBean data;
    public String code;
    public String msg;
    public Boolean success;

    public static class DataBean {

        /**
         * Each of the three sections is null when the response omits it, so callers reading nested
         * fields need a null check first.
         */
        public UserInfoBean userInfo;

        public GroupInfoBean groupInfo;

        public MerInfoBean merInfo;

        /**
         * Object fields here take whatever value the decoder produces, which may be a string, a
         * number, a map or null.
         */
        public static class UserInfoBean {
            public Boolean authenticationFlag;
            public String bgimgurl;
            public String comments;
            /**
             * createTime, lastLoginTime and updateTime are Long, so absence shows as null and
             * unboxing one into a long throws NullPointerException.
             */
            public Long createTime;
            public Object creator;
            public Object defEnterpriseId;
            /**
             * delFlag and enterpriseAuthenticationFlag are Integer, so comparing with == against
             * an int unboxes and fails on null.
             */
            public Integer delFlag;
            public Boolean enabled;
            public Object enabledText;
            public Integer enterpriseAuthenticationFlag;
            public String headimgurl;
            public String id;
            public Long lastLoginTime;
            public String loginCode;
            public String loginPasswd;
            public String nickname;
            public Object regCity;
            public Object regCityCode;
            public Object regCounty;
            public Object regCountyCode;
            public Object regProvince;
            public Object regProvinceCode;
            public Object regStreet;
            public Object regStreetCode;
            public Object rejectedText;
            public Object sex;
            public Object typeName;
            public Long updateTime;
            public String updator;
            public Object version;
        }

        /**
         * Holds only its own id plus merId and userId strings.
         */
        public static class GroupInfoBean {
            public String id;
            public String merId;
            public String userId;
        }

        public static class MerInfoBean {
            public Object audit;
            /**
             * auditStatus and merchantType are Integer and dr and enabled are Boolean, all null
             * when absent from the response.
             */
            public Integer auditStatus;
            public Object auditTime;
            public String backgroundurl;
            public String bankAccount;
            public String bankDeposit;
            public String businessLicense;
            public String certificateNo;
            public Object channelId;
            public Long createTime;
            public Boolean dr;
            public Boolean enabled;
            public Object enabledText;
            public String enterpriseId;
            public Object enterpriseIdentity;
            public String enterpriseName;
            public String enterprisePhone;
            public String headimgurl;
            public String id;
            public String invoiceType;
            public String legalPersonCard;
            public String legalPersonCardFront;
            public String legalPersonCardReverse;
            public String mainBusiness;
            public String merchantContact;
            public String merchantIntroduce;
            public String merchantMobile;
            public String merchantName;
            public Integer merchantType;
            public String regCity;
            public String regCityCode;
            public String regCounty;
            public String regCountyCode;
            public String regPerson;
            public String regProvince;
            public String regProvinceCode;
            public String regStreet;
            public String regStreetCode;
            public String registeredAddress;
            public Object rejectedText;
            public String updateId;
            public Long updateTime;
        }
    }
}
