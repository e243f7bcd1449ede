/*
 * Adapts the platform checked-change callback so that one abstract handler receives the button,
 * its new state and a value fixed at construction.
 */
package com.michael.jiayoule.listener;

import android.widget.CompoundButton;

public abstract class CustomCheckedChangedListener<T> implements CompoundButton.OnCheckedChangeListener {
    private T t;

    public CustomCheckedChangedListener(T t) {
        this.t = t;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onCheckedChanged(buttonView, isChecked, t);
    }

    public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked, T t);
}
