package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Wallet balance of the current user and whether the wallet is usable.
 */
public class AccountBalanceBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //飞币余额
        private String walletBalance;
        private boolean walletStatus;

        public String getWalletBalance() {
            return walletBalance;
        }

        public boolean getWalletStatus() {
            return walletStatus;
        }
    }
}
