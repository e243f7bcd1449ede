package com.michael.jiayoule.ui.order;

/**
 * Order list categories; ALL covers every order whatever its state.
 */
public enum OrderCategory {
    UNPAID,              // 待付款
    WAIT_TO_DELIVER,     // 待发货
    WAIT_TO_RECEIVE,     // 待收货
    WAIT_TO_SETTLE,      // 待结算
    ALL                  // 全部
}
