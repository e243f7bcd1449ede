/*
 * Collects one typed address line and returns it through setResult. The caller reads the returned
 * extras under EditAddressActivity's key names.
 */
package com.michael.jiayoule.ui.address.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.BaseSimplePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.utils.Utils;

import rx.functions.Action1;

/**
 * The user types the street address for the district given in the "city" extra. OK returns it
 * together with the app's last location fix as the coordinates (empty strings when there is no
 * fix yet).
 */
public class SelectDetailedAddressActivity extends ToolBarBaseActivity {
    /**
     * Extra key for the district text that the caller passes in for display.
     */
    public static final String INTENT_PARAMETER_CITY = "city";

    private TextView cityTextView;
    private EditText addressEditText;
    private View okBtn;

    @Override
    protected int getContentViewLayout() {
        return R.layout.select_detailed_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BaseSimplePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.select_detailed_address);
        cityTextView = (TextView) findViewById(R.id.detailedAddressCityTextView);
        addressEditText = (EditText) findViewById(R.id.detailedAddressEditText);
        okBtn = findViewById(R.id.detailedAddressOkBtn);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, getStringExtra returns null and the text view shows nothing.
        cityTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_CITY));
        setThrottleClickListener(okBtn, okClickListener);
    }

    private Action1 okClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // An empty address shows a tip and keeps the screen open.
            if (Utils.isEditTextEmpty(addressEditText, SelectDetailedAddressActivity.this, R.string.please_enter_address)) {
                return;
            }
            // The soft keyboard is hidden before the screen closes.
            hideSoftKeyboard();
            Intent intent = new Intent();
            intent.putExtra(EditAddressActivity.INTENT_PARAMETER_DETAILED_ADDRESS, addressEditText.getText().toString());
            intent.putExtra(EditAddressActivity.INTENT_PARAMETER_LATITUDE, emptyIfNull(JiaYouLeApplication.get().getLatitude()));
            intent.putExtra(EditAddressActivity.INTENT_PARAMETER_LONGITUDE, emptyIfNull(JiaYouLeApplication.get().getLongitude()));
            // RESULT_OK is set only on this path; leaving the screen any other way keeps Android's
            // default RESULT_CANCELED.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Keeps the returned coordinate extras non-null. Before the first fix, both extras are "".
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
