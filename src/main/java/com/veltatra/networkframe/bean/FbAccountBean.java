package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findFbBillingDetailsList (飞币明细).
 * Only the common success, bizCode and bizMessage are read.
 */
public class FbAccountBean extends DataBaseBean {
}
