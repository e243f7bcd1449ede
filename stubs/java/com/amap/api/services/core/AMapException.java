// Stand-in for the AMap search SDK's AMapException: a checked exception carrying a message.
package com.amap.api.services.core;

/** A checked exception with an error message. */
public class AMapException extends Exception {
    private static final long serialVersionUID = 1L;

    public AMapException(String message) {
        super(message);
    }
}
