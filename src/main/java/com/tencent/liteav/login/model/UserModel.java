/*
 * Public fields are set directly; login fills only userId and userSig.
 */
package com.tencent.liteav.login.model;

/**
 * 直播/IM 的用户：ID、签名、昵称和头像
 */
public class UserModel {
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
}
