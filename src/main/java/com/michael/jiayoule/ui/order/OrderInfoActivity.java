/*
 * Shows an order confirmation screen in one of two modes, chosen by the "from" intent extra. In
 * shopping-cart mode the presenter is initialised from the intent and the pickers, address,
 * invoice and submit actions are wired up. In order-list mode the same screen is filled read-only
 * from intent extras and the submit and balance controls are hidden. Picker and selection
 * callbacks (`updateDevice`, `updateDeliveryType`, `updateUnloadType`, `updatePayType`,
 * `updateDeliveryTime`) fill private selection fields. The submit listener validates those fields
 * in a fixed order before passing them to `OrderInfoPresenter.submitOrder`. Results from the
 * address and invoice screens return through `onActivityResult`. A successful payment posts
 * refresh events and switches to the order list.
 */
package com.michael.jiayoule.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.api.response.data.OrderDetailResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.OrderStatus;
import com.michael.jiayoule.presenter.OrderInfoPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.RefreshShoppingCartEvent;
import com.michael.jiayoule.rxbus.event.UpdateUserInfoEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.invoice.InvoiceActivity;
import com.michael.jiayoule.utils.PayType;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Implements the view interface that the presenter calls back into. It also listens to the balance
 * checkbox, which switches payment between the balance and the pay-type picker.
 */
public class OrderInfoActivity extends ToolBarBaseActivity implements IOrderInfoView, CompoundButton.OnCheckedChangeListener {

    /**
     * Shares its id with `priceTextView` below, so both fields name one view.
     */
    @InjectView(R.id.priceTextView)
    TextView totalMoneyTextView;
    @InjectView(R.id.deviceLayout)
    RelativeLayout deviceLayout;
    @InjectView(R.id.nameTextView)
    TextView productNameTextView;
    @InjectView(R.id.deliveryTimeTextView)
    TextView deliveryTimeTextView;
    @InjectView(R.id.unloadTypeTextView)
    TextView unloadTypeTextView;
    @InjectView(R.id.orderStatusTextView)
    TextView orderStatusTextView;
    @InjectView(R.id.vMasker)
    View vMasker;
    @InjectView(R.id.topUpTypeTextView)
    TextView payTypeTextView;
    @InjectView(R.id.checkInvoiceTextView)
    TextView checkInvoiceTextView;
    @InjectView(R.id.commentEditText)
    EditText commentEditText;
    @InjectView(R.id.amountPayableTextView)
    TextView amountPayableTextView;
    @InjectView(R.id.deductedTextView)
    TextView deductedTextView;
    @InjectView(R.id.carriageTextView)
    TextView carriageTextView;
    @InjectView(R.id.shouldPayTextView)
    TextView shouldPayTextView;
    @InjectView(R.id.priceTextView)
    TextView priceTextView;
    @InjectView(R.id.purchasedAmountTextView)
    TextView purchasedAmountTextView;
    @InjectView(R.id.giftNumberTextView)
    TextView giftNUmberTextView;
    @InjectView(R.id.giftTextView)
    TextView giftTextView;
    @InjectView(R.id.addressLayout)
    RelativeLayout addressLayout;
    @InjectView(R.id.consigneesTextView)
    TextView consigneesTextView;
    @InjectView(R.id.contactTelephoneTextView)
    TextView contactTelephoneTextView;
    @InjectView(R.id.addressTextView)
    TextView addressTextView;
    @InjectView(R.id.submitTextView)
    TextView submitTextView;
    @InjectView(R.id.tankCapacityTextView)
    TextView tankCapacityTextView;
    @InjectView(R.id.deviceTextView)
    TextView deviceTextView;
    @InjectView(R.id.deliveryLayout)
    RelativeLayout deliveryLayout;
    @InjectView(R.id.deliveryTypeTextView)
    TextView deliveryTypeTextView;
    @InjectView(R.id.unloadLayout)
    RelativeLayout unloadLayout;
    @InjectView(R.id.finalPayAmountTextView)
    TextView finalPayAmountTextView;
    @InjectView(R.id.deliveryTimeLayout)
    RelativeLayout deliveryTimeLayout;
    @InjectView(R.id.shippingNote)
    TextView shippingNoteTextView;
    @InjectView(R.id.balanceTextView)
    TextView balanceTextView;
    @InjectView(R.id.editAddressBtn)
    ImageView editAddressBtn;
    @InjectView(R.id.balanceBtn)
    CheckBox balanceBtn;
    @InjectView(R.id.payTypeLayout)
    RelativeLayout payTypeLayout;
    @InjectView(R.id.payTextView)
    TextView payTextView;
    @InjectView(R.id.balanceLayout)
    RelativeLayout balanceLayout;
    @InjectView(R.id.invoiceLayout)
    RelativeLayout invoiceLayout;

