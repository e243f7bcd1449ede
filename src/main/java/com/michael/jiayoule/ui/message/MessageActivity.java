/*
 * Message screen that gives the toolbar base activity its layout and a message presenter, and
 * titles the toolbar after the base views are set up.
 */
package com.michael.jiayoule.ui.message;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.MessagePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

public class MessageActivity extends ToolBarBaseActivity implements IMessageView{
    @Override
    protected int getContentViewLayout() {
        return R.layout.message_list;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.sys_message);

    }

}
