/*
 * Base class of every presenter here. It holds the view through a weak reference, receives API
 * call lifecycle callbacks from APISubscriber, and handles RxBus events for finishing activities,
 * removing listeners and version updates. Every bus and API subscription goes into one
 * CompositeSubscription, which detachView clears along with the view reference, so detachView must
 * be called when the screen goes away. logout and initSignedInUser move the signed-in account
 * state out of and into the application object and shared preferences.
 */
package com.michael.jiayoule.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.BaseEvent;
import com.michael.jiayoule.rxbus.event.FinishActivityEvent;
import com.michael.jiayoule.rxbus.event.RemoveListenerEvent;
import com.michael.jiayoule.rxbus.event.UpdateVersionEvent;
import com.michael.jiayoule.ui.IBaseView;
import com.michael.jiayoule.ui.widget.MaterialDialog;
import com.michael.jiayoule.utils.SharedPreferenceManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends IBaseView> implements
        APISubscriber.CallServiceListener,
        FinishActivityEvent.EventHandler,
        RemoveListenerEvent.EventHandler,
        UpdateVersionEvent.EventHandler {
    /**
     * Weak reference, so the presenter does not keep a finished screen alive; get() can return
     * null once the view is collected, and the field itself becomes null after detachView.
     */
    private Reference<V> mViewRef;
    protected Resources resources;
    /**
     * Holds every subscription this presenter starts; clear() unsubscribes them all and leaves the
     * composite usable for new ones.
     */
    private CompositeSubscription mSubscriptions;
    private InvalidTokenCallback invalidTokenCallback;

    public BasePresenter(V view) {
        this.invalidTokenCallback = new InvalidTokenCallback();
        this.mSubscriptions = new CompositeSubscription();
        mViewRef = new WeakReference<>(view);
        // Reads resources at once, so the view passed in must be non-null; the cached Resources
        // serve later string lookups.
        resources = getView().getResources();
        subscribeLogoutEvent();
        subscribeRemoveListenerEvent();
        subscribeUpdateVersionEvent();
    }

    private void subscribeUpdateVersionEvent() {
        this.subscribeEvent(new UpdateVersionEvent().setEventHandler(this));
    }

    private void subscribeLogoutEvent() {
        this.subscribeEvent(new FinishActivityEvent().setEventHandler(this));
    }

    private void subscribeRemoveListenerEvent() {
        this.subscribeEvent(new RemoveListenerEvent().setEventHandler(this));
    }

    public V getView() {
        // Calls get() without checking mViewRef for null, so this must not be called after
        // detachView; check isViewAttached first where that can happen.
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * Drops the view reference, then unsubscribes everything in mSubscriptions, so no pending API
     * result or bus event reaches the detached view.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        clearSubscriptions();
    }

    public void subscribeEvent(BaseEvent event) {
        // The event object is its own subscriber: it listens on the bus stream for its own class,
        // so posting any event of that class invokes it.
        Subscription s = RxBus.getDefault().toObservable(event.getClass()).subscribe(event);
        this.mSubscriptions.add(s);
    }

    public void clearSubscriptions() {
        this.mSubscriptions.clear();
    }

    public void subscribeEventSticky(BaseEvent event) {
        Subscription s = RxBus.getDefault().toObservableSticky(event.getClass()).subscribe(event);
        this.mSubscriptions.add(s);
    }

    public void addRxSubscription(Subscription s) {
        if (s != null) {
            this.mSubscriptions.add(s);
        }
    }

    @Override
    public void handleEventFailed(String errMsg) {
        this.getView().showSnackBarError(errMsg);
    }

    @Override
    public void networkUnavailable() {
        this.getView().showSettingNetworkDialog();
    }

    /**
     * Hides the soft keyboard before showing the loading indicator at the start of each API call.
     */
    @Override
    public void onStartCalling() {
        this.getView().hideSoftKeyboard();
        this.getView().showLoadingInProgress();
    }

    @Override
    public void onEndCalling() {
        this.getView().hideLoadingInProgress();
    }

    @Override
    public void showSnackError(String errMsg) {
        // Shows a Toast through the application object rather than the view, so it needs no
        // attached view.
        Toast.makeText(JiaYouLeApplication.get(), errMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Persists the account name, token and password under three keys of one preferences file, then
     * records the name and token on the application object.
     */
    private void setCurrentUser(String username, String pwd, String token) {
        SharedPreferenceManager.getInstance()
                .setStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME,
                        JiaYouLeConstants.SIGNED_UP_ACCOUNT_SHARED_PREFERENCE_KEY,
                        username)
                .setStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME,
                        JiaYouLeConstants.SIGNED_UP_ACCOUNT_TOKEN_SHARED_PREFERENCE_KEY,
                        token)
                .setStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME,
                        JiaYouLeConstants.SIGNED_UP_ACCOUNT_PASSWORD_SHARED_PREFERENCE_KEY,
                        pwd);
        JiaYouLeApplication.get().setCurrentAccountInfo(username, token);
    }

    @Override
    public void handleFinishActivityEvent(FinishActivityEvent event) {
        this.getView().finishActivity();
    }

    @Override
    public void handleUpdateVersionEvent(UpdateVersionEvent event) {
        getView().showVersionUpdate(event.getVersionName(), event.getIsForceUpdate(), event.getUpdateContent(), event.getApkDownloadUrl());
    }

    /**
     * Each resubscribe method adds a new subscription for its event to mSubscriptions, with this
     * presenter as the handler.
     */
    @Override
    public void resubscribeUpdateVersionEvent() {
        subscribeUpdateVersionEvent();
    }

    /**
     * logout and clear current user info on device
     * after switching to login activity, current activity will be finished
     */
    public void logout() {
        // Steps run in this order: listener removal is posted, the stored user is cleared, open
        // activities are told to finish, and the login screen is opened; any exception is printed
        // and shown as a Toast instead of propagating.
        try {
            // clear RxBus listener
            RxBus.getDefault().post(new RemoveListenerEvent());

            // clear the stored user
            JiaYouLeApplication.get().clearUser();

            // finish the open activities
            RxBus.getDefault().post(new FinishActivityEvent());

            // open login activity
            getView().gotoLogin();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.showSnackError(ex.getMessage());
        }
    }

    public int getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Stays 0 if the package lookup fails, so callers get 0 instead of an exception.
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    protected abstract ApiManager getApiManager();

    /**
     * Requests a captcha for the phone number and type, running the call on the IO scheduler and
     * its result on the main thread, where success calls sendCaptchaSuccessful; APISubscriber
     * reports the rest to this presenter.
     */
    protected void getCaptcha(String mobilePhone, ApiManager apiManager, int type) {
        Map<String, Object> args = new HashMap<>();
        args.put("tel", mobilePhone);
        args.put("type", type);
        Subscription s = apiManager
                .getCaptcha(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APISubscriber<ResultResponse>(BasePresenter.this) {
                    @Override
                    public void onNext(ResultResponse responseData) {
                        BasePresenter.this.getView().sendCaptchaSuccessful();
                    }
                });
        // Tracked so that detachView unsubscribes it if the screen closes before the reply
        // arrives.
        this.addRxSubscription(s);
    }

    /**
     * Sets the token, phone number, role, balance and password on the application object, then
     * persists the phone number as the account name, together with the password and token.
     */
    public void initSignedInUser(String balance, String role, String token, String phoneNumber, String password) {
        JiaYouLeApplication.get().setToken(token);
        JiaYouLeApplication.get().setPhoneNumber(phoneNumber);
        JiaYouLeApplication.get().setRole(role);
        JiaYouLeApplication.get().setBalance(balance);
        JiaYouLeApplication.get().setPassword(password);
        setCurrentUser(phoneNumber, password, token);
    }

    @Override
    public void resubscribeFinishActivityEvent() {
        subscribeLogoutEvent();
    }

    @Override
    public void handleRemoveListenerEvent(RemoveListenerEvent event) {
    }

    @Override
    public void resubscribeRemoveListenerEvent() {
        subscribeRemoveListenerEvent();
    }

    /**
     * Shows a one-button alert with no title; its button runs InvalidTokenCallback, which logs
     * out.
     */
    @Override
    public void showInvalidTokenDialog() {
        String content = resources.getString(R.string.invalid_token);
        this.getView().showAlertDialogOneButton(null, content, resources.getString(R.string.ok), invalidTokenCallback);
    }

    /**
     * Dialog callback whose positive button first runs the default handling, then logout on the
     * enclosing presenter.
     */
    class InvalidTokenCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            logout();
        }
    }
}
