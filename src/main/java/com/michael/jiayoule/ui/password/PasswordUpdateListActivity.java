/*
 * Menu screen for the two password changes. Each handler opens ModifyPasswordActivity with the
 * matching type extra, which sets that screen's title and button label.
 */
package com.michael.jiayoule.ui.password;

import android.content.Intent;
import android.view.View;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

public class PasswordUpdateListActivity extends ToolBarBaseActivity{
    @Override
    protected void initViews() {
        super.initViews();

        setToolBarTitle(R.string.modify_password);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.modify_password_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the handlers below only start activities.
        return null;
    }

    public void modifyLoginPwd(View view){
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        intent.putExtra(ModifyPasswordActivity.INTENT_PARAMETER_PASSWORD_TYPE,ModifyPasswordActivity.PASSWORD_TYPE_LOGIN);
        startActivity(intent);
    }

    public void modifyTradePwd(View view){
        Intent intent = new Intent(this,ModifyPasswordActivity.class);
        // The trade type gives ModifyPasswordActivity its trade title and the modify-password
        // button label.
        intent.putExtra(ModifyPasswordActivity.INTENT_PARAMETER_PASSWORD_TYPE,ModifyPasswordActivity.PASSWORD_TYPE_TRADE);
        startActivity(intent);
    }
}
