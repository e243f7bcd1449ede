/*
 * Form for creating or editing a delivery address. onCreate reads the mode from the intent,
 * prefills the form in update mode and attaches the save and district handlers. District codes
 * arrive through handleSelectDistrictEvent, and street and coordinates come from the
 * detailed-address screen through onActivityResult. The save handler validates every field before
 * passing the values to EditAddressPresenter, and the presenter reports success through
 * updateSuccessful, which returns RESULT_OK.
 */
package com.michael.jiayoule.ui.address.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.EditAddressPresenter;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.district.SelectDistrictActivity;
import com.michael.jiayoule.ui.utils.Utils;

import rx.functions.Action1;

public class EditAddressActivity extends ToolBarBaseActivity implements IEditAddressView {
    @InjectView(R.id.switchCompat)
    SwitchCompat switchCompat;
    @InjectView(R.id.receiverEditText)
    EditText receiverEditText;
    @InjectView(R.id.districtTextView)
    TextView districtTextView;
    @InjectView(R.id.streetTextView)
    TextView streetTextView;
    @InjectView(R.id.phoneEditText)
    EditText phoneEditText;
    @InjectView(R.id.saveTextView)
    TextView saveTextView;
    public static final String INTENT_PARAMETER_TYPE = "parameter_type";
    public static final String INTENT_PARAMETER_ADDRESS = "parameter_address";

    /**
     * Mode values read from INTENT_PARAMETER_TYPE; onCreate and the save handler treat any value
     * other than TYPE_CREATE as an update.
     */
    public static final int TYPE_UPDATE = 100;
    public static final int TYPE_CREATE = 101;
    private int type = TYPE_CREATE;
    /**
     * Province, city and county codes stay null until they are prefilled or chosen, and save
     * refuses while any of them is null.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Coordinates may stay null; they are sent to the presenter as they are.
     */
    private String longitude;
    private String latitude;


    private Action1 saveClickListener = new Action1() {
        @Override
        public void call(Object ob) {
            // Checks run in the order receiver, street, phone, then district, and stop at the
            // first failure, so only one error shows at a time.
            if (Utils.isEditTextEmpty(receiverEditText, EditAddressActivity.this, R.string.please_enter_receiver))
                return;
            if (Utils.isEditTextEmpty(streetTextView, EditAddressActivity.this, R.string.please_enter_address))
                return;
            if (Utils.isEditTextEmpty(phoneEditText, EditAddressActivity.this, R.string.please_enter_receiver_phone_number))
                return;
            if (provinceCode == null || cityCode == null || countyCode == null) {
                showSnackBarError(resources.getString(R.string.please_select_an_distrct));
                return;
            }
            try {
                if (type == TYPE_CREATE) {
                    // The default switch is sent as "1" when on and "0" when off.
                    getPresenter().createAddress(switchCompat.isChecked() ? "1" : "0",
                            receiverEditText.getText().toString(),
                            streetTextView.getText().toString(),
                            phoneEditText.getText().toString(),
                            provinceCode,
                            cityCode,
                            countyCode, longitude, latitude);
                } else {
                    // Update mode needs the Address extra; if it is missing, getAdressId throws on
                    // null and the catch below shows the error.
                    String addressId = ((AddressListResponseData.Address) getIntent().getSerializableExtra
                            (INTENT_PARAMETER_ADDRESS)).getAdressId();
                    getPresenter().updateAddress(switchCompat.isChecked() ? "1" : "0",
                            receiverEditText.getText().toString(),
                            streetTextView.getText().toString(),
                            phoneEditText.getText().toString(),
                            provinceCode,
                            cityCode,
                            countyCode, addressId, longitude, latitude);
                }
            } catch (Exception e) {
                // Any exception from reading the form or from the presenter call is shown as a
                // snackbar instead of crashing the screen.
                e.printStackTrace();
                showSnackBarError(e.getMessage());
            }
        }
    };

