package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findUserInfo (用户详情).
 * Only the common success, bizCode and bizMessage are read.
 */
public class UserDetailBean extends DataBaseBean {
}
