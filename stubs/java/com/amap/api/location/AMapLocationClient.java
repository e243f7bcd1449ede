// Stand-in for the AMap Location SDK's AMapLocationClient: reports the position fix the host has set, as a phone's GPS would.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the host's current fix (set with {@link #setHostFix}) to its listener on the main thread:
 * once when started, then again every interval of its option unless the option says to locate
 * once. While no fix is set nothing is reported (it keeps checking, at least once a second).
 * {@link #onDestroy()} stops it.
 */
public class AMapLocationClient {
    private static final long NO_FIX_RETRY_MILLIS = 1000;

    private static volatile AMapLocation hostFix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            AMapLocation fix = hostFix;
            long interval = Math.max(1, option.getInterval());
            if (fix == null) {
                handler.postDelayed(this, Math.min(interval, NO_FIX_RETRY_MILLIS));
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(fix.getLatitude(), fix.getLongitude(), fix.getErrorCode()));
            }
            if (option.isOnceLocation()) {
                running = false;
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    /**
     * The device's current position, as its GPS would report it (called by the host: a test or the
     * start script). Running clients report it at their next check.
     */
    public static void setHostFix(double latitude, double longitude) {
        hostFix = new AMapLocation(latitude, longitude);
    }

    /** The device can't locate (e.g. 12, no permission): clients report failed attempts with this code. */
    public static void setHostFailure(int errorCode) {
        hostFix = new AMapLocation(0, 0, errorCode);
    }

    /** Forgets the host's fix: clients report nothing until a new one is set. */
    public static void clearHostFix() {
        hostFix = null;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts reporting: the first check runs on the main thread as soon as it is free. */
    public void startLocation() {
        handler.removeCallbacks(tick);
        running = true;
        handler.post(tick);
    }

    /** Stops reporting for good. */
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(tick);
        listener = null;
    }
}
