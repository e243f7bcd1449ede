/*
 * View contract for sign-up, adding a success callback that receives the registered phone number
 * and password.
 */
package com.michael.jiayoule.ui.signup;

import com.michael.jiayoule.ui.IBaseView;

public interface ISignUpView extends IBaseView {
    void signUpSuccessful(String phoneNumber, String password);
}
