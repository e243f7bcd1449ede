/*
 * RxJava action that shows the picker view passed at construction each time it is called; the
 * emitted value is ignored.
 */
package com.michael.jiayoule.listener;

import com.bigkoo.pickerview.view.BasePickerView;

import rx.functions.Action1;

public class OptionPickerAction implements Action1<Void> {
    private BasePickerView pickerView;

    public OptionPickerAction(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void call(Void aVoid) {
        pickerView.show();
    }
}
