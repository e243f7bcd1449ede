/*
 * Payment methods, each with an integer code and a display label.
 */
package com.michael.jiayoule.utils;

public enum PayType {
    PAY_TYPE_ALIPAY(0, "支付宝支付"),
    PAY_TYPE_WECHAT(1, "微信支付"),
    PAY_TYPE_UNION_PAY(2, "银联在线支付");

    private int code;
    private String text;

    private PayType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Compares labels exactly. It returns -1 when nothing matches, including for null, because
     * equals(null) is false.
     */
    public static int getCodeByText(String text) {
        for (PayType tmp : values()) {
            if (tmp.getText().equals(text)) {
                return tmp.getCode();
            }
        }

        return -1;
    }
}
