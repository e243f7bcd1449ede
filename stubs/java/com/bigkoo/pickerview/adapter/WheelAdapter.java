// Stand-in for Android-PickerView's WheelAdapter: the data source a WheelView draws from.
package com.bigkoo.pickerview.adapter;

/**
 * Supplies the items of a {@link com.bigkoo.pickerview.lib.WheelView}. The wheel shows each item's
 * {@code toString()}.
 */
public interface WheelAdapter<T> {
    /** Number of items on the wheel. */
    int getItemsCount();

    /** The item at {@code index}, 0 &lt;= index &lt; getItemsCount(). */
    T getItem(int index);
}
