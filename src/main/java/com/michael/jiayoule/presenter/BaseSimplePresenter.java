package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.IBaseView;

/**
 * Minimal presenter for views that need no API access.
 */
public class BaseSimplePresenter extends BasePresenter {
    public BaseSimplePresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
