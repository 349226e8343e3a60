/*
 * Models a paged order-list response as plain mutable holders. The outer class keeps a status
 * code, a message, a success flag and one DataBean. DataBean keeps the page index, page size,
 * total count and a list of OrderItem, and each OrderItem holds the fields of one order line. No
 * setter validates or cross-checks anything, so unset fields keep Java defaults (null, 0 or
 * false). Most getters return their field unchanged, but the getters for Object-typed fields
 * convert to text, and two getters pass their value through StringUtils.SubZeroAndDot.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.commonlib.StringUtils;

import java.util.List;

public class OrderlistBean {

    /**
     * Stored as given; nothing here ties this value to the success flag, so a caller has to check
     * each one it relies on.
     */
    private String code;
    private String msg;
    /**
     * Stays null until setData is called, and getData then returns null, so callers must
     * null-check before reading paging data or the list.
     */
    private DataBean data;
    /**
     * Defaults to false, so a bean that never had this set reads as unsuccessful.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One page of results: the three paging numbers plus the items on that page.
     */
    public static class DataBean {

        /**
         * The paging ints are kept independently of each other and of the list; nothing checks
         * that the list size fits pageSize or that pageIndex lies within totalCount, and each
         * reads 0 if never set.
         */
        private int pageIndex;
        private int pageSize;
        private int totalCount;
        /**
         * Null until set; getList returns this same reference rather than a copy, so changes made
         * through the returned list change this bean.
         */
        private List<OrderItem> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<OrderItem> getList() {
            return list;
        }

        public void setList(List<OrderItem> list) {
            this.list = list;
        }

        /**
         * One order line, flattened: order, payment, merchant, SKU, invoice, logistics and buyer
         * fields sit side by side with no nesting.
         */
        public static class OrderItem {

            private String orderId;
            private String originalOrderId;
            private String orderCode;
            private String empId;
            /**
             * Plain int flag; an unset value reads 0, which cannot be told apart from an explicit
             * 0.
             */
            private int isdelete;
            /**
             * orderStatus and orderStatusByList are separate fields with separate setters; setting
             * one never updates the other.
             */
            private int orderStatus;
            private int orderStatusByList;
            /**
             * Money amounts are kept as unparsed strings, so any arithmetic or comparison needs
             * the caller to parse them first.
             */
            private String orderTotalPrice;
            /**
             * Kept as Object; getAgreementPrice returns "" for null and toString() otherwise, so
             * callers always receive a String.
             */
            private Object agreementPrice;
            private String earnestMoney;
            private String finalPayment;
            private int orderAttributes;
            private Object paymentAmount;
            /**
             * Each payment stage (earnest money, final payment, before delivery, after delivery)
             * has a trade number and an order type kept as Object; every getter for these eight
             * fields yields "" for null and toString() otherwise.
             */
            private Object earnestMoneyTradeNo;
            private Object earnestMoneyOrderType;
            private Object finalPaymentTradeNo;
            private Object finalPaymentOrderType;
            private Object beforeDeliveryTradeNo;
            private Object beforeDeliveryOrderType;
            private Object afterDeliveryTradeNo;
            private Object afterDeliveryOrderType;
            private String merchantPaidPrice;
            private String coverCharge;
            /**
             * A numeric delivery value kept next to the textual deliveryTime; the two are set
             * separately and never derived from one another.
             */
            private long deliveryDateTime;
            private String deliveryTime;
            private int orderType;
            /**
             * Kept as Object; getPayType converts it to text, with "" for null.
             */
            private Object payType;
            private String updator;
            private String updateTime;
            private String merchantName;
            private String supply;
            private int merchantType;
            private String createTime;
            private String userUpdateTime;
            private String merchantUpdateTime;
            private String skuId;
            private String skuName;
            private String normsInfo;
            private String skuRuleValueId;
            private int num;
            private int skuType;
            private String goodsTotalPrice;
            private Object goodsAgreementPrice;
            private String showImgY;
            private String depositRatio;
            private String spuId;
            /**
             * Unlike the other Object fields, this one is returned raw by its getter, so it may
             * come back null or of any type.
             */
            private Object updateName;
            private String ruleValue;
            private int invoiceStatus;
            private String logisticsName;
            private String logisticsCode;
            /**
             * Kept as Object; its getter substitutes "0" rather than "" when it is null.
             */
            private Object logisticsType;
            private String addressMobile;
            private String loginCode;
            private String nickName;
            private String expressNo;
            private String sellingPrice;

            public String getLogisticsName() {
                return logisticsName;
            }

            public void setLogisticsName(String logisticsName) {
                this.logisticsName = logisticsName;
            }

            public String getLogisticsCode() {
                return logisticsCode;
            }

            public void setLogisticsCode(String logisticsCode) {
                this.logisticsCode = logisticsCode;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }

            public String getAddressMobile() {
                return addressMobile;
            }

            public void setAddressMobile(String addressMobile) {
                this.addressMobile = addressMobile;
            }

            /**
             * Null yields the literal "0" and SubZeroAndDot is never called in that case; any
             * other value is first turned into text with toString() and that text is what
             * SubZeroAndDot receives.
             */
            public String getLogisticsType() {
                return logisticsType == null ? "0" : StringUtils.SubZeroAndDot(logisticsType.toString());
            }

            public void setLogisticsType(Object logisticsType) {
                this.logisticsType = logisticsType;
            }

            public int getOrderStatusByList() {
                return orderStatusByList;
            }

            public void setOrderStatusByList(int orderStatusByList) {
                this.orderStatusByList = orderStatusByList;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOriginalOrderId() {
                return originalOrderId;
            }

            public void setOriginalOrderId(String originalOrderId) {
                this.originalOrderId = originalOrderId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public String getEmpId() {
                return empId;
            }

            public void setEmpId(String empId) {
                this.empId = empId;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            /**
             * Same conversion rule as the other Object-backed getters: a stored null gives "", and
             * a stored number 12 gives "12" via toString().
             */
            public String getEarnestMoneyTradeNo() {
                return earnestMoneyTradeNo == null ? "" : earnestMoneyTradeNo.toString();
            }

            public void setEarnestMoneyTradeNo(Object earnestMoneyTradeNo) {
                this.earnestMoneyTradeNo = earnestMoneyTradeNo;
            }

            public String getEarnestMoneyOrderType() {
                return earnestMoneyOrderType == null ? "" : earnestMoneyOrderType.toString();
            }

            public void setEarnestMoneyOrderType(Object earnestMoneyOrderType) {
                this.earnestMoneyOrderType = earnestMoneyOrderType;
            }

            /**
             * Declared to return Object although the value is always a String ("" or toString());
             * callers holding the static type Object need a cast or toString() to use it as text.
             */
            public Object getFinalPaymentTradeNo() {
                return finalPaymentTradeNo == null ? "" : finalPaymentTradeNo.toString();
            }

            public void setFinalPaymentTradeNo(Object finalPaymentTradeNo) {
                this.finalPaymentTradeNo = finalPaymentTradeNo;
            }

            public Object getFinalPaymentOrderType() {
                return finalPaymentOrderType == null ? "" : finalPaymentOrderType.toString();
            }

            public void setFinalPaymentOrderType(Object finalPaymentOrderType) {
                this.finalPaymentOrderType = finalPaymentOrderType;
            }

            public Object getBeforeDeliveryTradeNo() {
                return beforeDeliveryTradeNo == null ? "" : beforeDeliveryTradeNo.toString();
            }

            public void setBeforeDeliveryTradeNo(Object beforeDeliveryTradeNo) {
                this.beforeDeliveryTradeNo = beforeDeliveryTradeNo;
            }

            public Object getBeforeDeliveryOrderType() {
                return beforeDeliveryOrderType == null ? "" : beforeDeliveryOrderType.toString();
            }

            public void setBeforeDeliveryOrderType(Object beforeDeliveryOrderType) {
                this.beforeDeliveryOrderType = beforeDeliveryOrderType;
            }

            public Object getAfterDeliveryTradeNo() {
                return afterDeliveryTradeNo == null ? "" : afterDeliveryTradeNo.toString();
            }

            public void setAfterDeliveryTradeNo(Object afterDeliveryTradeNo) {
                this.afterDeliveryTradeNo = afterDeliveryTradeNo;
            }

            public Object getAfterDeliveryOrderType() {
                return afterDeliveryOrderType == null ? "" : afterDeliveryOrderType.toString();
            }

            public void setAfterDeliveryOrderType(Object afterDeliveryOrderType) {
                this.afterDeliveryOrderType = afterDeliveryOrderType;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderTotalPrice() {
                return orderTotalPrice;
            }

            public void setOrderTotalPrice(String orderTotalPrice) {
                this.orderTotalPrice = orderTotalPrice;
            }

            /**
             * Gives "" when the agreement price was never set or was set to null, so callers can't
             * tell an absent value from an empty one.
             */
            public String getAgreementPrice() {
                return agreementPrice == null ? "" : agreementPrice.toString();
            }

            public void setAgreementPrice(Object agreementPrice) {
                this.agreementPrice = agreementPrice;
            }

            public String getEarnestMoney() {
                return earnestMoney;
            }

            public void setEarnestMoney(String earnestMoney) {
                this.earnestMoney = earnestMoney;
            }

            public String getFinalPayment() {
                return finalPayment;
            }

            public void setFinalPayment(String finalPayment) {
                this.finalPayment = finalPayment;
            }

            public int getOrderAttributes() {
                return orderAttributes;
            }

            public void setOrderAttributes(int orderAttributes) {
                this.orderAttributes = orderAttributes;
            }

            public String getMerchantPaidPrice() {
                return merchantPaidPrice;
            }

            public void setMerchantPaidPrice(String merchantPaidPrice) {
                this.merchantPaidPrice = merchantPaidPrice;
            }

            public String getCoverCharge() {
                return coverCharge;
            }

            public void setCoverCharge(String coverCharge) {
                this.coverCharge = coverCharge;
            }

            public int getInvoiceStatus() {
                return invoiceStatus;
            }

            public void setInvoiceStatus(int invoiceStatus) {
                this.invoiceStatus = invoiceStatus;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            /**
             * Reads 0 when never set.
             */
            public long getDeliveryDateTime() {
                return deliveryDateTime;
            }

            public void setDeliveryDateTime(long deliveryDateTime) {
                this.deliveryDateTime = deliveryDateTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getLoginCode() {
                return loginCode;
            }

            public void setLoginCode(String loginCode) {
                this.loginCode = loginCode;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            /**
             * Declared as Object but always returns a String: "" for null, otherwise toString() of
             * the stored value.
             */
            public Object getPayType() {
                return payType == null ? "" : payType.toString();
            }

            public void setPayType(Object payType) {
                this.payType = payType;
            }

            public String getUpdator() {
                return updator;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public String getSupply() {
                return supply;
            }

            public void setSupply(String supply) {
                this.supply = supply;
            }

            public int getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(int merchantType) {
                this.merchantType = merchantType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUserUpdateTime() {
                return userUpdateTime;
            }

            public void setUserUpdateTime(String userUpdateTime) {
                this.userUpdateTime = userUpdateTime;
            }

            public String getMerchantUpdateTime() {
                return merchantUpdateTime;
            }

            public void setMerchantUpdateTime(String merchantUpdateTime) {
                this.merchantUpdateTime = merchantUpdateTime;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getNormsInfo() {
                return normsInfo;
            }

            public void setNormsInfo(String normsInfo) {
                this.normsInfo = normsInfo;
            }

            /**
             * Defaults to 0 when never set.
             */
            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getSkuType() {
                return skuType;
            }

            public void setSkuType(int skuType) {
                this.skuType = skuType;
            }

            public String getGoodsTotalPrice() {
                return goodsTotalPrice;
            }

            public void setGoodsTotalPrice(String goodsTotalPrice) {
                this.goodsTotalPrice = goodsTotalPrice;
            }

            /**
             * Same rule as getAgreementPrice: null becomes "", anything else becomes its
             * toString().
             */
            public String getGoodsAgreementPrice() {
                return goodsAgreementPrice == null ? "" : goodsAgreementPrice.toString();
            }

            public void setGoodsAgreementPrice(Object goodsAgreementPrice) {
                this.goodsAgreementPrice = goodsAgreementPrice;
            }

            public String getShowImgY() {
                return showImgY;
            }

            public void setShowImgY(String showImgY) {
                this.showImgY = showImgY;
            }

            /**
             * Unlike getLogisticsType, there is no null guard here, so the raw string goes
             * straight to SubZeroAndDot, and what comes back for a null ratio depends entirely on
             * that method.
             */
            public String getDepositRatio() {
                return StringUtils.SubZeroAndDot(depositRatio);
            }

            public void setDepositRatio(String depositRatio) {
                this.depositRatio = depositRatio;
            }

            public String getSkuRuleValueId() {
                return skuRuleValueId;
            }

            public void setSkuRuleValueId(String skuRuleValueId) {
                this.skuRuleValueId = skuRuleValueId;
            }

            public String getSpuId() {
                return spuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            /**
             * Returns the stored object as is, with no conversion or null default.
             */
            public Object getUpdateName() {
                return updateName;
            }

            public void setUpdateName(Object updateName) {
                this.updateName = updateName;
            }

            public String getRuleValue() {
                return ruleValue;
            }

            public void setRuleValue(String ruleValue) {
                this.ruleValue = ruleValue;
            }

            /**
             * Null becomes "", otherwise toString() of whatever was stored, so callers always
             * receive a String.
             */
            public String getPaymentAmount() {
                return paymentAmount == null ? "" : paymentAmount.toString();
            }

            public void setPaymentAmount(Object paymentAmount) {
                this.paymentAmount = paymentAmount;
            }
        }
    }
}
