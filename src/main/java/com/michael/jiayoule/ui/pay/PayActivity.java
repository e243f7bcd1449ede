/*
 * Pay screen that uses the pay layout under a toolbar titled from R.string.pay_delivery and
 * attaches a PayPresenter. In onCreate, taps on payTextView are routed through the base class's
 * throttled click helper to payTextViewClickListener.
 */
package com.michael.jiayoule.ui.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.PayPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

import rx.functions.Action1;

public class PayActivity extends ToolBarBaseActivity implements IPayView {
    @InjectView(R.id.submitTextView)
    TextView payTextView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.pay;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.pay_delivery);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is given this activity, which implements IPayView.
        return new PayPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewCliCkListener();
    }

    private Action1<Void> payTextViewClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {

        }
    };

    private void setViewCliCkListener() {
        // payTextView is the view bound from the id submitTextView, as the injector shows.
        setThrottleClickListener(payTextView, payTextViewClickListener);
    }


}