    private ThrottleClickListener districtListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {
            Intent intent = new Intent(EditAddressActivity.this, SelectDistrictActivity.class);
            // Started without a request code, so the choice does not come back through
            // onActivityResult; handleSelectDistrictEvent is what sets the codes.
            startActivity(intent);
        }
    };

    private void setViewCliCkListener() {
        setThrottleClickListener(saveTextView, saveClickListener);
        setThrottleClickListener(districtTextView, districtListener);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.edit_address;
    }

    @Override
    protected EditAddressPresenter createPresenter() {
        return new EditAddressPresenter(this);
    }


    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the screen opens in create mode; TYPE_UPDATE, or any other value, sets the
        // edit title and prefills the form from the Address extra.
        type = getIntent().getIntExtra(INTENT_PARAMETER_TYPE, TYPE_CREATE);
        if (type == TYPE_CREATE) {
            setToolBarTitle(R.string.add_address);
        } else {
            setToolBarTitle(R.string.edit_address);
            showAddressInfo();
        }
        setViewCliCkListener();
    }

    @Override
    public EditAddressPresenter getPresenter() {
        // Narrows the presenter made by createPresenter, so the cast holds only while
        // createPresenter returns an EditAddressPresenter.
        return (EditAddressPresenter) super.getPresenter();
    }

    public void showAddressInfo() {
        AddressListResponseData.Address address = (AddressListResponseData.Address) getIntent().getSerializableExtra
                (INTENT_PARAMETER_ADDRESS);
        receiverEditText.setText(address.getReceiverName());
        phoneEditText.setText(address.getPhoneNumber());
        streetTextView.setText(address.getDetailedAddress());
        latitude = address.getLatitude();
        longitude = address.getLongitude();
        String isDefault = address.getIsDefaultAdress();
        // Calling equals on "1" keeps a null flag from throwing, and the switch stays off for
        // anything but "1".
        switchCompat.setChecked("1".equals(isDefault));
        String districtString = com.michael.jiayoule.utils.Utils.convertDistrict(address.getDistrict());
        districtTextView.setText(districtString);

        // The district list must hold at least three codes, read as province at index 0, city at
        // index 1 and county at index 2.
        provinceCode = address.getDistrict().get(0);
        cityCode = address.getDistrict().get(1);
        countyCode = address.getDistrict().get(2);
    }

    @Override
    public void handleSelectDistrictEvent(SelectDistrictEvent event) {
        // Names are joined with single spaces, so Guangdong, Shenzhen and Nanshan give "Guangdong
        // Shenzhen Nanshan"; the new codes replace any prefilled ones.
        districtTextView.setText(event.getProvinceName() + " " + event.getCityName() + " " + event.getCountyName());
        provinceCode = event.getProvinceCode();
        cityCode = event.getCityCode();
        countyCode = event.getCountyCode();

    }

    @Override
    public void updateSuccessful() {
        // RESULT_OK is set before finish so a caller that started this screen for a result sees
        // success.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Identifies the detailed-address request in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DETAILED_ADDRESS = 100;

    /**
     * Extra keys expected in the result data from the detailed-address screen.
     */
    public static final String INTENT_PARAMETER_LONGITUDE = "longitude";
    public static final String INTENT_PARAMETER_DETAILED_ADDRESS = "detailed_address";
    public static final String INTENT_PARAMETER_LATITUDE = "latitude";


    public void selectDetailedAddress(View v) {
        Intent intent = new Intent(this, SelectDetailedAddressActivity.class);
        // The whole district text is passed as the city, for example "Guangdong Shenzhen Nanshan",
        // and it may be empty before a district is chosen.
        intent.putExtra(SelectDetailedAddressActivity.INTENT_PARAMETER_CITY, districtTextView.getText().toString());
        startActivityForResult(intent, REQUEST_CODE_SELECT_DETAILED_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and null data leave street and coordinates
        // untouched; on success, any missing extra becomes null.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_DETAILED_ADDRESS && data != null) {
            streetTextView.setText(data.getStringExtra(INTENT_PARAMETER_DETAILED_ADDRESS));
            latitude = data.getStringExtra(INTENT_PARAMETER_LATITUDE);
            longitude = data.getStringExtra(INTENT_PARAMETER_LONGITUDE);
        }
    }
}
