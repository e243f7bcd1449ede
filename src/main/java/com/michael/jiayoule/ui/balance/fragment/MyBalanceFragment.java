/*
 * Shows the user's balance and collects a top-up amount and pay type before passing them to the
 * presenter. onCreateView injects the views, shows the balance cached in the application, attaches
 * throttled click listeners and builds the pay-type picker. onActivityCreated then asks the
 * presenter for top-up rules. loadTopUpRulesSuccessful turns those rules into the popup panel that
 * the amount field opens. Choices from the picker and the panel are kept only as text in
 * payTypeTextView and amountTextView, and the top-up button reads them back from there.
 */
package com.michael.jiayoule.ui.balance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.TopUpRulesResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.MyBalancePresenter;
import com.michael.jiayoule.ui.BaseFragment;
import com.michael.jiayoule.utils.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cached balance and lets the user pick a top-up amount from a bottom popup of rules and
 * a pay type from a picker. The presenter receives the amount as text and the pay type as its
 * PayType code. This class is the picker's selection callback.
 */
public class MyBalanceFragment extends BaseFragment<MyBalancePresenter> implements OptionsPickerView.OnOptionsSelectListener {

    //text view
    @InjectView(R.id.balanceTextView)
    TextView balanceTextView;
    @InjectView(R.id.amountTextView)
    TextView amountTextView;
    @InjectView(R.id.topUpTypeTextView)
    TextView payTypeTextView;

    //button
    @InjectView(R.id.topUpBtn)
    Button topUpBtn;

    //pay type
    @InjectView(R.id.payTypeLayout)
    RelativeLayout payTypeLayout;
    /**
     * Filled from the presenter when the picker is built. onOptionsSelect reads it by picker
     * position, so its order must match the order of the options given to the picker.
     */
    private ArrayList<String> payTypeList;

    /**
     * Created in onCreateView. selectPayTypeListener uses it without a null check.
     */
    private OptionsPickerView payOptionsPicker;

    //pop window
    private ScrollView contentView;

    //progress view
    @InjectView(R.id.maskLayout)
    RelativeLayout maskLayout;
    @InjectView(R.id.progressBarLayout)
    ProgressBar progressBar;
    @InjectView(R.id.retryBtn)
    Button retryBtn;


    private ThrottleClickListener topUpListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {
            String amount = amountTextView.getText().toString();
            // The label shown in the text view is turned back into its numeric pay-type code here.
            int payType = PayType.getCodeByText(payTypeTextView.getText().toString());
            presenter.topUp(amount, payType);
        }
    };

    private ThrottleClickListener selectPayTypeListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {
            // Skips show() while the picker is already open, so a second tap does not reopen it.
            if (!payOptionsPicker.isShowing()) {
                payOptionsPicker.show();
            }
        }
    };

    private ThrottleClickListener retryListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {

        }
    };

    private ThrottleClickListener amountTextViewListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {
            // contentView stays null until the rules have loaded, so taps on the amount field
            // before then do nothing.
            if (contentView != null) {
                // The popup height is the application's shared bottom-popup height plus an extra
                // dimension from resources, both in pixels.
                int height = JiaYouLeApplication.get().getBottomPopupWindowHeight() + getResources().getDimensionPixelSize(R.dimen.bottom_popup_window_height_extra);
                getBaseActivity().popupWindowFromBottom(contentView, null, height);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_balance, container, false);
        // Injection must come before the lines below, because they use the injected views.
        ButterKnife.inject(this, view);

        setBalance(JiaYouLeApplication.get().getBalance());
        getBaseActivity().setThrottleClickListener(topUpBtn, topUpListener);
        getBaseActivity().setThrottleClickListener(payTypeLayout, selectPayTypeListener);
        getBaseActivity().setThrottleClickListener(retryBtn, retryListener);
        getBaseActivity().setThrottleClickListener(amountTextView, amountTextViewListener);

        // Built here, after injection, because createPayOptionsPickerView calls the presenter and
        // the picker callback writes to payTypeTextView.
        payOptionsPicker = createPayOptionsPickerView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only starts the load. The result comes back through loadTopUpRulesSuccessful.
        presenter.loadTopUpRules();
    }

    public OptionsPickerView createPayOptionsPickerView() {
        OptionsPickerView pickerView = new OptionsPickerView(getContext());
        // Any exception, such as one from the presenter, is printed and shown in a snackbar. The
        // picker is still returned, but possibly without options.
        try {
            payTypeList = presenter.getPayTypeList();
            // The picker gets its own copy of the list. The copy keeps the same order, so indexes
            // still match payTypeList.
            ArrayList<String> tempPayTypeList = new ArrayList<>();
            for (String item : payTypeList) {
                tempPayTypeList.add(item);
            }
            pickerView.setPicker(tempPayTypeList);
            pickerView.setTitle(presenter.getView().getResources().getString(R.string.select_pay_type));
            pickerView.setCyclic(false);
            // Selects the second entry (index 1) in advance.
            pickerView.setSelectOptions(1);
            pickerView.setOnoptionsSelectListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            presenter.getView().showSnackBarError(e.getMessage());
        }
        return pickerView;
    }

    /**
     * Only options1 is used. The picker has a single level, and its position indexes payTypeList.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是三个级别的选中位置
        String selectedStr = payTypeList.get(options1);
        payTypeTextView.setText(selectedStr);
    }


    public void loadTopUpRulesSuccessful(List<TopUpRulesResponseData.Rule> priceList) {
        // A new panel is inflated on each successful load, replacing any earlier contentView. It
        // has no parent until the activity shows it in a popup.
        contentView = (ScrollView) getActivity().getLayoutInflater().inflate(R.layout.top_up_amount_list_pannel, null);

        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLayout);

        for (TopUpRulesResponseData.Rule item : priceList) {
            // Inflated against contentLayout with attachToRoot false so that its layout params
            // apply. It is then added explicitly below.
            LinearLayout itemLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.top_up_amount_list_item, contentLayout, false);
            // Captured as final so that each row's click listener copies its own amount.
            final String amount = item.getAmount();
            TextView amountTv = (TextView) itemLayout.findViewById(R.id.amountTv);
            amountTv.setText(amount);

            TextView descTv = (TextView) itemLayout.findViewById(R.id.descTv);
            descTv.setText(item.getDescription());

            contentLayout.addView(itemLayout);

            // Tapping a row puts that rule's amount into amountTextView and closes the popup.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountTextView.setText(amount);
                    getBaseActivity().dismissPopupWindow();
                }
            });
        }
    }

    public void setBalance(String balance) {
        balanceTextView.setText(balance);
    }
}
