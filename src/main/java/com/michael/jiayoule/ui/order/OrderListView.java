/*
 * Callbacks the order list presenter uses to report back to the screen: fetched orders, successful
 * cancel and accept, JiaoYou details and the full detail of one order.
 */
package com.michael.jiayoule.ui.order;

import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.OrderDetailResponseData;
import com.michael.jiayoule.api.response.data.OrderListResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface OrderListView extends IBaseView{
    /**
     * The whole unfiltered list is passed; the implementation splits it into status tabs itself.
     */
    void showOrderList(List<OrderListResponseData.Order> orderList);
    void cancelOrderSuccessful();
    void acceptOrderSuccessful();

    void getJiaoYouInfoSuccessful(String orderID, String quantity, String price, String money, String imageUrl, String oilType, String oilNumber);
    /**
     * Values are matched by position, and the implementation forwards each one to
     * OrderInfoActivity as an extra.
     */
    void loadOrderDetailSuccessful(String productCarriage, String productDiscountPrice, String productPrice, String productGift, String productAvatarUrl, String productNumber, String total, String totalMoneyToPay,String productCommet,String mustPayMoney,String productName,DeviceListResponseData.Device device, OrderDetailResponseData.Address address,String deliveryType,String unloadType,String buyTime,String buyWay,String invoice,String orderStatus,String shipping_note,String giftNumber);
}
