/*
 * Gson model for the user's device list. Device is Serializable and is also embedded in
 * OrderDetailResponseData as the order's device.
 */
package com.michael.jiayoule.api.response.data;

import java.io.Serializable;
import java.util.List;

public class DeviceListResponseData {

    private List<Device> deviceList;

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public class Device implements Serializable {
        private String brand;
        private String deviceId;
        private String devicePlate;
        /**
         * Capacity is the string as received; no unit or number parsing is done here.
         */
        private String tankCapacity;

        public String getBrand() {
            return brand;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDevicePlate() {
            return devicePlate;
        }

        public String getTankCapacity() {
            return tankCapacity;
        }
    }
}
