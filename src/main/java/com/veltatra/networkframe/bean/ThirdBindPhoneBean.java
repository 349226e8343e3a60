package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of mobileBind4OldUser/mobileUnBind4OldUser (第三方绑定手机号).
 * Only the common success, bizCode and bizMessage are read.
 */
public class ThirdBindPhoneBean extends DataBaseBean {
}
