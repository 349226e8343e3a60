package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of merTotal (用户详情统计).
 * Only the common success, bizCode and bizMessage are read.
 */
public class UserDetailDataBean extends DataBaseBean {
}
