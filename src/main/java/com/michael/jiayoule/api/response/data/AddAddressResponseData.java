/*
 * Gson model for the payload that returns the new address's id as a string.
 */
package com.michael.jiayoule.api.response.data;

public class AddAddressResponseData {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}
