/*
 * Carries the result of a settle step: the pay amounts, discount, carriage, a shipping note and
 * one nested ProductDetail for the settled item. Every value is a string and no field is assigned
 * in this class, so callers must parse the amounts themselves and handle null for anything absent.
 */
package com.michael.jiayoule.api.response.data;

public class SettleResponseData {

    private String realPayMoney;

    private String shippingNote;

    /**
     * Kept apart from realPayMoney; nothing here works out one from the other, or from
     * discountMoney and carriage.
     */
    private String shouldPayMoney;

    private String carriage;

    private String discountMoney;

    private ProductDetail productDetail;

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public String getShippingNote() {
        return shippingNote;
    }

    public String getShouldPayMoney() {
        return shouldPayMoney;
    }

    public String getCarriage() {
        return carriage;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing SettleResponseData; its
     * quantity, price and total are strings, like the outer amounts.
     */
    public class ProductDetail {
        private String currentPrice;

        private String currentUnit;

        private String gift;

        private String giftNumber;

        private String orderID;

        private String productID;

        private String productImageUrl;

        private String productName;

        private String quantity;

        private String totalMoney;

        public String getGiftNumber() {
            return giftNumber;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getCurrentUnit() {
            return currentUnit;
        }

        public String getGift() {
            return gift;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getProductID() {
            return productID;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
