/*
 * Holds a settlement summary for selected cart items: a discount, an amount to pay and a total,
 * all strings inside the non-static inner class Settlement. Nothing here assigns the fields, so
 * any that stay unset read as null.
 */
package com.michael.jiayoule.api.response.data;

public class SelectedCartItemResponseData {

    private Settlement settlement;

    public Settlement getSettlement() {
        return settlement;
    }

    public class Settlement {
        private String discount;

        private String realPayMoney;

        private String totalMoney;

        public String getDiscount() {
            return discount;
        }

        public String getRealPayMoney() {
            return realPayMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
