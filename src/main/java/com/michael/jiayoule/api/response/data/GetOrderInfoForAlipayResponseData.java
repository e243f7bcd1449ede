/*
 * Gson model holding the order info string returned for Alipay payment.
 */
package com.michael.jiayoule.api.response.data;

public class GetOrderInfoForAlipayResponseData {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
