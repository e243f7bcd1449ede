/*
 * Lets the checked state of a CheckBox be changed with or without notifying the change listener.
 * The listener given to setOnCheckedChangeListener is only stored here. It reaches the CheckBox
 * itself when setChecked runs, which first attaches either that stored listener or null and then
 * changes the state.
 */
package com.michael.jiayoule.ui.main.fragment.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 支持setChecked的切换
 */

public class CustomCheckBox extends CheckBox {

    private static final String TAG = CustomCheckBox.class.toString();
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setOnCheckedChangeListener(onCheckedChangeListener);
        super.setChecked(checked);
    }

    /**
     * @param broadcasting 是否需要广播状态
     */
    public void setChecked(boolean checked, boolean broadcasting) {
        if (broadcasting) {
            if (onCheckedChangeListener == null) {
                Log.i(TAG, "onCheckedChangeListener is null");
            }
            super.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            // Detaching before the change keeps this call silent, and the next one-argument
            // setChecked attaches the stored listener again.
            super.setOnCheckedChangeListener(null);
        }
        super.setChecked(checked);
    }


    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The listener is not handed to super here, so it first takes effect on the next
        // setChecked call.
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
