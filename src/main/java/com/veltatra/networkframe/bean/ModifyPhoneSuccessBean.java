package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of updateMerchantWithoutAudit (更新商家信息).
 * Only the common success, bizCode and bizMessage are read.
 */
public class ModifyPhoneSuccessBean extends DataBaseBean {
}
