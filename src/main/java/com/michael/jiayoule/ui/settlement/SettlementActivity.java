/*
 * Settlement screen that shows the settlement layout under a titled toolbar and is backed by a
 * SettlementPresenter. Tapping the settlement text view opens the order info screen. The click
 * handler is attached in onCreate after the base setup has run. Taps go through the base class's
 * throttled click listener, which invokes the Action1 with a Void argument.
 */
package com.michael.jiayoule.ui.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.SettlementPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.order.OrderInfoActivity;

import rx.functions.Action1;

public class SettlementActivity extends ToolBarBaseActivity implements ISettlementView {

    @InjectView(R.id.settlementTextView)
    TextView settlementTextView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.settlement;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.place_order_settlement);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewCliCkListener();
    }

    private Action1<Void> settlementBtnClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // The order info screen is started without extras, and this activity is not finished,
            // so Back returns here.
            Intent intent = new Intent(SettlementActivity.this, OrderInfoActivity.class);
            startActivity(intent);
        }
    };

    private void setViewCliCkListener() {
        setThrottleClickListener(settlementTextView, settlementBtnClickListener);
    }
}
