/*
 * Result codes the server puts in resultCode. Only SUCCESS (1) counts as success in
 * ResultResponse.isSuccess and GsonResponseBodyConverter; every other listed code is a failure in
 * the 1000–1009 range.
 */
package com.michael.jiayoule.api.response;

public enum APIResponseCode {
    SUCCESS(1),

    INVALID_TOKEN(1000),
    PARAMETER_WRONG(1001),
    SENT_CAPTCHA_WRONG(1002),
    CAPTCHA_EXPIRED_OR_WRONG(1003),
    PHONE_NUMBER_HAS_BEEN_SIGNED_UP(1004),
    DATABASE_WRONG(1005),
    ACCOUNT_OR_PASSWORD_WRONG(1006),
    PRODUCT_NOT_EXIST(1007),
    PRODUCT_UNIT_WRONG(1008),
    PHONE_UNIQUE_CODE_WRONG(1009);

    private int code;

    private APIResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
