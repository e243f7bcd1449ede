package com.michael.jiayoule.ui.widget.marquee;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be switched off, which MarqueeView does
 * while the items fit in the view.
 */
public class MarqueeLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public MarqueeLinearLayoutManager(Context context) {
        super(context);
        // The adapter is endless: measuring by laying out the items would never end, and
        // MarqueeView has a fixed height anyway.
        setAutoMeasureEnabled(false);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
