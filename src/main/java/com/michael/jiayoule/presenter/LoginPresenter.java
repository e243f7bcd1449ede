/*
 * Drives the login screen by validating the phone and password fields and then running one chained
 * request: check for a newer app version, load the district list, and post the login. The chain
 * only moves past the version check when the server reports no newer build. The districts are
 * stored on the application object before the login call, and a successful reply records the
 * signed-in user and tells the view. The presenter also fills in saved credentials on resume, can
 * start an automatic login from them, listens for sign-up success events, and hides the login
 * button while a call runs.
 */
package com.michael.jiayoule.presenter;

import android.text.TextUtils;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.APISubscriber;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.exception.ApiException;
import com.michael.jiayoule.api.exception.ResultException;
import com.michael.jiayoule.api.response.APIResponseCode;
import com.michael.jiayoule.api.response.JiaYouLeError;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.CheckVersionResponseData;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.api.response.data.LoginResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.event.SignUpSuccessEvent;
import com.michael.jiayoule.ui.login.ILoginView;
import com.michael.jiayoule.utils.CryptUtils;
import com.michael.jiayoule.utils.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> implements SignUpSuccessEvent.EventHandler {
    /**
     * Filled by the component built in the constructor; login, getCaptcha and getApiManager all
     * read it, so it must be set before any of them runs.
     */
    @Inject
    ApiManager apiManager;

    public LoginPresenter(ILoginView view) {
        super(view);

        // Injection runs before the event subscription, so apiManager is already set when the view
        // can first call into this presenter.
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);

        subscribeSignUpSuccessEvent();
    }

    /**
     * Each call builds a new SignUpSuccessEvent bound to this presenter and hands it to the base
     * subscribeEvent; resubscribeSignUpSuccessEvent reuses this path.
     */
    private void subscribeSignUpSuccessEvent() {
        SignUpSuccessEvent signUpSuccessEvent = new SignUpSuccessEvent();
        subscribeEvent(signUpSuccessEvent.setEventHandler(this));
    }

    /**
     * 检查用户名和密码，是否为空
     */
    public boolean check(String tel, String pwd) {
        // Checks stop at the first empty field, so with both blank only the phone message appears;
        // TextUtils.isEmpty treats null as empty, and true is returned only when both are
        // non-empty.
        boolean flag = false;
        if (TextUtils.isEmpty(tel)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_phone_number));
        } else if (TextUtils.isEmpty(pwd)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_password));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The parameter map is built before the chain starts so the last flatMap can reuse it, and the
     * resulting subscription is registered through addRxSubscription.
     */
    public void login(final String tel, final String pwd, final String imei, final String captcha) {
        //0. 登录请求参数
        final Map<String, Object> loginMap = createLoginParameters(tel, pwd, imei, captcha);

        //1. 版本检测
        Subscription subscription = apiManager.checkVersion2()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ResultResponse<CheckVersionResponseData>, Observable<ResultResponse<LoadDistrictsResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<LoadDistrictsResponseData>> call(ResultResponse<CheckVersionResponseData> checkVersionResponse) {
                        CheckVersionResponseData checkVersionResponseData = checkVersionResponse.getData();
                        // The server code arrives as a string: for example server "12" against
                        // installed 11 takes the update branch, while 11 or lower goes on to the
                        // district request; a non-numeric code makes parseInt throw, which ends
                        // the chain through its error path.
                        int currentCode = Integer.parseInt(checkVersionResponseData.getVersionCode());//最新的
                        int preCode = getVersionCode(JiaYouLeApplication.get());

                        if (currentCode > preCode) {
                            getView().showVersionUpdate(checkVersionResponseData.getVersionName(), checkVersionResponseData.getIsForceUpdate(), checkVersionResponseData.getUpdateContent(),
                                    checkVersionResponseData.getApkDownloadUrl());
                            // In this branch no districts request is returned, so neither the
                            // district list nor the login request is made; this flatMap runs on an
                            // io thread.
                            return null;
                        } else {
                            return apiManager.loadDistricts();
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ResultResponse<LoadDistrictsResponseData>, Observable<ResultResponse<LoginResponseData>>>() {
                    @Override
                    public Observable<ResultResponse<LoginResponseData>> call(ResultResponse<LoadDistrictsResponseData> loadDistrictsResponse) {
                        // A null districts response returns no login request, so the login is not
                        // sent.
                        if (loadDistrictsResponse == null) {
                            return null;
                        } else {
                            LoadDistrictsResponseData loadDistrictsResponseData = loadDistrictsResponse.getData();

                            // The province list is saved on the application object before the
                            // login request goes out, so it stays stored even if the login then
                            // fails.
                            JiaYouLeApplication.get().setProvinceList(loadDistrictsResponseData.getProvinceList());
                            return apiManager.login(loginMap);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new APISubscriber<ResultResponse<LoginResponseData>>(this) {
                    @Override
                    public void onNext(ResultResponse<LoginResponseData> resultResponse) {
                        if (resultResponse != null) {
                            LoginResponseData loginResponseData = resultResponse.getData();
                            // Missing data is turned into a DATA_EMPTY ResultException; user setup
                            // and loginSuccessful run only when data is present.
                            if (loginResponseData == null) {
                                throw new ResultException(JiaYouLeError.DATA_EMPTY);
                            }

                            // tel and pwd here are the raw values passed to login, not the MD5
                            // digest placed in loginMap.
                            initSignedInUser(loginResponseData.getAmount(), loginResponseData.getRole(),
                                    loginResponseData.getToken(), tel, pwd);
                            getView().loginSuccessful();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // A PHONE_UNIQUE_CODE_WRONG code switches the view to the captcha input
                        // instead of the generic handling; every other code goes to the base
                        // APISubscriber handling.
                        int errorCode = ex.getCode();
                        if (errorCode == APIResponseCode.PHONE_UNIQUE_CODE_WRONG.getCode()) {
                            //验证码输入错误
                            getView().showGetCaptchaView();
                        } else {
                            super.onResultError(ex);
                        }
                    }
                });
        addRxSubscription(subscription);
    }

    /**
     * Sends the keys tel, pwd (as an MD5 digest), imei, and code; code is added only when a
     * captcha was typed, so a null or empty captcha leaves it out.
     */
    private Map<String, Object> createLoginParameters(String tel, String pwd, String imei, String captcha) {
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("tel", tel);

        //进行MD5加密
        String pwdMd5 = CryptUtils.encryptToMD5(pwd);
        loginMap.put("pwd", pwdMd5);
        loginMap.put("imei", imei);
        if (!TextUtils.isEmpty(captcha)) {
            loginMap.put("code", captcha);
        }
        return loginMap;
    }

    /**
     * Reads the saved sign-up account and password, and each non-empty value fills its field on
     * its own. Auto-login starts only when both are present, so a saved phone with no password
     * just fills the phone field.
     */
    public void onResume() {
        String phoneNumber = SharedPreferenceManager.getInstance().getStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME, JiaYouLeConstants.SIGNED_UP_ACCOUNT_SHARED_PREFERENCE_KEY);
        boolean hasPhoneNumber = !TextUtils.isEmpty(phoneNumber);
        if (hasPhoneNumber) {
            getView().setPhoneNumber(phoneNumber);
        }

        String password = SharedPreferenceManager.getInstance().getStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME, JiaYouLeConstants.SIGNED_UP_ACCOUNT_PASSWORD_SHARED_PREFERENCE_KEY);
        boolean hasPassword = !TextUtils.isEmpty(password);
        if (hasPassword) {
            getView().setPassword(password);
        }

        //用户名和密码保存在SharedPreference中，可以自动登录
        if (hasPhoneNumber && hasPassword) {
            getView().loginAutomatically(phoneNumber, password);
        }
    }

    @Override
    public void handleSignUpSuccessEvent(SignUpSuccessEvent signUpSuccessEvent) {
        String phoneNumber = signUpSuccessEvent.getPhoneNumber();
        String password = signUpSuccessEvent.getPassword();
        getView().signUpSuccessfully(phoneNumber, password);
    }

    @Override
    public void resubscribeSignUpSuccessEvent() {
        subscribeSignUpSuccessEvent();
    }

    /**
     * Delegates to the base getCaptcha with this presenter's apiManager and the fixed value 3.
     */
    public void getCaptcha(String tel) {
        getCaptcha(tel, apiManager, 3);
    }

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    /**
     * super runs first, then the login button is hidden while the call is in progress.
     */
    @Override
    public void onStartCalling() {
        super.onStartCalling();

        //隐藏登录按钮
        getView().hideLoginButton();
    }

    /**
     * super runs first, then the login button is shown again, mirroring onStartCalling.
     */
    @Override
    public void onEndCalling() {
        super.onEndCalling();

        //显示登录按钮
        getView().showLoginButton();
    }
}
