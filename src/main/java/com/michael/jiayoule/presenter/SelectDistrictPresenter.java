/*
 * Loads the province and district data for the district-selection view and shares it through the
 * application. loadDistrict fetches the data on the io scheduler. On the main thread it stores the
 * province list with setProvinceList, then shows it. That stored list is the cache
 * SelectAddressPresenter checks before deciding whether to load districts itself.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.district.ISelectDistrictView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectDistrictPresenter extends BasePresenter<ISelectDistrictView> {

    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public SelectDistrictPresenter(ISelectDistrictView view) {
        super(view);
        // apiManager is set by this inject call, so loadDistrict can be used only after
        // construction returns.
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    public void loadDistrict() {
        Subscription subscription = apiManager.loadDistricts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<LoadDistrictsResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<LoadDistrictsResponseData> loadDistrictsResponse) {
                        // A response with null data neither updates the cached list nor shows
                        // anything on the view.
                        if (loadDistrictsResponse.getData() != null) {
                            JiaYouLeApplication.get().setProvinceList(loadDistrictsResponse.getData().getProvinceList());
                            getView().showDistricts(loadDistrictsResponse.getData().getProvinceList());
                        }
                    }
                });
        addRxSubscription(subscription);
    }
}
