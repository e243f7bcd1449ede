/*
 * Gson model for a list of orders. Each Order carries money, product, quantity and unit, a
 * location given as a district list plus detailed address and coordinates, oil details, send
 * period, and receiver and sender contacts, all as strings.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class OrderListResponseData {
    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }

    public class Order {
        private String alreadyPayMoney;
        private String detailedAddress;
        private List<String> district;
        private String orderID;
        private String orderStatus;
        private String orderTime;
        /**
         * price, quantity and unit are separate strings, and no total is derived here.
         * shouldPayMoney and alreadyPayMoney come from the reply as given.
         */
        private String price;
        private String productName;
        private String quantity;
        private String shouldPayMoney;
        private String carriage;
        private String unit;
        /**
         * Coordinates stay strings, as in AddressListResponseData.Address, and must be parsed by
         * callers.
         */
        private String latitude;
        private String longitude;
        private String oilNumber;
        private String oilType;
        private String receiverName;
        /**
         * Receiver and sender each have a name and phone number of their own.
         */
        private String receiverPhoneNumber;
        private String sendPeriod;
        private String senderName;
        private String senderPhoneNumber;

        public String getAlreadyPayMoney() {
            return alreadyPayMoney;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getShouldPayMoney() {
            return shouldPayMoney;
        }

        public String getCarriage() {
            return carriage;
        }

        public String getUnit() {
            return unit;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getOilNumber() {
            return oilNumber;
        }

        public String getOilType() {
            return oilType;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhoneNumber() {
            return receiverPhoneNumber;
        }

        public String getSendPeriod() {
            return sendPeriod;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderPhoneNumber() {
            return senderPhoneNumber;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public List<String> getDistrict() {
            return district;
        }
    }
}
