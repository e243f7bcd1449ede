/*
 * A two-column option picker dialog built on BasePickerView. The constructor inflates the layout
 * into the base content container, tags and wires the submit and cancel buttons, and hands the
 * options picker view to DeliveryTimeWheelOptions with a text size taken from resources. Callers
 * pass both lists with setPicker, may preselect indices with setSelectOptions, and register a
 * listener. On submit, the wheel's current indices are looked up in the stored lists, both items
 * go to the listener, and the dialog is dismissed.
 */
package com.michael.jiayoule.ui.widget.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.michael.jiayoule.R;

import java.util.ArrayList;

public class DeliveryTimePickerView<T, V> extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit;
    private View btnCancel;
    private TextView tvTitle;
    /**
     * Owns the two wheels; the view reads selected indices from it, not items.
     */
    private DeliveryTimeWheelOptions<T, V> wheelOptions;
    private OnOptionsSelectListener<T, V> optionsSelectListener;
    /**
     * References kept by setPicker so onClick can turn wheel indices back into items; they must be
     * set before a submit reaches a listener.
     */
    private ArrayList<T> optionsItems1;
    private ArrayList<V> optionsItems2;

    public DeliveryTimePickerView(Context context) {
        super(context);
        // The layout goes into the base class's contentContainer, so the findViewById calls below
        // search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.pickerview_delivery_time, contentContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        View optionsPicker = findViewById(R.id.optionspicker);
        int wheelTextSize = context.getResources().getDimensionPixelSize(R.dimen.delivery_time_option_picker_wheel_text_size);
        wheelOptions = new DeliveryTimeWheelOptions<>(optionsPicker);
        wheelOptions.setTextSize(wheelTextSize);
    }

    public void setPicker(ArrayList<T> optionsItems1, ArrayList<V> optionsItems2) {
        this.optionsItems1 = optionsItems1;
        this.optionsItems2 = optionsItems2;

        wheelOptions.setPicker(optionsItems1, optionsItems2);
    }

    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2);
    }

    @Override
    public void onClick(View v) {
        // The tags set in the constructor tell the two buttons apart; any tag other than the
        // cancel one is treated as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                // Index 0 belongs to the first list and index 1 to the second. For example,
                // indices {2, 0} deliver optionsItems1.get(2) and optionsItems2.get(0).
                optionsSelectListener.onOptionsSelect(optionsItems1.get(optionsCurrentItems[0]), optionsItems2.get(optionsCurrentItems[1]));
            }
            dismiss();
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener<T, V> optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnOptionsSelectListener<T, V> {
        void onOptionsSelect(T option1, V option2);
    }
}
