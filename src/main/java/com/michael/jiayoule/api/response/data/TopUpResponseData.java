/*
 * Carries the order id returned for a top-up request, as a string.
 */
package com.michael.jiayoule.api.response.data;

public class TopUpResponseData {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
