/*
 * Changes either the login password or the trade password, selected by an integer intent extra.
 * The toolbar title and the submit label follow that selection. The submit handler reads the
 * original, new and confirmation passwords and has the presenter check them. The handlers take a
 * View, the signature that layout onClick attributes require.
 */
package com.michael.jiayoule.ui.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.ModifyPasswordPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

public class ModifyPasswordActivity extends ToolBarBaseActivity implements IModifyPasswordView{
    /**
     * Intent key read in onCreate; callers put PASSWORD_TYPE_LOGIN or PASSWORD_TYPE_TRADE under
     * it.
     */
    public static final String INTENT_PARAMETER_PASSWORD_TYPE = "password_type";
    public static final int PASSWORD_TYPE_LOGIN = 1;
    public static final int PASSWORD_TYPE_TRADE = 2;
    @InjectView(R.id.submitBtn)
    Button submitBtn;
    @InjectView(R.id.originalPwdEditText)
    EditText originalPwdEditText;
    @InjectView(R.id.passwordEditText)
    EditText passwordEditText;
    @InjectView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;
    private int passwordType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // submitBtn must already be injected when super.onCreate returns, because setText below
        // uses it.
        super.onCreate(savedInstanceState);

        // A missing extra defaults to login. Any value other than 1 takes the trade branch, so 2
        // and 7 both get the trade title.
        passwordType = getIntent().getIntExtra(INTENT_PARAMETER_PASSWORD_TYPE,PASSWORD_TYPE_LOGIN);
        if(passwordType == PASSWORD_TYPE_LOGIN){
            setToolBarTitle(R.string.modify_login_password);
            submitBtn.setText(R.string.reset_password);
        }else{
            setToolBarTitle(R.string.modify_trade_password);
            submitBtn.setText(R.string.modify_password);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.modify_password;
    }

    @Override
    public ModifyPasswordPresenter getPresenter() {
        return (ModifyPasswordPresenter)super.getPresenter();
    }

    @Override
    protected ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    public void forgetOriginalPwd(View view){

    }

    public void submit(View view){
        String originPassword = originalPwdEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        // When the presenter rejects the three inputs, the method returns at this point.
        if(getPresenter().check(originPassword,password,confirmPassword) == false){
            return;
        }
    }

}
