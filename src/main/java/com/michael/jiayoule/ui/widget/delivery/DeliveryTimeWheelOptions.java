package com.michael.jiayoule.ui.widget.delivery;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.michael.jiayoule.R;

import java.util.ArrayList;

/**
 * Two independent wheels, options1 over a list of T and options2 over a list of V. Turning one
 * wheel does not change the other.
 */
public class DeliveryTimeWheelOptions<T, V> {
    private WheelView wvOption1;
    private WheelView wvOption2;

    /**
     * @param optionsPickerView the view holding the WheelViews options1 and options2
     */
    public DeliveryTimeWheelOptions(View optionsPickerView) {
        wvOption1 = (WheelView) optionsPickerView.findViewById(R.id.options1);
        wvOption2 = (WheelView) optionsPickerView.findViewById(R.id.options2);
    }

    /**
     * The size arrives in pixels; WheelView takes sp, so it is converted with the scaled density.
     */
    public void setTextSize(int px) {
        float sp = px / wvOption1.getContext().getResources().getDisplayMetrics().scaledDensity;
        wvOption1.setTextSize(sp);
        wvOption2.setTextSize(sp);
    }

    /**
     * Both wheels start at their first item and do not wrap around.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<V> options2Items) {
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wvOption1.setCyclic(false);
        wvOption1.setCurrentItem(0);
        wvOption2.setAdapter(new ArrayWheelAdapter<V>(options2Items));
        wvOption2.setCyclic(false);
        wvOption2.setCurrentItem(0);
    }

    public void setCurrentItems(int option1, int option2) {
        wvOption1.setCurrentItem(option1);
        wvOption2.setCurrentItem(option2);
    }

    /**
     * @return index 0 is the position of the first wheel, index 1 that of the second
     */
    public int[] getCurrentItems() {
        return new int[]{wvOption1.getCurrentItem(), wvOption2.getCurrentItem()};
    }
}
