package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of orderCount (订单数量).
 * Only the common success, bizCode and bizMessage are read.
 */
public class HomeOrderSizeBean extends DataBaseBean {
}
