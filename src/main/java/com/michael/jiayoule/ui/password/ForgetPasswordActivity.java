/*
 * Lets a user reset the login password with a phone number, a new password entered twice, and a
 * captcha. Two throttled click handlers drive the flow. The captcha button asks the presenter for
 * a code for the typed phone. The reset button has the presenter validate all four inputs before
 * it requests the reset. The presenter reports success through resetLoginPwdSuccessfully, which
 * shows a message and closes the screen.
 */
package com.michael.jiayoule.ui.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.ForgetPwdPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.widget.VerifyCaptchaView;

import rx.functions.Action1;

public class ForgetPasswordActivity extends ToolBarBaseActivity implements IForgetPwdView{

    @InjectView(R.id.phoneEditText)
    EditText phoneEditText;
    @InjectView(R.id.passwordEditText)
    EditText passwordEditText;
    @InjectView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;
    @InjectView(R.id.resetPwdBtn)
    Button resetPwdBtn;
    @InjectView(R.id.verifyCaptchaView)
    VerifyCaptchaView verifyCaptchaView;

    private Action1 resetPwdClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // Inputs are read at click time; when check rejects them, the keyboard is hidden and
            // nothing is sent. The confirmation is used only for the check and is not passed to
            // resetLoginPassword.
            String phone = phoneEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String captcha = verifyCaptchaView.getCaptcha();
            String confirmPassword = confirmPasswordEditText.getText().toString();
            if(getPresenter().check(phone,password,captcha,confirmPassword) == false){
                hideSoftKeyboard();
                return;
            }
            getPresenter().resetLoginPassword(phone,password,captcha);
        }
    };

    private Action1 captchaClickListener = new Action1() {
        @Override
        public void call(Object o) {
            // Unless isAbleToGetCpatcha accepts the phone field, neither the widget's onClick nor
            // the captcha request runs.
            if(isAbleToGetCpatcha(phoneEditText)){
                // The widget is notified before the request is sent.
                verifyCaptchaView.onClick();
                String phone = phoneEditText.getText().toString();
                getPresenter().getCaptcha(phone);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views used below must already be injected when super.onCreate returns, or these
        // calls would dereference null fields.
        super.onCreate(savedInstanceState);

        setThrottleClickListener(resetPwdBtn,resetPwdClickListener);
        setThrottleClickListener(verifyCaptchaView.getCountdownBtn(),captchaClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.forget_password);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.forget_password;
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter(this);
    }

    @Override
    public ForgetPwdPresenter getPresenter() {
        // The cast holds because createPresenter builds a ForgetPwdPresenter.
        return (ForgetPwdPresenter)super.getPresenter();
    }

    @Override
    public void resetLoginPwdSuccessfully(String pwd) {
        showSnackBarError(resources.getString(R.string.update_pwd_successfully));
        finish();
    }
}
