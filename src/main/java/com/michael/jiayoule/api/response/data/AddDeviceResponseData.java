/*
 * Gson model for the payload that returns the new device's id as a string.
 */
package com.michael.jiayoule.api.response.data;

public class AddDeviceResponseData {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
