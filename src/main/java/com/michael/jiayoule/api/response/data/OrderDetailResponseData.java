/*
 * Gson model for one order's detail. It holds a nested Address, the ordered device reused from
 * DeviceListResponseData.Device, product, price, quantity and money figures, delivery, unload and
 * pay details, and order status. Everything except the two nested objects is a raw string, and the
 * model is read-only.
 */
package com.michael.jiayoule.api.response.data;

import java.io.Serializable;

public class OrderDetailResponseData {

    /**
     * Address is its own type here, with province, city and county as separate strings, unlike
     * AddressListResponseData.Address, which holds district as a list.
     */
    private Address address;
    private String carriage;
    private String comment;
    private String deliveryTime;
    private String deliveryType;
    /**
     * Reuses the device list's Device class, so the same JSON field names apply here.
     */
    private DeviceListResponseData.Device device;
    private String discountMoney;
    private String gift;
    /**
     * The invoice arrives as a plain string here, not as an Invoice object.
     */
    private String invoice;
    private String myBalance;
    private String orderId;
    private String orderStatus;
    private String payType;
    private String productImageUrl;
    private String productName;
    private String productPrice;
    private String quantity;
    /**
     * realPayMoney, shouldPayMoney, totalMoney, discountMoney and carriage are kept as separate
     * strings; no sum or difference is computed in this model.
     */
    private String realPayMoney;
    private String shouldPayMoney;
    private String totalMoney;
    private String unloadType;
    private String giftNumber;
    private String shippingNote;

    public String getShippingNote() {
        return shippingNote;
    }

    public Address getAddress() {
        return address;
    }

    public String getCarriage() {
        return carriage;
    }

    public String getComment() {
        return comment;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public DeviceListResponseData.Device getDevice() {
        return device;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getGift() {
        return gift;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getMyBalance() {
        return myBalance;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public String getShouldPayMoney() {
        return shouldPayMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUnloadType() {
        return unloadType;
    }

    public String getPayType() {
        return payType;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    /**
     * This inner class is declared Serializable. Gson fills it by field name, so detailAddress
     * must match the reply's key exactly.
     */
    public class Address implements Serializable {
        private String addressId;
        private String city;
        private String county;
        private String detailAddress;
        private String phoneNumber;
        private String province;
        private String receiverName;

        public String getAddressId() {
            return addressId;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProvince() {
            return province;
        }

        public String getReceiverName() {
            return receiverName;
        }
    }
}
