/*
 * Maps each order state to a status code string and a display label, and picks which labels to
 * show for a user's role.
 */
package com.michael.jiayoule.application;

import android.text.TextUtils;

public enum OrderStatus {
    ORDER_STATUS_UNPAID("1", "待付款"),
    ORDER_STATUS_DAI_JIE_DAN("2", "待接单"),
    ORDER_STATUS_UNRECEIVED("3", "待收货"),
    ORDER_STATUS_DELIVERING("3", "配送中"),
    ORDER_STATUS_UNVERIFIED("4", "待核准"),
    ORDER_STATUS_COMPLETED("5", "已完成"),
    ORDER_STATUS_UNCOMMENTED("6", "待评价"),
    ORDER_STATUS_CANCELED("7", "已取消"),
    ORDER_STATUS_PAID("8", "已付款"),
    ORDER_STATUS_ALL("9", "全部订单");

    private String status;
    private String name;

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    OrderStatus(String status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * Returns display labels, not codes. Buyer roles "1" and "3" get the PAID, DELIVERING,
     * UNVERIFIED and COMPLETED labels; seller roles "2" and "4" get DAI_JIE_DAN in place of PAID.
     * Any other role gives an empty array.
     */
    public static String[] getOrderStatusByRole(String role) {

        // Catches both null and "" before equals is called, which would throw on null.
        if (TextUtils.isEmpty(role)) {
            return new String[]{};
        }

        if (role.equals(JiaYouLeConstants.ROLE_BUYER_DRIVER)||role.equals(JiaYouLeConstants.ROLE_BUYER_BOSS)) {
            return new String[]{ORDER_STATUS_PAID.getName(), ORDER_STATUS_DELIVERING.getName(), ORDER_STATUS_UNVERIFIED.getName()
                    , ORDER_STATUS_COMPLETED.getName()};
        }
        if (role.equals(JiaYouLeConstants.ROLE_SALER_DRIVER)||role.equals(JiaYouLeConstants.ROLE_SALER_BOSS)) {
            return new String[]{ORDER_STATUS_DAI_JIE_DAN.getName(), ORDER_STATUS_DELIVERING.getName(), ORDER_STATUS_UNVERIFIED.getName()
                    , ORDER_STATUS_COMPLETED.getName()};
        }

        return new String[]{};
    }

}
