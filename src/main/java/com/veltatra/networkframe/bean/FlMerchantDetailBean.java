package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of getFlMerchantByID (流量主详情).
 * Only the common success, bizCode and bizMessage are read.
 */
public class FlMerchantDetailBean extends DataBaseBean {
}
