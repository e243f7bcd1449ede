// Stand-in for the AMap Location SDK's AMapLocationListener: receives position fixes.
package com.amap.api.location;

/** Called on the main thread with each position fix. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
