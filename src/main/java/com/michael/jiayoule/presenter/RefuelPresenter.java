/*
 * Backs the refuel form: it receives the chosen picture path through SelectPictureEvent and hands
 * it to the view for display, validates the form, and submits the refuel record. submit does not
 * call check itself. It sends the image as Base64 with the quantity, density, depot id and total,
 * and it only reports success back to the view.
 */
package com.michael.jiayoule.presenter;

import android.text.TextUtils;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.event.SelectPictureEvent;
import com.michael.jiayoule.ui.product.refuel.IRefuelView;
import com.michael.jiayoule.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefuelPresenter extends BasePresenter<IRefuelView> implements SelectPictureEvent.EventHandler {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public RefuelPresenter(IRefuelView iRefuelView) {
        super(iRefuelView);
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);

        subscribeSelectPictureEvent();
    }

    private void subscribeSelectPictureEvent() {
        subscribeEvent(new SelectPictureEvent().setEventHandler(this));
    }

    @Override
    public void handleSelectPictureEvent(SelectPictureEvent event) {
        String picPath = event.getPicPath();
        getView().displayRefuelPicture(picPath);
    }

    @Override
    public void resubscribeSelectPictureEvent() {
        subscribeSelectPictureEvent();
    }

    /**
     * Checks the fields in the order quantity, density, picture path and stops at the first empty
     * one, so only one snackbar message appears; for example, an empty quantity and an empty
     * density report just the quantity message. TextUtils.isEmpty treats null and "" alike.
     */
    public boolean check(String quantity, String density, String imgPath) {
        boolean isChecked = true;

        if (TextUtils.isEmpty(quantity)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_oil_quantity));
            isChecked = false;
        } else if (TextUtils.isEmpty(density)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_oil_density));
            isChecked = false;
        } else if (TextUtils.isEmpty(imgPath)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_take_picture));
            isChecked = false;
        }

        return isChecked;
    }

    /**
     * ton is sent under the key "number"; all values go as the strings given, with no parsing or
     * checking here.
     */
    public void submit(String ton, String depotId, String picPath, String density, String total) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        params.put("depotId", depotId);
        // Encoding happens synchronously on the caller's thread before the request is scheduled.
        String pic64 = Utils.getBase64(picPath);
        params.put("img", pic64);
        params.put("number", ton);
        params.put("density", density);
        params.put("total", total);

        Subscription subscription = apiManager.takeOil(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse>(this) {
            @Override
            public void onNext(ResultResponse resultResponse) {
                // The reply content is not read; any onNext counts as a successful submission.
                getView().submitSuccessful();
            }
        });

        addRxSubscription(subscription);
    }
}
