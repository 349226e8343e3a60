package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of newOrQueryWalletAccount (钱包账号).
 * Only the common success, bizCode and bizMessage are read.
 */
public class WalletInfoBean extends DataBaseBean {
}
