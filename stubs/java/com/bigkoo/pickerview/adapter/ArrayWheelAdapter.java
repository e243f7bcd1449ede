// Stand-in for Android-PickerView's ArrayWheelAdapter: a WheelAdapter over an ArrayList.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

/**
 * Wheel adapter backed by a list, kept by reference (later changes to the list show on the next
 * redraw of the wheel).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }
}
