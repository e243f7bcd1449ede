package com.michael.jiayoule.api.exception;

/**
 * A failed call as APISubscriber reports it: the original throwable as cause, an error code (an
 * HTTP status, a server resultCode or a JiaYouLeError code) and the text to show the user.
 */
public class ApiException extends Exception {

    private final int code;

    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
