/*
 * Ties an IPayView to BasePresenter without making any requests; getApiManager returns null
 * because no manager is injected here.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.pay.IPayView;

public class PayPresenter extends BasePresenter<IPayView> {
    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    public PayPresenter(IPayView iPayView) {
        super(iPayView);
    }
}