    /**
     * Extra keys read from the launching intent. Each one is looked up with `getStringExtra` or
     * `getSerializableExtra`, so the caller must put a value of the matching type under the key.
     */
    public static final String INTENT_PARAMETER_ORDER_ID = "intent_parameter_order_id";
    public static final String INTENT_PARAMETER_SHOPPING_CART_ID = "shopping_cart_id";
    public static final String INTENT_PARAMETER_DEVICE_LIST = "device_list";
    public static final String INTENT_PARAMETER_DEVICE_ID = "device_id";
    public static final String INTENT_PARAMETER_DELIVERY_TYPE = "delivery_type";
    public static final String INTENT_PARAMETER_UNLOAD_TYPE = "unload_type";
    public static final String INTENT_PARAMETER_DELIVERY_TIME = "delivery_time";
    public static final String INTENT_PARAMETER_PAY_TYPE = "pay_type";
    public static final String INTENT_PARAMETER_FROM = "from";
    public static final String INTENT_PARAMETER_ORDER_STATUS = "orderStatus";
    public static final String INTENT_PARAMETER_PRODUCT_NAME = "product_name";
    public static final String INTENT_PARAMETER_IMAGE_URL = "image_url";
    public static final String INTENT_PARAMETER_TOTAL_MONEY = "total_money";
    public static final String INTENT_PARAMETER_CARRIAGE = "carriage";
    public static final String INTENT_PARAMETER_SHOULD_PAY_MONEY = "should_pay_money";
    public static final String INTENT_PARAMETER_DISCOUNT_MONEY = "discount_money";
    public static final String INTENT_PARAMETER_REAL_PAY_MONEY = "real_pay_money";
    public static final String INTENT_PARAMETER_CURRENT_PRICE = "current_price";
    public static final String INTENT_PARAMETER_CURRENT_UNIT = "current_unit";
    public static final String INTENT_PARAMETER_QUANTITY = "quantity";
    public static final String INTENT_PARAMETER_GIFT = "gift";
    public static final String INTENT_PARAMETER_GIFT_NUMBER = "giftNumber";
    public static final String INTENT_PARAMETER_DEVICE = "device";
    public static final String INTENT_PARAMETER_ADDRESS = "address";
    public static final String INTENT_PARAMETER_INVOICE = "invoice";
    public static final String INTENT_PARAMETER_SHIPPING_NOTE = "shopping_note";
    public static final String INTENT_PARAMETER_COMMENT = "comment";
    public static final String INTENT_PARAMETER_BALANCE = "balance";

    /**
     * The two values compared against the `INTENT_PARAMETER_FROM` extra. Only shopping-cart mode
     * is editable, and most update methods strip drawables for any other value.
     */
    public static final String INTENT_PARAMETER_FROM_SHOPPING_CART = "fromShoppingCart";
    public static final String INTENT_PARAMETER_FROM_ORDER_LIST = "fromOrderList";

    /**
     * Request codes that tell the invoice and address results apart in `onActivityResult`.
     */
    private static final int REQUEST_CODE_INVOICE = 100;
    private static final int REQUEST_CODE_ADDRESS = 101;

    /**
     * Payment code sent to the presenter when paying from the balance. `updatePayType` also falls
     * back to it for any label that matches none of the `PayType` texts.
     */
    public static final int PAY_TYPE_BALANCE = 3;

    /**
     * Balance string from the intent. The submit check parses it as a double.
     */
    private String balance;

    /**
     * Set only by `updateDevice` with a non-null device. While it is null, submission stops at the
     * device check.
     */
    private String deviceId;

    /**
     * Set only when the address screen returns a non-null address. The first submit check after
     * the device check requires it.
     */
    private String addressId;

