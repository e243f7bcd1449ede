/*
 * Backs the "me" tab. It loads the user's profile and balance, checks for a newer app version on
 * demand, and passes user-info and portrait change events to the main view. It extends
 * MainPresenter, so it gets that class's injected apiManager and toolbar loading callbacks. Both
 * event subscriptions are registered in the constructor, after the parent constructor has run its
 * injection.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.CheckVersionResponseData;
import com.michael.jiayoule.api.response.data.UserInfoResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.rxbus.event.ChangeHeadEvent;
import com.michael.jiayoule.rxbus.event.UpdateUserInfoEvent;
import com.michael.jiayoule.ui.main.IMainView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MePresenter extends MainPresenter implements UpdateUserInfoEvent.EventHandler, ChangeHeadEvent.EventHandler {
    public MePresenter(IMainView mainView) {
        super(mainView);

        subscribeUpdateUserInfoEvent();
        subscribeChangeHeadEvent();
    }

    /**
     * Each subscribe helper creates a new event bound to this presenter, and the matching
     * resubscribe callback calls it again.
     */
    private void subscribeUpdateUserInfoEvent() {
        UpdateUserInfoEvent updateUserInfoEvent = new UpdateUserInfoEvent();
        subscribeEvent(updateUserInfoEvent.setEventHandler(this));
    }

    private void subscribeChangeHeadEvent() {
        ChangeHeadEvent changeHeadEvent = new ChangeHeadEvent();
        subscribeEvent(changeHeadEvent.setEventHandler(this));
    }


    /**
     * The balance is written to the application object before the view is updated; a reply with
     * null data changes nothing.
     */
    public void showUserInfo() {
        Map<String, Object> getUserInfoMap = new HashMap<>();
        getUserInfoMap.put("token", JiaYouLeApplication.get().getToken());

        Subscription subscription = apiManager.getUserInfo(getUserInfoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<UserInfoResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<UserInfoResponseData> resultResponse) {
                        UserInfoResponseData responseData = resultResponse.getData();
                        if (responseData != null) {
                            JiaYouLeApplication.get().setBalance(responseData.getAmount());
                            getView().loadUserInfoSuccessful(responseData.getAmount(), responseData.getRole(), responseData.getName(), responseData.getHeadUrl());
                        }
                    }
                });
        addRxSubscription(subscription);
    }

    @Override
    public void handleUpdateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        getView().handleUpdateUserInfoEvent(updateUserInfoEvent);
    }

    @Override
    public void resubscribeUpdateUserInfoEvent() {
        subscribeUpdateUserInfoEvent();
    }

    /**
     * Unlike the login chain, this check runs on its own and delivers on the main thread. A server
     * code above the installed one, for example 12 against 11, opens the update prompt, while an
     * equal or lower code shows a snackbar saying the app is already current.
     */
    public void checkVersion() {
        Subscription subscription = apiManager.checkVersion2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse<CheckVersionResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<CheckVersionResponseData> resultResponse) {
                        CheckVersionResponseData checkVersionResponse = resultResponse.getData();
                        // parseInt throws on a non-numeric code instead of comparing.
                        int currentCode = Integer.parseInt(checkVersionResponse.getVersionCode());//最新的
                        int preCode = getVersionCode(JiaYouLeApplication.get());

                        if (currentCode > preCode) {
                            getView().showVersionUpdate(checkVersionResponse.getVersionName(), checkVersionResponse.getIsForceUpdate(),
                                    checkVersionResponse.getUpdateContent(), checkVersionResponse.getApkDownloadUrl());
                        } else {
                            getView().showSnackBarError("当前已是最新版本");
                        }
                    }
                });
        addRxSubscription(subscription);
    }

    @Override
    public void handleChangeHeadEvent(ChangeHeadEvent changeHeadEvent) {
        String headUrl = changeHeadEvent.getHeadUrl();
        getView().setPortrait(headUrl);
    }

    @Override
    public void resubscribeChangeHeadEvent() {
        subscribeChangeHeadEvent();
    }
}
