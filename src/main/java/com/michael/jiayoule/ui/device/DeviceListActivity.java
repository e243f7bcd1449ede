/*
 * A screen that lists devices and lets the user add new ones and delete checked ones. onCreate
 * wires the add button and a toolbar edit/delete toggle, then asks the presenter for the list. The
 * presenter answers through showDeviceList, createDeviceView, createDeviceSuccessful and
 * deleteDeviceView. The toggle's label also serves as the mode flag. The container holds pairs of
 * views: each device row is followed by a one-pixel separator.
 */
package com.michael.jiayoule.ui.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.listener.CustomCheckedChangedListener;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.DeviceListPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.main.fragment.cart.widget.CustomCheckBox;
import com.michael.jiayoule.ui.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class DeviceListActivity extends ToolBarBaseActivity implements IDeviceListView {

    @InjectView(R.id.nameTextView)
    TextView nameTextView;
    @InjectView(R.id.devicePlateTextView)
    TextView carPlateTextView;
    @InjectView(R.id.capacityTextView)
    TextView capacityTextView;
    @InjectView(R.id.addBtn)
    Button addBtn;
    @InjectView(R.id.deviceListContainer)
    LinearLayout deviceListContainer;

    private TextView editTextView;

    private LayoutInflater inflater;

    /**
     * Device ids whose check boxes are checked, which the delete click sends to the presenter.
     * Both sets are emptied when the list is rebuilt.
     */
    private Set<String> removingIds = new HashSet<>();
    private Set<CustomCheckBox> checkBoxes = new HashSet<>();

    /**
     * Validates the fields in order, passing each check its own prompt. The first field that
     * reports empty ends the click before the presenter is called.
     */
    private Action1<Void> addBtnClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            if (Utils.isEditTextEmpty(nameTextView, DeviceListActivity.this, R.string.please_enter_device_name)) {
                return;
            }
            String name = nameTextView.getText().toString();
            if (Utils.isEditTextEmpty(carPlateTextView, DeviceListActivity.this, R.string.please_enter_device_car_plate)) {
                return;
            }
            String carPlate = carPlateTextView.getText().toString();

            if (Utils.isEditTextEmpty(capacityTextView, DeviceListActivity.this, R.string.please_enter_device_car_capacity)) {
                return;
            }
            String capacity = capacityTextView.getText().toString();
            // Any exception from the presenter is shown in the top snackbar, and the fields keep
            // their text.
            try {
                getPresenter().createDevice(name, carPlate, capacity);
            } catch (Exception e) {
                e.printStackTrace();
                showTopSnackBarError(e.getMessage());
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.device_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceListPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = getLayoutInflater();

        setViewCliCkListener();

        // Inflated with actionLayout as the parent for its layout params but not attached; it is
        // added below.
        editTextView = (TextView) inflater.inflate(R.layout.title_edit_textview, actionLayout, false);
        setThrottleClickListener(editTextView, new ThrottleClickListener<TextView>(editTextView) {
            @Override
            public void onClick(TextView editTextView) {
                String text = editTextView.getText().toString();
                // The first click shows the check boxes and switches the label to delete. The next
                // click sends the checked ids, then goes back to edit and hides the boxes. If
                // deleteDevices throws, the label stays delete and the boxes stay visible.
                if (text.equals(resources.getString(R.string.edit))) {
                    showCheckBoxes(View.VISIBLE);
                    editTextView.setText(R.string.delete);
                } else {
                    try {
                        getPresenter().deleteDevices(removingIds);
                        editTextView.setText(R.string.edit);
                        showCheckBoxes(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSnackBarError(e.getMessage());
                    }
                }
            }
        });
        actionLayout.addView(editTextView);
        // Must run after editTextView exists, because createDeviceView reads its label.
        getPresenter().showDeviceList();
    }

    private void showCheckBoxes(int visibility) {
        for (CustomCheckBox checkBox : checkBoxes) {
            checkBox.setVisibility(visibility);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.device_list);
    }

    private void setViewCliCkListener() {
        setThrottleClickListener(addBtn, addBtnClickListener);
    }

    @Override
    public void showDeviceList(List<DeviceListResponseData.Device> deviceList) {
        try {
            // Clearing the check boxes and ids with the views keeps the sets matched to the rows
            // on screen, so a rebuilt list starts with nothing checked.
            deviceListContainer.removeAllViews();
            checkBoxes.clear();
            removingIds.clear();
            for (DeviceListResponseData.Device device : deviceList) {
                createDeviceView(device.getDeviceId(), device.getDevicePlate(), device.getBrand(), device.getTankCapacity());
            }
        } catch (Exception e) {
            showSnackBarError(e.getMessage());
        }
    }

    @Override
    public void createDeviceSuccessful() {
        // Empties the inputs after a successful create, so the next add starts blank.
        nameTextView.setText("");
        carPlateTextView.setText("");
        capacityTextView.setText("");
    }

    @Override
    public void createDeviceView(String deviceId, String devicePlate, String brand, String capacity) {
        View view = inflater.inflate(R.layout.device_list_item, deviceListContainer, false);
        // deleteDeviceView finds rows by comparing this tag with the ids it is given.
        view.setTag(deviceId);
        ((TextView) view.findViewById(R.id.nameTextView)).setText(brand);
        ((TextView) view.findViewById(R.id.devicePlateTextView)).setText(devicePlate);
        ((TextView) view.findViewById(R.id.capacityTextView)).setText(capacity + " 升");
        // Each row inflates its own check box from the stub before the box is looked up by id.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_check_box);
        viewStub.inflate();
        CustomCheckBox checkBox = (CustomCheckBox) view.findViewById(R.id.checkBox);

        checkBoxes.add(checkBox);
        // Matches the new box to the current mode, so a row added while deleting shows its box at
        // once.
        if (editTextView.getText().toString().equals(resources.getString(R.string.delete))) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
        }

        // The listener carries this row's id, so checking and unchecking adds and removes exactly
        // that id.
        checkBox.setOnCheckedChangeListener(new CustomCheckedChangedListener<String>(deviceId) {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, String id) {
                if (isChecked) {
                    removingIds.add(id);
                } else {
                    removingIds.remove(id);
                }
            }
        });
        // The row goes to index 0 and its separator to index 1. Newer rows come first: adding A
        // and then B gives B, separator, A, separator. showDeviceList therefore shows its list in
        // reverse order.
        deviceListContainer.addView(view, 0);
        View separateLine = new View(this);
        separateLine.setBackgroundColor(getResources().getColor(R.color.jiayoule_separate_line_color));
        deviceListContainer.addView(separateLine, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void deleteDeviceView(Set<String> ids) {
        // Matches are collected first and removed afterwards, because removing while indexing
        // would shift the later children.
        int count = deviceListContainer.getChildCount();
        List<View> childList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = deviceListContainer.getChildAt(i);
            Object tag = child.getTag();
            if (ids.contains(tag)) {
                childList.add(child);
                // The row's separator follows it.
                childList.add(deviceListContainer.getChildAt(i + 1));
            }
        }
        for (View child : childList) {
            deviceListContainer.removeView(child);
        }
    }

    @Override
    public DeviceListPresenter getPresenter() {
        // The presenter built in createPresenter is a DeviceListPresenter, so the cast holds.
        return (DeviceListPresenter) super.getPresenter();
    }
}
