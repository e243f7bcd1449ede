/*
 * A presenter for the refuel-record view. At construction it builds a DataProviderComponent from
 * the application's app component and injects itself. It declares no injectable field and returns
 * null for its ApiManager.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.product.record.IRefuelRecordView;

public class RefuelRecordPresenter extends BasePresenter<IRefuelRecordView> {


    public RefuelRecordPresenter(IRefuelRecordView view) {
        super(view);
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    @Override
    protected ApiManager getApiManager() {
        return null;
    }
}
