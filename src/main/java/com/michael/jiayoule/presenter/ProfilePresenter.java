/*
 * Handles the profile screen's picture selection and portrait upload. At construction it registers
 * itself as the handler for SelectPictureEvent, passing each chosen path to the view, and it can
 * register again through resubscribeSelectPictureEvent. updatePortrait sends the image as Base64,
 * and on success it broadcasts the new head URL with ChangeHeadEvent before updating its own view.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.UploadHeadResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.ChangeHeadEvent;
import com.michael.jiayoule.rxbus.event.SelectPictureEvent;
import com.michael.jiayoule.ui.profile.ProfileView;
import com.michael.jiayoule.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfilePresenter extends BasePresenter<ProfileView> implements SelectPictureEvent.EventHandler {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    public ProfilePresenter(ProfileView profileView) {
        super(profileView);
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent()).build().inject(this);

        // Registration comes after injection inside the constructor, so the handler is live as
        // soon as the presenter exists.
        subscribeSelectPictureEvent();
    }

    private void subscribeSelectPictureEvent() {
        // Every call builds a new event object carrying this as handler and makes another
        // subscribeEvent registration.
        subscribeEvent(new SelectPictureEvent().setEventHandler(this));
    }

    @Override
    public void handleSelectPictureEvent(SelectPictureEvent event) {
        String picPath = event.getPicPath();

        getView().selectedPictureFromGallery(picPath);
    }

    @Override
    public void resubscribeSelectPictureEvent() {
        subscribeSelectPictureEvent();
    }

    public void updatePortrait(final String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", JiaYouLeApplication.get().getToken());
        // The file is read and encoded on the calling thread, before the request is handed to the
        // IO scheduler.
        String base64 = Utils.getBase64(path);
        params.put("img", base64);

        Subscription subscription = apiManager.uploadHead(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new APISubscriber<ResultResponse<UploadHeadResponseData>>(this) {
            @Override
            public void onNext(ResultResponse<UploadHeadResponseData> uploadHeadResponseDataResultResponse) {
                String url = uploadHeadResponseDataResultResponse.getData().getHeadUrl();
                // The URL is broadcast on RxBus before this view is updated, so other subscribers
                // receive the same URL.
                RxBus.getDefault().post(new ChangeHeadEvent(url));
                getView().updatePortrait(url);
            }
        });

        addRxSubscription(subscription);
    }
}
