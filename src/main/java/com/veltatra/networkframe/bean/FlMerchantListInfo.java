package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of listClientFlMerchant (流量主列表).
 * Only the common success, bizCode and bizMessage are read.
 */
public class FlMerchantListInfo extends DataBaseBean {
}
