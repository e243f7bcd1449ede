// Stand-in for the AMap Location SDK's AMapLocation: one position fix (latitude, longitude), or a failed attempt.
package com.amap.api.location;

/** A position fix in degrees; a failed attempt has a nonzero error code and 0, 0. */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public AMapLocation(double latitude, double longitude, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
