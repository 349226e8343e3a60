package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of getEnterpriseAuthentication (实名认证信息).
 * Only the common success, bizCode and bizMessage are read.
 */
public class EnterpriseAuthenBean extends DataBaseBean {
}
