package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of detailAudit (审核详情).
 * Only the common success, bizCode and bizMessage are read.
 */
public class BusinessRejectBean extends DataBaseBean {
}
