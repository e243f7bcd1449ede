// Stand-in for the AMap Location SDK's AMapLocation: one position fix (latitude, longitude).
package com.amap.api.location;

/** A position fix in degrees. */
public class AMapLocation {
    private final double latitude;
    private final double longitude;

    public AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
