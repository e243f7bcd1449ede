/*
 * Callback that receives a new list of strings; MarqueeView implements it to recheck scrolling.
 */
package com.michael.jiayoule.ui.widget.marquee;

import java.util.List;

public interface OnDataChangedListener {
    void onDataChanged(List<String> data);
}
