/*
 * Loads, shows and deletes the user's saved addresses for the address-selection view. Each request
 * carries the application's token and runs its network call on the io scheduler. Results reach the
 * main thread through an APISubscriber bound to this presenter, and the subscription is handed to
 * addRxSubscription. Loading the list first fetches district data when the application has no
 * cached province list yet. Once that list is cached, later loads go straight to the address list.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.address.select.ISelectAddressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectAddressPresenter extends BasePresenter<ISelectAddressView> {
    /**
     * Null until the inject call in the constructor returns; every request method below reads it.
     */
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public SelectAddressPresenter(ISelectAddressView view) {
        super(view);
        // Injection runs after super(view), so apiManager is set only once construction has
        // finished.
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    public void deleteAddresses(final Set<String> ids) throws Exception{

        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        // The IDs are joined by putting a comma before each and then dropping the first character.
        // For example, {"7","9"} builds ",7,9" and sends "7,9", in the set's iteration order. An
        // empty set sends an empty string.
        StringBuffer sb = new StringBuffer();
        for(String id : ids) {
            sb.append(",").append(id);
        }
        String addressId = "";
        if(sb.length() > 0) {
            addressId = sb.substring(1);
        }
        map.put("adressId", addressId);
        Subscription subscription = apiManager.deleteAddress(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(this){
                    @Override
                    public void onNext(ResultResponse o) {
                        super.onNext(o);
                        // The IDs passed in are removed from the view only after the server
                        // replies successfully.
                        getView().removeItems(ids);
                    }
                });
        addRxSubscription(subscription);
    }

    public void loadAddressList() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", JiaYouLeApplication.get().getToken());
        Subscription subscription;
        // The province list is cached on the application. When it is absent, districts are loaded
        // and cached first, and the address request is chained in flatMap, so both requests share
        // one subscription.
        if(JiaYouLeApplication.get().getProvinceList() == null) {
            subscription = apiManager.loadDistricts().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<ResultResponse<LoadDistrictsResponseData>, Observable<ResultResponse<AddressListResponseData>>>() {
                        @Override
                        public Observable<ResultResponse<AddressListResponseData>> call(ResultResponse<LoadDistrictsResponseData> data) {
                            JiaYouLeApplication.get().setProvinceList(data.getData().getProvinceList());
                            return  apiManager.addressList(map);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APISubscriber<ResultResponse<AddressListResponseData>>(this) {
                        @Override
                        public void onNext(ResultResponse<AddressListResponseData> addressListResponse) {
                            super.onNext(addressListResponse);
                            loadAddressSuccessful(addressListResponse);
                        }
                    });
        } else {
            subscription = apiManager.addressList(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APISubscriber<ResultResponse<AddressListResponseData>>(this) {
                        @Override
                        public void onNext(ResultResponse<AddressListResponseData> addressListResponse) {
                            super.onNext(addressListResponse);
                            loadAddressSuccessful(addressListResponse);
                        }
                    });
        }
        addRxSubscription(subscription);
    }

    /**
     * Both loading paths end here, and the address list is passed to the view as received.
     */
    private void loadAddressSuccessful(ResultResponse<AddressListResponseData> addressListResponse) {
        AddressListResponseData data = addressListResponse.getData();
        List<AddressListResponseData.Address> addressList = data.getAddressList();

        getView().showAddressList(addressList);
    }
}
