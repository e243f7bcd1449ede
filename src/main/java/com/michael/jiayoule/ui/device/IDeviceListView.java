package com.michael.jiayoule.ui.device;

import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;
import java.util.Set;

/**
 * Callbacks of the device list screen: replace the whole list, clear the inputs after a create,
 * add one row, and remove rows by device id.
 */
public interface IDeviceListView extends IBaseView {
    void showDeviceList(List<DeviceListResponseData.Device> deviceList);

    void createDeviceSuccessful();

    void createDeviceView(String deviceId, String devicePlate, String brand, String capacity);

    void deleteDeviceView(Set<String> removingIds);
}
