/*
 * Takes four coordinate strings from the intent extras and formats each pair into a text view
 * through a two-argument string resource. The text views are found in initViews. onCreate uses
 * them right after super.onCreate, so that call must already have run initViews, or they would be
 * null.
 */
package com.michael.jiayoule.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.BaseSimplePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

/**
 * Shows where a delivery starts (the device's last position) and where it ends (the order's
 * position), as coordinates. All four arrive as String extras; a missing one shows empty.
 */
public class DriveRouteActivity extends ToolBarBaseActivity {
    /**
     * Callers must put these extras as Strings. getStringExtra returns null for a missing key or a
     * value of another type, and that value is then shown empty.
     */
    public static final String INTENT_PARAMETER_START_LATITUDE = "startLatitude";
    public static final String INTENT_PARAMETER_START_LONGITUDE = "startLongitude";
    public static final String INTENT_PARAMETER_END_LATITUDE = "endLatitude";
    public static final String INTENT_PARAMETER_END_LONGITUDE = "endLongitude";

    private TextView startTextView;
    private TextView endTextView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.drive_route;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BaseSimplePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.drive_route);
        startTextView = (TextView) findViewById(R.id.routeStartTextView);
        endTextView = (TextView) findViewById(R.id.routeEndTextView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTextView.setText(getString(R.string.drive_route_start,
                getExtra(INTENT_PARAMETER_START_LATITUDE), getExtra(INTENT_PARAMETER_START_LONGITUDE)));
        endTextView.setText(getString(R.string.drive_route_end,
                getExtra(INTENT_PARAMETER_END_LATITUDE), getExtra(INTENT_PARAMETER_END_LONGITUDE)));
    }

    private String getExtra(String name) {
        String value = getIntent().getStringExtra(name);
        // Turning null into an empty string keeps the word "null" out of the formatted text.
        return value == null ? "" : value;
    }
}
