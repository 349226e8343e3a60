package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of getFbType (充值类型).
 * Only the common success, bizCode and bizMessage are read.
 */
public class WallerRechargeTypeListBean extends DataBaseBean {
}
