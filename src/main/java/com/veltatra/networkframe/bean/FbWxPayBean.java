package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of wxPay (飞币充值).
 * Only the common success, bizCode and bizMessage are read.
 */
public class FbWxPayBean extends DataBaseBean {
}
