package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findColleagueRecordList (同事礼物记录).
 * Only the common success, bizCode and bizMessage are read.
 */
public class WalletReceiveGiftBean extends DataBaseBean {
}
