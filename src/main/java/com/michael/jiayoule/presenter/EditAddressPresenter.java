/*
 * Sends new or changed delivery addresses to the server and passes district selections on to the
 * edit-address view. The constructor injects apiManager through a Dagger component built on the
 * application component, then registers this presenter for SelectDistrictEvent.
 * handleSelectDistrictEvent hands each event straight to the view, and
 * resubscribeSelectDistrictEvent registers the presenter again. createAddress and updateAddress
 * each build a request map and run the call on the io scheduler. They get the result back on the
 * Android main thread, where they show a message and tell the view the update succeeded.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.ui.address.edit.IEditAddressView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAddressPresenter extends BasePresenter<IEditAddressView> implements SelectDistrictEvent.EventHandler {
    
	@Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return this.apiManager;
    }

    private AddressListResponseData.Address mAddress;
    
    public EditAddressPresenter(IEditAddressView view) {
        super(view);
        // apiManager stays null until inject(this) assigns it, so no request method may run before
        // this line has completed.
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);
        subscribeSelectDistrictEvent();
    }

    public void createAddress(String defaultAddress, String receiver, String addressInfo, String phoneNum, String provinceCode,
    		                  String cityCode, String countyCode, String longitude, String latitude) throws Exception{
        // The keys are the server's field names, so countyCode goes under area and addressInfo
        // under street; the token is read from the application on each call.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", JiaYouLeApplication.get().getToken());
        map.put("area", countyCode);
        map.put("city", cityCode);
        map.put("default", defaultAddress);
        map.put("name", receiver);
        map.put("province", provinceCode);
        map.put("street", addressInfo);
        map.put("tel", phoneNum);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
    	Subscription subscription = apiManager.addAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(this){
					@Override
					public void onNext(ResultResponse response) {
						// super.onNext runs the shared APISubscriber handling first; after it, the
						// success string is shown through showSnackBarError and the view gets
						// updateSuccessful.
						super.onNext(response);
                		EditAddressPresenter.this.getView().showSnackBarError(EditAddressPresenter.this.resources.getString(R.string.add_address_successful));
						EditAddressPresenter.this.getView().updateSuccessful();
					}                    
                });
        // The subscription is handed to the base presenter through addRxSubscription rather than
        // kept in a field here.
        addRxSubscription(subscription);
    }
    
    public void updateAddress(String defaultAddress, String receiver, String addressInfo, String phoneNum, String provinceCode, 
    		                  String cityCode, String countyCode, String addressId, String longitude, String latitude) throws Exception{
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", JiaYouLeApplication.get().getToken());
        map.put("area", countyCode);
        map.put("city", cityCode);
        map.put("default", defaultAddress);
        map.put("name", receiver);
        map.put("province", provinceCode);
        map.put("street", addressInfo);
        map.put("tel", phoneNum);
        // This is the same map as createAddress, with the address id added under its own key.
        map.put("adressId", addressId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
    	Subscription subscription = apiManager.updateAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(this){
					@Override
					public void onNext(ResultResponse response) {
						super.onNext(response);
                		EditAddressPresenter.this.getView().showSnackBarError(EditAddressPresenter.this.resources.getString(R.string.update_address_successful));
						EditAddressPresenter.this.getView().updateSuccessful();
					}                    
                });
        addRxSubscription(subscription);
    }
    
	@Override
	public void handleSelectDistrictEvent(SelectDistrictEvent event) {
    	getView().handleSelectDistrictEvent(event);
	}

	@Override
	public void resubscribeSelectDistrictEvent() {
    	this.subscribeSelectDistrictEvent();
	}
	
    /**
     * Registers a new SelectDistrictEvent whose handler is this presenter; it is called from the
     * constructor and again from resubscribeSelectDistrictEvent.
     */
    private void subscribeSelectDistrictEvent() {
    	this.subscribeEvent(new SelectDistrictEvent().setEventHandler(this));
    }
}