    /**
     * Opens the address picker preselected with the presenter's current address. The result comes
     * back under `REQUEST_CODE_ADDRESS`.
     */
    private Action1<Void> addressClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(OrderInfoActivity.this, SelectAddressActivity.class);
            intent.putExtra(SelectAddressActivity.INTENT_PARAMETER_ADDRESS, getPresenter().getAddress());
            intent.putExtra(SelectAddressActivity.INTENT_PARAMETER_FROM, OrderInfoActivity.class.toString());
            startActivityForResult(intent, REQUEST_CODE_ADDRESS);
        }
    };

    /**
     * Both are set together only when `updateDeliveryTime` receives all three values. Submission
     * tests only the start time.
     */
    private String deliveryStartTime;
    private String deliveryEndTime;

    /**
     * A value of -1 means no delivery choice has been made yet. `updateDeliveryType` sets it to 0
     * or 1.
     */
    private int deliveryType = -1;

    private int invoice = 0;

    /**
     * A value of -1 means no picker choice has been made. It is required at submit unless
     * `payByBalance` is true.
     */
    private int payType = -1;

    private int unloadType = -1;

    /**
     * Mirrors the balance checkbox. When it is true, the submitted pay type is `PAY_TYPE_BALANCE`
     * and the balance must cover the amount to pay.
     */
    private boolean payByBalance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_INVOICE) {
                if (data != null) {
                    Invoice invoice = (Invoice) data.getSerializableExtra(InvoiceActivity.INTENT_PARAMETER_INVOICE);
                    updateInvoice(invoice);
                }
            } else if (requestCode == REQUEST_CODE_ADDRESS) {
                if (data != null) {
                    AddressListResponseData.Address address = (AddressListResponseData.Address) data.getSerializableExtra(SelectAddressActivity.INTENT_PARAMETER_ADDRESS);
                    if (address != null) {
                        // `addressId` is stored before the view update so that submit can find it.
                        // A null address returned by the picker never reaches this line.
                        addressId = address.getAdressId();
                        String detailAddress = data.getStringExtra(SelectAddressActivity.INTENT_PARAMETER_DETAIL_ADDRESS);
                        updateAddress(address, detailAddress);
                    }
                }
            }
        }
    }

    /**
     * Shows the invoice type and stores the invoice in the presenter, from which
     * `invoiceClickListener` reads it back. A null invoice shows the "no need" string and is still
     * passed to the presenter, which clears any earlier choice.
     */
    private void updateInvoice(Invoice invoice) {
        // Outside shopping-cart mode the trailing arrow drawable is removed to show that the row
        // is not editable.
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            checkInvoiceTextView.setCompoundDrawables(null, null, null, null);
        }
        if (invoice != null) {
            // An invoice type of "1" shows the first label. Every other type shows the second.
            // `getInvoiceType` must not return null here.
            checkInvoiceTextView.setText(invoice.getInvoiceType().equals("1") ? "普通发票" : "增值发票");
        } else {
            checkInvoiceTextView.setText(R.string.no_need);
        }
        getPresenter().setInvoice(invoice);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            getPresenter().init(
                    getIntent().getStringExtra(INTENT_PARAMETER_ORDER_ID),
                    (ArrayList) getIntent().getSerializableExtra(INTENT_PARAMETER_DEVICE_LIST),
                    getIntent().getStringExtra(INTENT_PARAMETER_DEVICE_ID),
                    getIntent().getStringExtra(INTENT_PARAMETER_DELIVERY_TYPE),
                    getIntent().getStringExtra(INTENT_PARAMETER_UNLOAD_TYPE),
                    getIntent().getStringExtra(INTENT_PARAMETER_DELIVERY_TIME),
                    getIntent().getStringExtra(INTENT_PARAMETER_PAY_TYPE));
        }
        showOrderInfo();
        // The listener is attached after `showOrderInfo` has configured the balance views.
        balanceBtn.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.order_info;
    }

    @Override
    protected OrderInfoPresenter createPresenter() {
        return new OrderInfoPresenter(this);
    }

    @Override
    public void setViewCliCkListener() {
        if (INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            setThrottleClickListener(deviceLayout, getPresenter().devicePickerClickListener);
            setThrottleClickListener(deliveryLayout, getPresenter().deliveryPickerClickListener);
            setThrottleClickListener(unloadLayout, getPresenter().unloadPickerClickListener);
            setThrottleClickListener(deliveryTimeLayout, getPresenter().deliveryTimePickerClickListener);
            setThrottleClickListener(payTypeLayout, getPresenter().payPickerClickListener);
            setThrottleClickListener(submitTextView, submitClickListener);
            setThrottleClickListener(addressLayout, addressClickListener);
            setThrottleClickListener(invoiceLayout, invoiceClickListener);
        }
    }

    @Override
    public void hidePickerMask() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.confirm_order);
    }

    @Override
    public OrderInfoPresenter getPresenter() {
        return (OrderInfoPresenter) super.getPresenter();
    }

    /**
     * Fills the shared order fields from intent extras and then branches on the "from" extra.
     * Order-list mode greys out and disables the editable parts and fills status, comment,
     * invoice, pay, delivery, unload and address from the extras. Every other mode shows submit
     * and fills the balance and invoice instead.
     */
    public void showOrderInfo() {
        DeviceListResponseData.Device device = (DeviceListResponseData.Device) getIntent().getSerializableExtra(INTENT_PARAMETER_DEVICE);
        updateDevice(device);
        String productName = getIntent().getStringExtra(INTENT_PARAMETER_PRODUCT_NAME);

        String totalMoney = getIntent().getStringExtra(INTENT_PARAMETER_TOTAL_MONEY);
        productNameTextView.setText(productName);
        totalMoneyTextView.setText("￥" + totalMoney);
        // The "should pay" row is filled from the total-money extra, not from the should-pay
        // extra.
        shouldPayTextView.setText("￥" + getIntent().getStringExtra(INTENT_PARAMETER_TOTAL_MONEY));
        String currentPrice = getIntent().getStringExtra(INTENT_PARAMETER_CURRENT_PRICE);
        String currentUnit = getIntent().getStringExtra(INTENT_PARAMETER_CURRENT_UNIT);
        // A unit code of "1" gives the first unit word. Any other value, including null, gives the
        // second.
        currentUnit = "1".equals(currentUnit) ? "升" : "吨";
        currentPrice += "元/";
        currentPrice += currentUnit;
        // For a price of "7.5" the text becomes "7.5元/升" with length 6, so the span covers indices
        // 3 to 6. That span is exactly the three-character unit suffix, whatever the length of the
        // numeric part.
        int length = currentPrice.length();
        SpannableString spannableString = new SpannableString(currentPrice);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
        // colour the trailing "元/<unit>" part
        spannableString.setSpan(span, length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTextView.setText(spannableString);
        String quantity = getIntent().getStringExtra(INTENT_PARAMETER_QUANTITY);
        // The unit is derived again from the raw extra, because `currentUnit` was overwritten
        // above.
        purchasedAmountTextView.setText(quantity + ("1".equals(getIntent().getStringExtra(INTENT_PARAMETER_CURRENT_UNIT)) ? "升" : "吨"));

        String gift = getIntent().getStringExtra(INTENT_PARAMETER_GIFT);
        giftTextView.setText(gift);

        String giftNumber = getIntent().getStringExtra(INTENT_PARAMETER_GIFT_NUMBER);
        giftNUmberTextView.setText(giftNumber);
        amountPayableTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_SHOULD_PAY_MONEY));
        deductedTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_DISCOUNT_MONEY));
        carriageTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_CARRIAGE));
        finalPayAmountTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_REAL_PAY_MONEY));
        String deliveryTime = getIntent().getStringExtra(INTENT_PARAMETER_DELIVERY_TIME);
        // Start and end are passed as null, so `updateDeliveryTime` sets no text or times. The
        // call only strips the drawable outside shopping-cart mode. The order-list branch sets the
        // text directly further down.
        if (deliveryTime != null) {
            updateDeliveryTime(deliveryTime, null, null);
        }
        shippingNoteTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_SHIPPING_NOTE));
        // Read-only mode: all of the views below are greyed or hidden, and `commentEditText` is
        // disabled so the stored comment cannot be edited.
        if (INTENT_PARAMETER_FROM_ORDER_LIST.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            orderStatusTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_ORDER_STATUS));
            orderStatusTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            commentEditText.setText(getIntent().getStringExtra(INTENT_PARAMETER_COMMENT));
            commentEditText.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
            commentEditText.setEnabled(false);
            payTextView.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            submitTextView.setVisibility(View.GONE);

            String invoiceType = getIntent().getStringExtra(INTENT_PARAMETER_INVOICE);
            checkInvoiceTextView.setCompoundDrawables(null, null, null, null);
            checkInvoiceTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
            // In this mode the invoice extra is a string. "0" means not needed, and any other
            // value shows "需要". The other mode reads the same key as a serialized `Invoice`.
            if (invoiceType.equals("0")) {
                checkInvoiceTextView.setText(R.string.no_need);
            } else {
                checkInvoiceTextView.setText("需要");
            }
            deliveryTimeTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_DELIVERY_TIME));
            deliveryTimeTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
            updatePayType(getIntent().getStringExtra(INTENT_PARAMETER_PAY_TYPE));
            payTypeTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
            updateDeliveryType(getIntent().getStringExtra(INTENT_PARAMETER_DELIVERY_TYPE));
            updateUnloadType(getIntent().getStringExtra(INTENT_PARAMETER_UNLOAD_TYPE));

            OrderDetailResponseData.Address address = (OrderDetailResponseData.Address) getIntent().getSerializableExtra(INTENT_PARAMETER_ADDRESS);
            // The address extra must be present in this mode. The four parts are joined with
            // single spaces, and this overload also hides the edit button.
            updateAddress(address.getReceiverName(), address.getPhoneNumber(), address.getProvince() + " " +
                    address.getCity() + " " + address.getCounty() + " " + address.getDetailAddress());
        } else {
            // Editable mode shows submit. `payTextView` stays INVISIBLE rather than GONE, so it
            // still takes up its layout space.
            submitTextView.setVisibility(View.VISIBLE);
            payTextView.setVisibility(View.INVISIBLE);
            balance = getIntent().getStringExtra(INTENT_PARAMETER_BALANCE);
            updateBalanceView(balance);
            Invoice invoice = (Invoice) getIntent().getSerializableExtra(INTENT_PARAMETER_INVOICE);
            updateInvoice(invoice);
        }
    }

    /**
     * Hides the checkbox outside shopping-cart mode. An empty or null balance is displayed as "0",
     * but the field `balance` keeps the raw value.
     */
    private void updateBalanceView(String balance) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            balanceBtn.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(balance)) {
            balanceTextView.setText("0");
        } else {
            balanceTextView.setText(balance);
        }
    }

    /**
     * Used for addresses returned by the picker. The views change only for a non-null address, but
     * the presenter always receives the address, even null.
     */
    private void updateAddress(AddressListResponseData.Address address, String userAddress) {
        if (address != null) {
            consigneesTextView.setText(address.getReceiverName());
            contactTelephoneTextView.setText(address.getPhoneNumber());
            addressTextView.setText(userAddress);
        }
        getPresenter().setAddress(address);
    }

    /**
     * Used for the read-only order-list address. It hides the edit button and greys the text. Each
     * value replaces the shown text only when it is non-null.
     */
    private void updateAddress(String receiverName, String phoneNumber, String userAddress) {
        editAddressBtn.setVisibility(View.INVISIBLE);
        addressTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
        if (receiverName != null) {
            consigneesTextView.setText(receiverName);
        }
        if (phoneNumber != null) {
            contactTelephoneTextView.setText(phoneNumber);
        }
        if (userAddress != null) {
            addressTextView.setText(userAddress);
        }
    }

    @Override
    public void updateDevice(DeviceListResponseData.Device device) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            tankCapacityTextView.setCompoundDrawables(null, null, null, null);
        }
        if (device != null) {
            deviceTextView.setText(device.getBrand());
            tankCapacityTextView.setText(String.valueOf(device.getTankCapacity()));
            deviceId = device.getDeviceId();
        }
    }

    @Override
    public void updateDeliveryTime(String time, String startTime, String endTime) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            deliveryTimeTextView.setCompoundDrawables(null, null, null, null);
        }
        if (time != null && startTime != null && endTime != null) {
            deliveryTimeTextView.setText(time);
            this.deliveryStartTime = startTime;
            this.deliveryEndTime = endTime;
        }
    }

    @Override
    public void updateDeliveryType(String type) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            deliveryTypeTextView.setCompoundDrawables(null, null, null, null);
            deliveryTypeTextView.setGravity(Gravity.CENTER);
            deliveryTypeTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
        }
        deliveryTypeTextView.setText(type);
        if (type != null && type.equals("送货上门")) {
            deliveryType = 0;
        } else {
            deliveryType = 1;
        }
    }

    @Override
    public void updateUnloadType(String type) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            unloadTypeTextView.setCompoundDrawables(null, null, null, null);
            unloadTypeTextView.setGravity(Gravity.CENTER);
            unloadTypeTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
        }
        if (type != null) {
            unloadTypeTextView.setText(type);
            if (type.equals("油枪卸油")) {
                unloadTypeTextView.setText(type);
                unloadType = 0;
            } else {
                unloadType = 1;
            }
        }
    }

    @Override
    public void paySuccessful() {
        RxBus.getDefault().post(new RefreshShoppingCartEvent());
        RxBus.getDefault().post(new UpdateUserInfoEvent());
        Intent intent = new Intent(OrderInfoActivity.this, OrderListActivity.class);
        intent.putExtra(OrderListActivity.INTENT_PARAMETER_TITLES, OrderStatus.getOrderStatusByRole(JiaYouLeApplication.get().getRole()));
        intent.putExtra(OrderListActivity.INTENT_PARAMETER_ORDER_TYPE_SELECTED, OrderStatus.ORDER_STATUS_UNRECEIVED.getName());
        startActivity(intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            payByBalance = true;
            payTypeLayout.setOnClickListener(null);
            payTypeTextView.setTextColor(resources.getColor(R.color.jiayoule_separate_line_color));
        } else {
            payByBalance = false;
            setThrottleClickListener(payTypeLayout, getPresenter().payPickerClickListener);
            payTypeTextView.setTextColor(resources.getColor(R.color.black));
        }
    }

    /**
     * Checks run in a fixed order: device, address, delivery time, delivery type, then pay type.
     * Only the first missing item is reported. The balance and unload checks follow, and only when
     * every check passes is the order submitted.
     */
    private Action1<Void> submitClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            if (deviceId == null) {
                showSnackBarError("请选择设备");
            } else if (addressId == null) {
                showSnackBarError("请选择收货人");
            } else if (deliveryStartTime == null) {
                showSnackBarError("请选择送货时间");
            } else if (deliveryType == -1) {
                showSnackBarError("请选择配送信息");
            } else if (payType == -1 && !payByBalance) {
                showSnackBarError("请选择支付方式");
            } else {
                if (payByBalance) {
                    try {
                        String intentMoney = getIntent().getStringExtra(INTENT_PARAMETER_SHOULD_PAY_MONEY);
                        // Example: a balance of "50" against a payable "80.5" gives 50 < 80.5, so
                        // the insufficient-balance error is shown. A null or non-numeric value in
                        // either string throws and ends in the conversion error instead.
                        if (Double.valueOf(balance) < Double.valueOf(intentMoney)) {
                            showSnackBarError("余额不足");
                            return;
                        }
                    } catch (Exception e) {
                        showSnackBarError("数据转换失败");
                        return;
                    }
                }
                // The unload choice is checked after the balance check, so an order that fails
                // both shows only the balance error.
                if (unloadType == -1) {
                    showSnackBarError("请选择卸油方式");
                    return;
                }
                // When `payByBalance` is set, the balance code 3 replaces the picker's `payType`.
                // The cart id comes straight from the intent.
                getPresenter().submitOrder(addressId, deliveryEndTime, deliveryStartTime, deliveryType, deviceId, invoice, commentEditText.getText().toString(),
                        payByBalance ? PAY_TYPE_BALANCE : payType, getIntent().getStringExtra(INTENT_PARAMETER_SHOPPING_CART_ID),
                        unloadType);
            }
        }
    };

    /**
     * Opens the invoice editor with the presenter's current invoice. The edited invoice returns
     * under `REQUEST_CODE_INVOICE`.
     */
    private Action1<Void> invoiceClickListener = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Intent intent = new Intent(OrderInfoActivity.this, InvoiceActivity.class);
            intent.putExtra(InvoiceActivity.INTENT_PARAMETER_INVOICE, getPresenter().getInvoice());
            startActivityForResult(intent, REQUEST_CODE_INVOICE);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && getPresenter().isPickerShowing()) {
            getPresenter().dismissPicker();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void updatePayType(String payType) {
        if (!INTENT_PARAMETER_FROM_SHOPPING_CART.equals(getIntent().getStringExtra(INTENT_PARAMETER_FROM))) {
            payTypeTextView.setCompoundDrawables(null, null, null, null);
        }
        payTypeTextView.setText(payType);
        if (payType != null) {
            if (payType.equals(PayType.PAY_TYPE_ALIPAY.getText())) {
                this.payType = PayType.PAY_TYPE_ALIPAY.getCode();
            } else if (payType.equals(PayType.PAY_TYPE_WECHAT.getText())) {
                this.payType = PayType.PAY_TYPE_WECHAT.getCode();
            } else if (payType.equals(PayType.PAY_TYPE_UNION_PAY.getText())) {
                this.payType = PayType.PAY_TYPE_UNION_PAY.getCode();
            } else {
                this.payType = PAY_TYPE_BALANCE;
            }
        }
    }
}
