/*
 * Holds a decoded user profile, extending AfkResponse with merchant, organisation, employee,
 * personal and account fields, each behind a getter and setter. Many fields are typed Object so
 * any decoded value fits; most of their getters turn null into an empty string and anything else
 * into its toString text, a few hand the Object back unchanged, and getRedeemCodeStart alone
 * converts to a number. The class and its nested EnterprisesBean are Serializable, so an instance
 * can be written out with Java serialization as long as every held Object is serializable too.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.base.AfkResponse;

import java.io.Serializable;
import java.util.List;

public class MyInfo extends AfkResponse implements Serializable {


    //商会名称
    private String merchantEnterpriseName;
    //商会头像
    private String merchantHeadImg;
    //商会ID
    private String merchantId;
    //商会简介
    private String merchantIntroduce;
    //商会的名称也是展示名称
    private String merchantNickname;
    //是否商会认证  false:未认证  true:已认证
    private boolean authenticationFlag;

    //能否回复评论 false:无权限  true:有权限
    private boolean enableCommentFlag;


    /**
     * Typed Object so any decoded value fits; getRoles and getDepartments return it as stored, so
     * callers must check its runtime type themselves.
     */
    private Object roles;
    private Object departments;
    /**
     * Null until set or decoded; getEnterprises returns this same list reference, so changes made
     * through it show up here.
     */
    private List<EnterprisesBean> enterprises;

    /**
     * 雇员ID
     */
    private String employeeID;

    /**
     * 组织ID
     */
    private String enterpriseID;

    /**
     * 组织名称
     */
    private String enterpriseName;

    /**
     * 组织对象
     */
    private Object enterprise;

    /**
     * 员工
     */
    private Object employee;

    /**
     * 员工类型
     * 1 用户
     * 2 用户+员工
     */
    private int employeeType;

    /**
     * 部门ID
     */
    private Object departmentID;

    /**
     * 部门名称
     */
    private Object departmentName;

    private String nickname;
    private String headimgurl;
    /**
     * A plain flag with its own accessors; nothing in this class changes it when extNo changes.
     */
    private boolean updateExtNo;
    /**
     * Declared String, yet getExtNo still maps null to an empty string, so callers never get null
     * from that getter.
     */
    private String extNo;
    /**
     * 合作方式
     */
    private Object cooperationWay;

    /**
     * 用户ID
     */
    private Object userID;

    /**
     * 合作方式名称
     */
    private Object cooperationWayName;

    /**
     * 政治面貌
     */
    private Object politicalLandscape;

    /**
     * 岗位状态
     */
    private Object jobStateName;

    /**
     * 岗位
     */
    private Object jobPosition;


    /**
     * loginMobile, name and gender are returned exactly as stored, so each may be null.
     */
    private String loginMobile;
    private String name;
    private String gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 原籍
     */
    private Object nativePlace;
    /**
     * joinWorkTime, enrollmentTime and entryDate are primitive longs, so they read 0 rather than
     * null when never set; the class gives them no unit.
     */
    private long joinWorkTime;

    private long enrollmentTime;

    private long entryDate;

    /**
     * 学历名称
     */
    private Object educationBackgroundName;

    /**
     * 学历
     */
    private Object educationBackground;

    /**
     * 技术职称
     */
    private Object technicalTitle;

    /**
     * 技术职务
     */
    private Object technicalPosition;

    /**
     * 保密卡
     */
    private Object enterpriseSecurityCard;

    /**
     * 银行卡信息
     */
    private Object bankCardNo;

    /**
     * 银行开户行
     */
    private Object bankDepositName;

    /**
     * 雇员出生日期
     */
    private String birthday;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 身份证号
     */
    private String idCardNo;
    /**
     * Because the field is named setPassword, its accessors become isSetPassword and
     * setSetPassword; like the other primitive booleans here it defaults to false.
     */
    private boolean setPassword;
    private boolean updateIdCardNo;
    /**
     * 是否提前激活
     */
    private boolean activated;

    /**
     * 启用福利注册
     * 'Y'
     * 'N'
     */
    private String benefitEnrollment;

    /**
     * 默认的组织ID
     */
    private String defaultEntId;


    /**
     * Primitive int, so it reads 0 until set.
     */
    private int mallType;

    /**
     * 兑换码起始值
     */
    private Object redeemCodeStart;

    public String getMerchantEnterpriseName() {
        return merchantEnterpriseName;
    }

    public void setMerchantEnterpriseName(String merchantEnterpriseName) {
        this.merchantEnterpriseName = merchantEnterpriseName;
    }

    public String getMerchantHeadImg() {
        return merchantHeadImg;
    }

    public void setMerchantHeadImg(String merchantHeadImg) {
        this.merchantHeadImg = merchantHeadImg;
    }

    public String getMerchantIntroduce() {
        return merchantIntroduce;
    }

    public void setMerchantIntroduce(String merchantIntroduce) {
        this.merchantIntroduce = merchantIntroduce;
    }

    public String getMerchantNickname() {
        return merchantNickname;
    }

    public void setMerchantNickname(String merchantNickname) {
        this.merchantNickname = merchantNickname;
    }

    /**
     * Primitive boolean, so false means either an explicit false or a value that was never set.
     */
    public boolean isAuthenticationFlag() {
        return authenticationFlag;
    }

    public void setAuthenticationFlag(boolean authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    public boolean isEnableCommentFlag() {
        return enableCommentFlag;
    }

    public void setEnableCommentFlag(boolean enableCommentFlag) {
        this.enableCommentFlag = enableCommentFlag;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Null gives 1. Otherwise the stored value's toString text goes through
     * StringUtils.SubZeroAndDot and then Integer.valueOf, auto-unboxed to int; if that text is not
     * a plain integer within int range, Integer.valueOf throws NumberFormatException, so a caller
     * gets an exception rather than a default.
     */
    public int getRedeemCodeStart() {
        return redeemCodeStart == null ? 1 : Integer.valueOf(StringUtils.SubZeroAndDot(redeemCodeStart.toString()));
    }

    public void setRedeemCodeStart(Object redeemCodeStart) {
        this.redeemCodeStart = redeemCodeStart;
    }

    /**
     * Null becomes an empty string; any other object gives its toString text, so a Double holding
     * 12 comes back as 12.0 rather than 12.
     */
    public String getBankDepositName() {
        return bankDepositName == null ? "" : bankDepositName.toString();
    }

    public void setBankDepositName(Object bankDepositName) {
        this.bankDepositName = bankDepositName;
    }

    public String getBankCardNo() {
        return bankCardNo == null ? "" : bankCardNo.toString();
    }

    public void setBankCardNo(Object bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getJobPosition() {
        return jobPosition == null ? "" : jobPosition.toString();
    }

    public void setJobPosition(Object jobPosition) {
        this.jobPosition = jobPosition;
    }

    public String getNativePlace() {
        return nativePlace == null ? "" : nativePlace.toString();
    }

    public void setNativePlace(Object nativePlace) {
        this.nativePlace = nativePlace;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public String getEnterpriseSecurityCard() {
        return enterpriseSecurityCard == null ? "" : enterpriseSecurityCard.toString();
    }

    public void setEnterpriseSecurityCard(Object enterpriseSecurityCard) {
        this.enterpriseSecurityCard = enterpriseSecurityCard;
    }

    /**
     * Unlike the Object-backed getters, enterpriseName is a String returned unchanged, null
     * included.
     */
    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJobStateName() {
        return jobStateName == null ? "" : jobStateName.toString();
    }

    public void setJobStateName(Object jobStateName) {
        this.jobStateName = jobStateName;
    }

    public long getJoinWorkTime() {
        return joinWorkTime;
    }

    public void setJoinWorkTime(long joinWorkTime) {
        this.joinWorkTime = joinWorkTime;
    }

    public long getEnrollmentTime() {
        return enrollmentTime;
    }

    public void setEnrollmentTime(long enrollmentTime) {
        this.enrollmentTime = enrollmentTime;
    }

    /**
     * Returns the raw Object, while getEducationBackgroundName converts its own separate field to
     * text; the two fields are set independently.
     */
    public Object getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(Object educationBackground) {
        this.educationBackground = educationBackground;
    }

    public String getEducationBackgroundName() {
        return educationBackgroundName == null ? "" : educationBackgroundName.toString();
    }

    public void setEducationBackgroundName(Object educationBackgroundName) {
        this.educationBackgroundName = educationBackgroundName;
    }

    /**
     * Returned as stored, like getEducationBackground; the name variant below reads a separate
     * field, politicalLandscapeName.
     */
    public Object getPoliticalLandscape() {
        return politicalLandscape;
    }

    public void setPoliticalLandscape(Object politicalLandscape) {
        this.politicalLandscape = politicalLandscape;
    }

    public String getPoliticalLandscapeName() {
        return politicalLandscapeName == null ? "" : politicalLandscapeName.toString();
    }

    public void setPoliticalLandscapeName(Object politicalLandscapeName) {
        this.politicalLandscapeName = politicalLandscapeName;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in the class body; it is serialized
     * with the other fields.
     */
    private Object politicalLandscapeName;

    public String getTechnicalTitle() {
        return technicalTitle == null ? "" : technicalTitle.toString();
    }

    public void setTechnicalTitle(Object technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getTechnicalPosition() {
        return technicalPosition == null ? "" : technicalPosition.toString();
    }

    public void setTechnicalPosition(Object technicalPosition) {
        this.technicalPosition = technicalPosition;
    }


    /**
     * Returned as stored; getCooperationWayName converts its own separate field to text.
     */
    public Object getCooperationWay() {
        return cooperationWay;
    }

    public void setCooperationWay(Object cooperationWay) {
        this.cooperationWay = cooperationWay;
    }

    public String getCooperationWayName() {
        return cooperationWayName == null ? "" : cooperationWayName.toString();
    }

    public void setCooperationWayName(Object cooperationWayName) {
        this.cooperationWayName = cooperationWayName;
    }

    public int getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(int employeeType) {
        this.employeeType = employeeType;
    }

    /**
     * Stored as Object but surfaced as a String, so a Double stored here reads with its decimal
     * part, for example 5.0.
     */
    public String getUserID() {
        return userID == null ? "" : userID.toString();
    }

    public void setUserID(Object userID) {
        this.userID = userID;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getEnterpriseID() {
        return enterpriseID;
    }

    public void setEnterpriseID(String enterpriseID) {
        this.enterpriseID = enterpriseID;
    }

    /**
     * Gives the toString text of whatever object was stored, so for a map or nested object that is
     * its whole printed form rather than a single field.
     */
    public String getEnterprise() {
        return enterprise == null ? "" : enterprise.toString();
    }

    public void setEnterprise(Object enterprise) {
        this.enterprise = enterprise;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getDepartmentID() {
        return departmentID == null ? "" : departmentID.toString();
    }

    public void setDepartmentID(Object departmentID) {
        this.departmentID = departmentID;
    }

    public String getDepartmentName() {
        return departmentName == null ? "" : departmentName.toString();
    }

    public void setDepartmentName(Object departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Same text conversion as getEnterprise, applied to the employee object.
     */
    public String getEmployee() {
        return employee == null ? "" : employee.toString();
    }

    public void setEmployee(Object employee) {
        this.employee = employee;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returned as stored, null included; updateIdCardNo is a separate flag and nothing here links
     * the two.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public boolean isUpdateIdCardNo() {
        return updateIdCardNo;
    }

    public void setUpdateIdCardNo(boolean updateIdCardNo) {
        this.updateIdCardNo = updateIdCardNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * extNo is already a String, so toString returns the same text; the only effect is turning
     * null into an empty string.
     */
    public String getExtNo() {
        return extNo == null ? "" : extNo.toString();
    }

    public void setExtNo(String extNo) {
        this.extNo = extNo;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public void setSetPassword(boolean setPassword) {
        this.setPassword = setPassword;
    }

    public boolean isUpdateExtNo() {
        return updateExtNo;
    }

    public void setUpdateExtNo(boolean updateExtNo) {
        this.updateExtNo = updateExtNo;
    }

    public String getDefaultEntId() {
        return defaultEntId;
    }

    public void setDefaultEntId(String defaultEntId) {
        this.defaultEntId = defaultEntId;
    }

    /**
     * Same null-to-empty handling as getExtNo, so this getter never returns null.
     */
    public String getHeadimgurl() {
        return headimgurl == null ? "" : headimgurl.toString();
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /**
     * The field's note lists 'Y' and 'N', but the getter returns whatever string was stored, null
     * included.
     */
    public String getBenefitEnrollment() {
        return benefitEnrollment;
    }

    public void setBenefitEnrollment(String benefitEnrollment) {
        this.benefitEnrollment = benefitEnrollment;
    }

    public Object getRoles() {
        return roles;
    }

    public void setRoles(Object roles) {
        this.roles = roles;
    }

    public Object getDepartments() {
        return departments;
    }

    public void setDepartments(Object departments) {
        this.departments = departments;
    }

    public List<EnterprisesBean> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterprisesBean> enterprises) {
        this.enterprises = enterprises;
    }

    /**
     * Serializable so entries in enterprises can be written out together with the enclosing
     * MyInfo; Java serialization would otherwise fail with NotSerializableException on the first
     * entry.
     */
    public static class EnterprisesBean implements Serializable {

        /**
         * Five plain strings, each returned exactly as stored and possibly null.
         */
        private String id;
        private String code;
        private String name;
        private String shortName;
        private String alias;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

}
