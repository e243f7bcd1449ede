/*
 * Carries the order id returned after an order is submitted.
 */
package com.michael.jiayoule.api.response.data;

public class SubmitOrderResponseData {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
