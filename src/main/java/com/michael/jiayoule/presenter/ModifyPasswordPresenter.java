/*
 * Validates the password-change form before any request is sent. It injects itself in the
 * constructor but returns null from getApiManager.
 */
package com.michael.jiayoule.presenter;

import android.text.TextUtils;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.password.IModifyPasswordView;

public class ModifyPasswordPresenter extends BasePresenter<IModifyPasswordView> {
    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    public ModifyPasswordPresenter(IModifyPasswordView modifyPasswordView) {
        super(modifyPasswordView);

        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Checks stop at the first failure, in this order: original present, new present, new length 6
     * to 12 inclusive, confirmation present, then equality. For example, a 5-character new
     * password fails on length before the confirmation is looked at, and "abc123" with "abc124"
     * passes the length check but fails the match. The original password's length is not checked.
     */
    public boolean check(String originalPwd, String newPwd, String againPwd) {
        boolean flag = false;
        if (TextUtils.isEmpty(originalPwd)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_the_original_password));
        } else if (TextUtils.isEmpty(newPwd)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_new_password));
        } else if (newPwd.length() < 6 || newPwd.length() > 12) {
            getView().showSnackBarError(getView().getResources().getString(R.string.hint_enter_password));
        } else if (TextUtils.isEmpty(againPwd)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.please_enter_new_password_again));
        } else if (!newPwd.equals(againPwd)) {
            getView().showSnackBarError(getView().getResources().getString(R.string.two_password_not_match));
        } else {
            flag = true;
        }
        return flag;
    }
}
