package com.michael.jiayoule.api.exception;

import com.michael.jiayoule.api.response.JiaYouLeError;

/**
 * A reply the server or the client rejected, with its code and message. It is created without a
 * cause on purpose: APISubscriber walks the cause chain and expects RxJava's OnNextValue to be the
 * only cause appended to it.
 */
public class ResultException extends RuntimeException {

    private final int errCode;

    public ResultException(JiaYouLeError error) {
        this(error.getCode(), error.getMsg());
    }

    public ResultException(int code, String msg) {
        super(msg);
        this.errCode = code;
    }

    public int getErrCode() {
        return errCode;
    }
}
