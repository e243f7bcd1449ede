// Stand-in for Android-PickerView's OptionsPickerView: a one-wheel option picker with OK/cancel.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * Bottom picker (layout pickerview_stub_options) with a title bar (cancel, title, OK) over one
 * wheel of options. OK hands the index of the option on the wheel to the listener, as options1
 * (option2 and options3 are always 0), then closes; cancel just closes.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private final WheelView wheel;
    private final TextView titleView;
    private final View submitButton;
    private OnOptionsSelectListener listener;
    private ArrayList<T> options;

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_stub_options, contentContainer);
        wheel = (WheelView) findViewById(R.id.options1);
        titleView = (TextView) findViewById(R.id.tvTitle);
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /** The options, shown by their toString(). The list is kept by reference. */
    public void setPicker(ArrayList<T> options) {
        this.options = options;
        wheel.setAdapter(new ArrayWheelAdapter<T>(options));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheel.setCyclic(cyclic);
    }

    /** Puts option {@code option1} on the wheel. */
    public void setSelectOptions(int option1) {
        wheel.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton && listener != null
                && options != null && !options.isEmpty()) {
            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0);
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
