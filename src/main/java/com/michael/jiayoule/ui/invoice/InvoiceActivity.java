/*
 * Collects invoice preferences and hands them back to the calling screen as an Invoice result.
 * onCreate reads any Invoice passed in under INTENT_PARAMETER_INVOICE and pre-fills the form with
 * it. initViews wires listeners so the switch shows or hides the detail section and the individual
 * and company buttons exclude each other. Tapping OK either returns RESULT_OK with no data when
 * the switch is off, or validates the text fields and returns a filled Invoice under the same
 * extra key. The string codes written on OK are the ones showInvoiceInfo reads back, so the two
 * must change together.
 */
package com.michael.jiayoule.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.InvoicePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.utils.Utils;
import com.michael.jiayoule.ui.widget.CustomRadioGroup;

import rx.functions.Action1;

public class InvoiceActivity extends ToolBarBaseActivity implements IInvoiceView, CompoundButton.OnCheckedChangeListener {

    public final static String INTENT_PARAMETER_INVOICE = "parameter_invoice";
    @InjectView(R.id.switchCompat)
    SwitchCompat switchCompat;
    @InjectView(R.id.invoiceTypeRadioGroup)
    RadioGroup invoiceTypeRadioGroup;
    @InjectView(R.id.normalInvoiceRadioBtn)
    RadioButton normalInvoiceRadioBtn;
    @InjectView(R.id.vatInvoiceRadioBtn)
    RadioButton vatInvoiceRadioBtn;
    @InjectView(R.id.invoiceTitleRadioGroup)
    CustomRadioGroup invoiceTitleRadioGroup;
    @InjectView(R.id.individualRadioBtn)
    RadioButton individualRadioBtn;
    @InjectView(R.id.companyRadioBtn)
    RadioButton companyRadioBtn;
    @InjectView(R.id.invoiceContentRadioGroup)
    CustomRadioGroup invoiceContentRadioGroup;
    @InjectView(R.id.invoiceDetailRadioBtn)
    RadioButton invoiceDetailRadioBtn;
    @InjectView(R.id.invoiceContentRadioBtn)
    RadioButton invoiceContentRadioBtn;
    @InjectView(R.id.companyNameEditText)
    EditText companyNameEditText;
    @InjectView(R.id.receiverAddressEditText)
    EditText addressEditText;
    @InjectView(R.id.receiverPhoneEditText)
    EditText phoneEditText;
    @InjectView(R.id.receiverEditText)
    EditText receiverEditText;
    @InjectView(R.id.invoiceDetailLayout)
    LinearLayout invoiceDetailLayout;
    private static final long SHOW_ADDRESS_EDITTEXT_ANIMATION_DURATION = 500;
    private int invoiceType;
    public static final String INTENT_PARAMETER_ADDRESS = "address";
    @InjectView(R.id.okTextView)
    TextView okTextView;
    @Override
    protected int getContentViewLayout() {
        return R.layout.invoice_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.invoice_info);
        switchCompat.setOnCheckedChangeListener(this);
        // Normal maps to 1; any other checked id, including -1 when the group is cleared, maps to
        // 2.
        invoiceTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId== R.id.normalInvoiceRadioBtn){
                    invoiceType=1;
                }
                else {
                    invoiceType=2;
                }
            }
        });
        // These two listeners keep the buttons mutually exclusive: checking company unchecks
        // individual. Individual's listener then gets false and does nothing, so the calls do not
        // loop.
        individualRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    companyRadioBtn.setChecked(false);
                }
            }
        });
        companyRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    individualRadioBtn.setChecked(false);
                }
            }
        });
        // The choice is not stored here; the OK handler reads invoiceDetailRadioBtn directly.
        invoiceContentRadioGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                if (checkedId==R.id.invoiceDetailRadioBtn){
                    Log.e("","");
                }
                if (checkedId==R.id.invoiceContentRadioBtn){
                    Log.e("","");
                }
            }
        });
    }

    /**
     * Sends taps on OK through the base class's throttled click helper to okClickListener.
     */
    private void setViewCliCkListener() {
        setThrottleClickListener(okTextView, okClickListener);
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it.
     */
    private Action1 okClickListener = new Action1() {
        @Override
        public void call(Object o) {
            hideSoftKeyboard();
            // Switch off means no invoice is wanted. The caller gets RESULT_OK with no intent, so
            // there is no INTENT_PARAMETER_INVOICE extra to read.
            if (!switchCompat.isChecked()) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // invoice type: "1" normal invoice, "2" VAT invoice
            String invoiceType = "1";
            invoiceType = (invoiceTypeRadioGroup.getCheckedRadioButtonId() == R.id.normalInvoiceRadioBtn) ? "1" : "2";
            // invoice title: "1" individual, "2" company
            String invoiceTitle = "1";
            String companyName = null;
            // invoice content: "1" details (明细), "2" oil (油品). The detail text is fixed.
            String invoiceContent = invoiceDetailRadioBtn.isChecked() ? "1" : "2";
            String invoiceDetail = "invoice detail";
            // Anything but individual counts as company. If neither button is checked, the title
            // is "2" and a company name is required.
            if (individualRadioBtn.isChecked()) {
                invoiceTitle = "1";
            } else {
                invoiceTitle = "2";
                // Returns early while the field is empty, leaving the screen open with the given
                // prompt resource.
                if (Utils.isEditTextEmpty(companyNameEditText, InvoiceActivity.this, R.string.please_enter_company_name)) {
                    return;
                }
                companyName = companyNameEditText.getText().toString();
            }
            // Fields are checked in a fixed order: company name (company only), receiver, phone,
            // then address. The first empty one stops the submit.
            if (Utils.isEditTextEmpty(receiverEditText, InvoiceActivity.this, R.string.please_enter_receiver_for_invoice)) {
                return;
            }
            String receiver = receiverEditText.getText().toString();
            if (Utils.isEditTextEmpty(phoneEditText, InvoiceActivity.this, R.string.please_enter_phone_number_for_invoce)) {
                return;
            }
            String phoneNumber = phoneEditText.getText().toString();
            if (Utils.isEditTextEmpty(addressEditText, InvoiceActivity.this, R.string.please_enter_address)) {
                return;
            }
            String address = addressEditText.getText().toString();
            // companyName stays null for an individual title.
            Invoice invoice = new Invoice();
            invoice.setReceiverName(receiver);
            invoice.setAddress(address);
            invoice.setCompanyName(companyName);
            invoice.setInvoiceType(invoiceType);
            invoice.setPhoneNumber(phoneNumber);
            invoice.setInvoiceTitle(invoiceTitle);
            invoice.setInvoiceContentType(invoiceContent);
            invoice.setInvoiceOtherContent(invoiceDetail);
            Intent intent = new Intent();
            // The same key is used to read the extra in onCreate. There it is fetched with
            // getSerializableExtra, so the caller can pass this result back in to reopen the form
            // pre-filled.
            intent.putExtra(INTENT_PARAMETER_INVOICE, invoice);
            setResult(RESULT_OK, intent);
            finish();
        }
    };


    /**
     * The cast holds because createPresenter always builds an InvoicePresenter.
     */
    @Override
    public InvoicePresenter getPresenter() {
        return (InvoicePresenter) super.getPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The radio listener only fires on changes, so the starting value is taken from the
        // layout's default check state. This needs the views to be bound by super.onCreate.
        invoiceType = (invoiceTypeRadioGroup.getCheckedRadioButtonId() == R.id.normalInvoiceRadioBtn) ? 1 : 2;
        setViewCliCkListener();
        // With no extra the value is null and showInvoiceInfo leaves the form at its defaults.
        Invoice invoice = (Invoice) getIntent().getSerializableExtra(INTENT_PARAMETER_INVOICE);
        showInvoiceInfo(invoice);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            invoiceDetailLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored codes back onto the controls. Type "1" selects normal and anything else
     * selects VAT. Title "2" selects company and anything else selects individual. getInvoiceType
     * and getInvoiceTitle must be non-null because equals is called on them.
     */
    public void showInvoiceInfo(Invoice invoice) {
        if (invoice != null) {
            if (invoice.getInvoiceType().equals("1")) {
                normalInvoiceRadioBtn.setChecked(true);
            } else {
                vatInvoiceRadioBtn.setChecked(true);
            }
            if (invoice.getInvoiceTitle().equals("2")) {
                companyRadioBtn.setChecked(true);
                companyNameEditText.setText(invoice.getCompanyName());
            } else {
                individualRadioBtn.setChecked(true);
            }
            // Compared from the literal side, so a null content type just keeps the layout's
            // default choice.
            if ("2".equals(invoice.getInvoiceContentType())) {
                invoiceContentRadioBtn.setChecked(true);
            }
            receiverEditText.setText(invoice.getReceiverName());
            phoneEditText.setText(invoice.getPhoneNumber());
            addressEditText.setText(invoice.getAddress());
            // Set last. Turning the switch on fires onCheckedChanged, which shows the detail
            // section holding the fields filled above.
            switchCompat.setChecked(true);
        }
    }
}
