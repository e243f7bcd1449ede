package com.michael.jiayoule.ui;

import com.michael.jiayoule.presenter.BasePresenter;

/**
 * A page of a tabbed pager that knows its own position and is told when its tab is selected or
 * when a pull-to-refresh it started has finished. Both callbacks do nothing here.
 */
public abstract class SelectableFragment<P extends BasePresenter> extends BaseFragment<P> {

    private int position;

    /**
     * Pages are created by reflection (MainActivity), so subclasses need a public no-arg
     * constructor too.
     */
    public SelectableFragment() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onSelected(boolean isSelected) {
    }

    public void onPullToRefreshCompleted() {
    }
}
