package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findConservatorInfo (审核详情).
 * Only the common success, bizCode and bizMessage are read.
 */
public class BuinessJoinBean extends DataBaseBean {
}
