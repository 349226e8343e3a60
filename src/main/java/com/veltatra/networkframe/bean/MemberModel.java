/*
 * Holds one member record as public string and int fields; isBlack and isJinyan read 0 when never
 * set, and the class is Serializable so a whole record can be written with Java serialization.
 */
package com.veltatra.networkframe.bean;

import java.io.Serializable;

public class MemberModel implements Serializable {

    /**
     * account
     */
    public String account;
    /**
     * userNickname
     */
    public String userNickname;
    /*用户id
     * */
    public String id;
    public String enterpriseAuthenticationFlag;

    public int isBlack;//为黑名单的是 1不是的话0
    public int isJinyan;
    public String sex;
    public String headimgurl;
    public String bannedEndTime;
    public String roomId;
    public String createTime;
    public String updateTime;
    public String userMerchantName;
    public String merId;
    public String enterpriseName;
    public String msg;
}
