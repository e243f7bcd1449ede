/*
 * Client-side error codes paired with localized messages. Negative codes are local failures, while
 * 1007 and 1008 share numbers with server codes in APIResponseCode. getMsgByCode maps a numeric
 * code back to its message.
 */
package com.michael.jiayoule.api.response;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;

public enum JiaYouLeError {
    UNKNOWN_ERROR(-1, R.string.unkown_error),
    PARSE_JSON_ERROR(-2, R.string.parse_json_error),
    NETWORK_ERROR(-3, R.string.network_error),
    TIMEOUT_ERROR(-4, R.string.time_out_error),
    DATA_EMPTY(-5, R.string.data_empty),
    DENSITY_IS_ZERO(-6, R.string.density_is_zero),
    DISCOUNT_EMPTY(-7, R.string.discount_is_empty),
    PRODUCT_DETAIL_EMPTY(-8, R.string.product_detail_empty),

    NO_DATA(1007, R.string.no_data),
    INVALID_PRODUCT_ID(1008, R.string.invalid_product_id)
    ;
    private String msg;
    private int code;

    private JiaYouLeError(int code, int errId) {
        // Each message is looked up from the application's resources when the enum class first
        // initialises, so the first use needs JiaYouLeApplication.get() to return the app.
        this.msg = JiaYouLeApplication.get().getResources().getString(errId);
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan in declaration order where the first match wins. An unlisted code such as 42
     * falls back to the UNKNOWN_ERROR message.
     */
    public static String getMsgByCode(int code) {
        JiaYouLeError[] errors = JiaYouLeError.values();
        for (JiaYouLeError error : errors) {
            if (error.getCode() == code) return error.getMsg();
        }

        return JiaYouLeError.UNKNOWN_ERROR.getMsg();
    }
}
