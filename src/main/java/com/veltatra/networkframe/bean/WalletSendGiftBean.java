package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of findGiftRecordList (转赠礼物记录).
 * Only the common success, bizCode and bizMessage are read.
 */
public class WalletSendGiftBean extends DataBaseBean {
}
