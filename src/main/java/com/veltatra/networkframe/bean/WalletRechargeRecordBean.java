package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findRechargeRecordList (充值记录).
 * Only the common success, bizCode and bizMessage are read.
 */
public class WalletRechargeRecordBean extends DataBaseBean {
}
