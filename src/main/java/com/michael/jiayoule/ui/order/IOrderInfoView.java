/*
 * Callbacks a presenter uses to update the order info screen: chosen device, delivery, unload,
 * time and payment choices, click wiring, the picker mask and payment success.
 */
package com.michael.jiayoule.ui.order;

import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.ui.IBaseView;

public interface IOrderInfoView extends IBaseView{
    void updateDevice(DeviceListResponseData.Device newDevice);

    // 送货方式
    void updateDeliveryType(String deliveryType);

    // 卸货方式
    void updateUnloadType(String unloadType);

    // 配送时间
    void updateDeliveryTime(String date, String startTime, String endTime);

    // 支付方式
    void updatePayType(String payType);

    void setViewCliCkListener();

    void hidePickerMask();

    void paySuccessful();
}
