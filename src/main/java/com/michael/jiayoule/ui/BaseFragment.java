package com.michael.jiayoule.ui;

import android.support.v4.app.Fragment;

import com.michael.jiayoule.presenter.BasePresenter;

/**
 * A fragment driven by a presenter that the hosting activity creates and hands in through
 * setPresenter, usually before the fragment is shown.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * The hosting activity; null while the fragment is detached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
