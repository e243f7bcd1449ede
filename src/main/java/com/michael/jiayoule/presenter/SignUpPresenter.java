/*
 * Registers a new account: check validates the sign-up form locally, signUp sends the fields
 * through the injected ApiManager, and getCaptcha requests a code for a phone number. The
 * constructor injects apiManager through a Dagger component, so the field is set before any
 * request method can run. On a response, doOnNext first stores the signed-in user through
 * initSignedInUser on the main thread, and only afterwards does the subscriber tell the view that
 * sign-up succeeded. Every request's Subscription is passed to addRxSubscription.
 */
package com.michael.jiayoule.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.exception.ResultException;
import com.michael.jiayoule.api.response.JiaYouLeError;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.LoginResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.signup.ISignUpView;
import com.michael.jiayoule.utils.CryptUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignUpPresenter extends BasePresenter<ISignUpView> {
    public SignUpPresenter(ISignUpView view) {
        super(view);

        // Injection runs inside the constructor, after super(view), so apiManager is non-null once
        // construction returns; getApiManager depends on that.
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }


    public void signUp(final String tel, String pwd, String refPhone, String imei, String platform, String captcha) {
        Map<String, Object> map = createFieldMap(tel, pwd, refPhone, imei, platform, captcha);
        // Keeps the plain password, not the hash placed in the map, for the callbacks below, which
        // hand it to initSignedInUser and to the view.
        final String finalPwd = pwd;

        // The network call runs on the io scheduler, and both doOnNext and the subscriber run on
        // the Android main thread.
        Subscription subscription = apiManager.signUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<ResultResponse<LoginResponseData>>() {
                    @Override
                    public void call(ResultResponse<LoginResponseData> loginResponseDataResultResponse) {
                        LoginResponseData data = loginResponseDataResultResponse.getData();
                        // A response without data becomes a ResultException; thrown inside
                        // doOnNext, RxJava routes it to the subscriber's onError, so onNext and
                        // signUpSuccessful are skipped.
                        if(data == null) {
                            throw new ResultException(JiaYouLeError.DATA_EMPTY);
                        }
                        SignUpPresenter.this.initSignedInUser(data.getAmount(), data.getRole(),
                                data.getToken(), tel, finalPwd);
                    }
                })
                .subscribe(new APISubscriber<ResultResponse>(SignUpPresenter.this) {
                    @Override
                    public void onNext(ResultResponse o) {
                        // Runs only after doOnNext has stored the user's amount, role and token,
                        // so the view is told of success once that state is in place.
                        getView().signUpSuccessful(tel, finalPwd);
                    }
                });
        addRxSubscription(subscription);
    }

    @NonNull
    private Map<String, Object> createFieldMap(String tel, String pwd, String refPhone, String imei, String platform, String captcha) {
        // Only the MD5 of the password goes into the request; the other fields are put in exactly
        // as given, null values included.
        String pwdMd5 = CryptUtils.encryptToMD5(pwd);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tel", tel);
        map.put("pwd", pwdMd5);
        map.put("refphone", refPhone);
        map.put("imei", imei);
        // The key is spelled "soure" as written here; renaming it changes the field name that is
        // sent with the request.
        map.put("soure", platform);
        map.put("code", captcha);
        return map;
    }

    public void getCaptcha(String tel) {
        // Delegates to the inherited getCaptcha, passing this presenter's ApiManager and the value
        // 1.
        getCaptcha(tel, apiManager, 1);
    }

    /**
     * Runs the checks in a fixed order and shows only the first failure before returning false, so
     * an empty tel hides a missing captcha. The password must be 6 to 12 characters inclusive:
     * "abc12" (5) fails and "abc123" (6) passes. The two passwords are compared with equals, so
     * case matters. Returns true only when every check passes.
     */
    public boolean check(String tel, String password, String captcha, String password2) {
        boolean flag = true;
        if(TextUtils.isEmpty(tel)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_phone_number));
            flag = false;
        } else if(TextUtils.isEmpty(captcha)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_captcha));
            flag = false;
        } else if(TextUtils.isEmpty(password)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_password));
            flag = false;
        } else if(password.length() < 6 || password.length() > 12) {
            getView().showSnackBarError(getView().getResources().getString(R.string.hint_enter_password));
            flag = false;
        } else if(TextUtils.isEmpty(password2)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_password_again));
            flag = false;
        } else if(!password.equals(password2)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.two_password_not_match));
            flag = false;
        }
        return flag;
    }

    @Override
    protected ApiManager getApiManager() {
        return this.apiManager;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void handleEventFailed(String s) {

    }
    /**
     * Set by SignUpPresenter_MembersInjector during the constructor's inject call; package-private
     * so that the injector can assign it directly.
     */
    @Inject
    ApiManager apiManager;
}
