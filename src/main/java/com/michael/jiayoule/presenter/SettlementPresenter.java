/*
 * Wraps the settlement view in a BasePresenter without making any requests; its ApiManager is
 * null.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.settlement.ISettlementView;

public class SettlementPresenter extends BasePresenter<ISettlementView> {
    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    public SettlementPresenter(ISettlementView view) {
        super(view);
    }
}
