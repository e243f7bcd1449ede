/*
 * Callbacks the login presenter uses to drive the login screen: results, loading state, button
 * visibility, captcha entry and filling the phone and password fields.
 */
package com.michael.jiayoule.ui.login;

import com.michael.jiayoule.ui.IBaseView;

/**
 * Desc: ${用于登录的View}
 */
public interface ILoginView extends IBaseView {
    void loginSuccessful();

    void loginFailed();

    void loginInProgress();

    /**
     * Both values are passed in, but the login screen only closes itself here.
     */
    void signUpSuccessfully(String phoneNumber, String password);
    /**
     * 自动登录
     */
    void loginAutomatically(String phoneNumber, String password);

    void hideLoginButton();

    void showLoginButton();

    /**
     * 显示验证码获取界面
     */
    void showGetCaptchaView();

    void setPhoneNumber(String phoneNumber);

    void setPassword(String  password);
}
