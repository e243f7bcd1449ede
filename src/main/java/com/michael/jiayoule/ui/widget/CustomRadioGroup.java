package com.michael.jiayoule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that keeps the RadioButtons inside it, at any depth, mutually exclusive, the way
 * a RadioGroup does for its direct children. The buttons are collected once the layout is
 * inflated, and each gets this group as its OnCheckedChangeListener; a button whose listener is
 * replaced afterwards no longer takes part.
 */
public class CustomRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private CompoundButton checkedButton;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Set while other buttons are being unchecked, so their callbacks don't re-enter.
     */
    private boolean protectFromCheckedChange = false;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachRadioButtons(this);
    }

    /**
     * Hooks every RadioButton under the parent. The first checked one found stays checked and any
     * later checked one is unchecked.
     */
    private void attachRadioButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    if (checkedButton == null) {
                        checkedButton = radioButton;
                    } else {
                        radioButton.setChecked(false);
                    }
                }
                radioButton.setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                attachRadioButtons((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedButton != null && checkedButton != buttonView) {
            checkedButton.setChecked(false);
        }
        protectFromCheckedChange = false;
        checkedButton = buttonView;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, buttonView.getId());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        /**
         * @param checkedId the id of the RadioButton that became checked
         */
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }
}
