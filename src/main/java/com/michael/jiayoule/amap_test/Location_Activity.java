/*
 * Shows a test screen where each successful location fix appends one latitude and longitude line
 * to a text view. The location client is built and started in onCreate, after the superclass has
 * run, and released in onDestroy.
 */
package com.michael.jiayoule.amap_test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.BaseSimplePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

/**
 * 定位测试: starts the location client with its default options and lists every fix it reports.
 */
public class Location_Activity extends ToolBarBaseActivity {
    private TextView locationTextView;
    private AMapLocationClient locationClient;

    /**
     * Fixes that arrive as null or with a nonzero error code are dropped without any output, so
     * the text grows by exactly one line per accepted fix.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null && loc.getErrorCode() == 0) {
                locationTextView.append(getString(R.string.location_test_fix, loc.getLatitude(), loc.getLongitude()));
                locationTextView.append("\n");
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.location_test;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BaseSimplePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.location_test);
        locationTextView = (TextView) findViewById(R.id.locationTestTextView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = new AMapLocationClient(getApplicationContext());
        // A freshly constructed AMapLocationClientOption keeps the SDK's default settings.
        locationClient.setLocationOption(new AMapLocationClientOption());
        // The listener is attached before startLocation, so fixes reported right after the start
        // reach it.
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the client and then nulling the field makes a repeated onDestroy do nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
