package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of queryAddress (收货地址).
 * Only the common success, bizCode and bizMessage are read.
 */
public class AddressBean extends DataBaseBean {
}
