/*
 * Presenter for the device list screen: it creates devices, loads the list and deletes selected
 * devices through the injected ApiManager. Each request carries the signed-in token, runs on the
 * IO scheduler, delivers its result on the main thread and is tracked so that detachView can stop
 * it. Successful results go straight to view methods that add, show or remove device entries.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.AddDeviceResponseData;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.device.IDeviceListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceListPresenter extends BasePresenter<IDeviceListView> {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public DeviceListPresenter(IDeviceListView view) {
        super(view);
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
    }

    /**
     * Overridden to do nothing, so failures that APISubscriber reports through handleEventFailed
     * show no snackbar on this screen.
     */
    @Override
    public void handleEventFailed(String errMsg) {
    }

    public void createDevice(final String deviceName, final String carPlate, final String capacity) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("token", JiaYouLeApplication.get().getToken());
        args.put("name", deviceName);
        // The device name is sent as both name and brand.
        args.put("brand", deviceName);
        args.put("plateNumber", carPlate);
        // Capacity is sent as the string the caller gave, without parsing.
        args.put("capacity", capacity);

        Subscription s = apiManager.addDevice(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<AddDeviceResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<AddDeviceResponseData> responseData) {
                        super.onNext(responseData);
                        if (responseData.getData() != null) {
                            String deviceId = responseData.getData().getDeviceId();
                            // The server-assigned id and the caller's own values build the new
                            // entry, and only then is the view told that creation succeeded.
                            getView().createDeviceView(deviceId, carPlate, deviceName, capacity);
                            getView().createDeviceSuccessful();
                        } else {
                            getView().showSnackBarError(resources.getString(R.string.data_empty));
                        }
                    }
                });
        this.addRxSubscription(s);
    }

    public void showDeviceList() {
        // Only exceptions thrown while building and subscribing the request land here; errors from
        // the call itself go through APISubscriber.
        try {
            this.loadDeviceList();
        } catch (Exception e) {
            e.printStackTrace();
            getView().showSnackBarError(e.getMessage());
        }
    }

    private void loadDeviceList() {
        Map<String, Object> args = new HashMap<>();
        args.put("token", JiaYouLeApplication.get().getToken());
        Subscription s = apiManager
                .deviceList(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<DeviceListResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<DeviceListResponseData> responseData) {
                        super.onNext(responseData);
                        DeviceListResponseData data = responseData.getData();
                        if (data != null) {
                            List<DeviceListResponseData.Device> deviceList = data.getDeviceList();
                            getView().showDeviceList(deviceList);
                        } else
                            getView().showSnackBarError(resources.getString(R.string.data_empty));
                    }
                });
        this.addRxSubscription(s);
    }

    public void deleteDevices(final Set<String> ids) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("token", JiaYouLeApplication.get().getToken());
        // Joins the ids with commas by prefixing each one with a comma and dropping the first
        // character: ids a and b give ",a,b", then "a,b". The order follows the set's iteration
        // order, and an empty set sends an empty value.
        StringBuffer sb = new StringBuffer();
        for (String id : ids) {
            sb.append(",").append(id);
        }
        String deviceIds = "";
        if (sb.length() > 0) deviceIds = sb.substring(1);
        args.put("deviceId", deviceIds);
        Subscription s = apiManager
                .deleteDevices(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(this) {
                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // The view removes the same ids that were sent, once the server has
                        // accepted the request.
                        getView().deleteDeviceView(ids);
                    }
                });
        this.addRxSubscription(s);
    }
}
