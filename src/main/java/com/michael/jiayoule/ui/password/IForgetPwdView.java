/*
 * View callbacks for the password reset flow, adding a success notice to IBaseView.
 */
package com.michael.jiayoule.ui.password;

import com.michael.jiayoule.ui.IBaseView;

public interface IForgetPwdView extends IBaseView{
    public void resetLoginPwdSuccessfully(String password);
}
