/*
 * Gson model for a top-up record reply. It holds consume and recharge totals and counts plus a
 * list of Trade entries, each with order and serial numbers, pay way, amount, time and type.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class LoadTopUpRecordResponseData {
    private String consumeAmount;
    private String consumeCount;
    private String rechargeAmount;
    private String rechargeCount;

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeCount() {
        return rechargeCount;
    }

    public List<Trade> getTradeList() {
        return tradeList;
    }

    /**
     * The field is declared below its getter. Gson binds by field name, so placement does not
     * affect parsing.
     */
    private List<Trade> tradeList;

    public class Trade {
        private String orderNumber;
        private String payWay;
        private String serialNumber;
        /**
         * Amounts and times stay as the raw strings from the reply; nothing is parsed here.
         */
        private String tradeAmount;
        private String tradeTime;
        private String tradeType;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getTradeType() {
            return tradeType;
        }
    }
}
