/*
 * Drives the whole app under Robolectric against the replacement backend for one purchase: sign-up
 * with an SMS code read from the backend's log, a top-up through a payment gateway that reports
 * success to the backend's pay/notify, a new device, a new address and an order paid from the
 * balance. Every step clicks real views and then polls with TestHost.waitFor, because backend
 * replies arrive on other threads and only reach the UI when the main looper runs. Activity
 * results are not passed back on their own here, so returnResult hands each finished screen's
 * result to the screen that opened it. The backend, the gateway hook and the location fix are
 * static or per-process, so each test sets them up and tearDown undoes them.
 */
package com.michael.jiayoule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PaidGateway;
import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.lib.WheelView;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.address.edit.EditAddressActivity;
import com.michael.jiayoule.ui.address.edit.SelectDetailedAddressActivity;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.balance.BalanceActivity;
import com.michael.jiayoule.ui.device.DeviceListActivity;
import com.michael.jiayoule.ui.district.SelectDistrictActivity;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.order.OrderListActivity;
import com.michael.jiayoule.ui.signup.SignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user registers, tops up, adds a device, buys from the cart to a new address paid by balance, and sees the order. */
@RunWith(RobolectricTestRunner.class)
public class EndToEndTest {

    /**
     * A number that is not one of TestHost's seeded accounts, so the sign-up creates a new
     * account.
     */
    private static final String PHONE = "13912345678";

    private Backend backend;

    @Before
    public void setUp() {
        // startBackend also drops the RxBus default instance, so screens from earlier tests do not
        // receive this test's events.
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        // PayTask.gateway and the location fix are static, so both are put back here; otherwise
        // they would leak into later tests.
        PaidGateway.reset();
        AMapLocationClient.clearHostFix();
        backend.stop();
    }

    @Test
    public void aNewUserTopsUpAndBuysFromTheCartPayingByBalance() throws Exception {
        // Set before any screen starts, so the location client reports this fix from its first
        // request.
        AMapLocationClient.setHostFix(36.06, 120.38);
        MainActivity main = register();
        // Installed only after sign-up: from here on, each payV2 call posts the order to
        // confirmPayment and then answers paid.
        PaidGateway.install(this::confirmPayment);

        // Top up 5000 with 支付宝 from the home tab.
        main.findViewById(R.id.balanceLayout).performClick();
        BalanceActivity balance = TestHost.launch(BalanceActivity.class, TestHost.nextStartedActivity()).get();
        View amount = balance.findViewById(R.id.amountTextView);
        View[] rule = new View[1];
        // The amount row does nothing until the rules have loaded, so the click is repeated inside
        // the poll; the one-element array lets the lambda hand back the row it found.
        TestHost.waitFor(() -> {
            amount.performClick(); // does nothing until the rules have loaded
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && (rule[0] = findText(popup.getContentView(), "5000")) != null;
        });
        clickRow(rule[0]);
        assertEquals("5000", ((TextView) amount).getText().toString());
        pick(balance, R.id.payTypeLayout, 0);
        balance.findViewById(R.id.topUpBtn).performClick();
        // The balance changes only after confirmPayment's notification has reached the backend and
        // the app has read the new value back.
        TestHost.waitFor(() -> "5000".equals(JiaYouLeApplication.get().getBalance()));
        balance.finish();

        // A device to deliver to, from the Me tab.
        DeviceListActivity devices = TestHost.openFromMeTab(main, R.id.deviceInfoTextView, DeviceListActivity.class);
        TestHost.type(devices, R.id.nameTextView, "发电机A");
        TestHost.type(devices, R.id.devicePlateTextView, "鲁B00001");
        TestHost.type(devices, R.id.capacityTextView, "2000");
        devices.findViewById(R.id.addBtn).performClick();
        // Rows are added only after the backend confirms the new device.
        TestHost.waitFor(() -> ((ViewGroup) devices.findViewById(R.id.deviceListContainer)).getChildCount() > 0);
        devices.finish();

        // 500 l of product 1 into the cart, ticked and settled.
        OrderInfoActivity order = TestHost.openOrderScreen(main, 0);
        // The order screen shows the balance topped up earlier.
        assertEquals("5000", TestHost.text(order, R.id.balanceTextView));

        // A new address, created from the address list and picked there.
        order.findViewById(R.id.addressLayout).performClick();
        SelectAddressActivity addresses = TestHost.launch(SelectAddressActivity.class, TestHost.nextStartedActivity()).get();
        addresses.findViewById(R.id.createAddressTextView).performClick();
        EditAddressActivity edit = TestHost.launch(EditAddressActivity.class, TestHost.nextStartedActivity()).get();
        TestHost.type(edit, R.id.receiverEditText, "王五");
        TestHost.type(edit, R.id.phoneEditText, "13900000005");
        edit.findViewById(R.id.streetTextView).performClick();
        SelectDetailedAddressActivity street = TestHost.launch(SelectDetailedAddressActivity.class, TestHost.nextStartedActivity()).get();
        TestHost.type(street, R.id.detailedAddressEditText, "香港中路1号");
        street.findViewById(R.id.detailedAddressOkBtn).performClick();
        // Passes the street screen's result to the edit screen, because it is not delivered
        // automatically here.
        returnResult(edit, street);
        edit.findViewById(R.id.districtTextView).performClick();
        SelectDistrictActivity districts = TestHost.launch(SelectDistrictActivity.class, TestHost.nextStartedActivity()).get();
        ExpandableListView provinces = (ExpandableListView) districts.findViewById(R.id.expandableListView);
        TestHost.waitFor(() -> provinces.getExpandableListAdapter() != null);
        // Group 1 of the province list is expected to be 山东省, the province the final address check
        // looks for.
        provinces.expandGroup(1);
        View[] city = new View[1];
        // The city list is nested inside the province list, so searching from the outer list also
        // reaches its rows; it fills in later, so the search is polled.
        TestHost.waitFor(() -> (city[0] = findText(provinces, "青岛市")) != null);
        View cities = city[0];
        // Climbs from the city's text up to the nested ExpandableListView that holds the cities.
        while (!(cities instanceof ExpandableListView)) {
            cities = (View) cities.getParent();
        }
        ((ExpandableListView) cities).expandGroup(1);
        View[] county = new View[1];
        TestHost.waitFor(() -> (county[0] = findText(provinces, "市南区")) != null);
        clickRow(county[0]);
        edit.findViewById(R.id.saveTextView).performClick();
        // The edit screen finishes only after the backend has saved the address.
        TestHost.waitFor(edit::isFinishing);
        returnResult(addresses, edit);
        LinearLayout rows = (LinearLayout) addresses.findViewById(R.id.addressLayout);
        TestHost.waitFor(() -> rows.getChildCount() > 0);
        // The first row is expected to be the address just created.
        rows.getChildAt(0).performClick();
        returnResult(order, addresses);
        assertEquals("山东省 青岛市 市南区", TestHost.text(order, R.id.addressTextView));

        // The remaining choices, paid by balance.
        pick(order, R.id.deviceLayout, 0);
        pick(order, R.id.deliveryTimeLayout, 0);
        pick(order, R.id.deliveryLayout, 0);
        pick(order, R.id.unloadLayout, 0);
        order.findViewById(R.id.balanceBtn).performClick();
        order.findViewById(R.id.submitTextView).performClick();
        // The order list opens only after the submit reply arrives, so next() polls for the start.
        OrderListActivity list = TestHost.launch(OrderListActivity.class, next()).get();
        // The order id is the second space-separated word of the backend's log line; the amounts
        // match the top-up: 5000 - 3500.00 = 1500.
        String orderId = backend.log().stream().filter(l -> l.contains("paid from balance 3500.00, balance now 1500"))
                .findFirst().orElseThrow(AssertionError::new).split(" ")[1];
        TestHost.waitFor(() -> findText(list.getWindow().getDecorView(), orderId) != null);
    }

    /** Registers PHONE through the login screen's sign-up link; returns the main screen it opens. */
    private MainActivity register() {
        // Set before the login screen opens, so the sign-up sends this id as the device's id.
        TestHost.setDeviceId("imei-new-user");
        LoginActivity login = TestHost.openLogin();
        login.findViewById(R.id.signUpTextView).performClick();
        SignUpActivity signUp = TestHost.launch(SignUpActivity.class, TestHost.nextStartedActivity()).get();
        TestHost.type(signUp, R.id.phoneEditText, PHONE);
        View captchaView = signUp.findViewById(R.id.verifyCaptchaView);
        captchaView.findViewById(R.id.button).performClick();
        // The toast shows the backend accepted the request, so its log already holds the code read
        // on the next line (type 1).
        TestHost.waitForToast("验证码已发送");
        ((TextView) captchaView.findViewById(R.id.editText)).setText(TestHost.captcha(backend, PHONE, 1));
        TestHost.type(signUp, R.id.passwordEditText, "654321");
        TestHost.type(signUp, R.id.confirmPasswordEditText, "654321");
        signUp.findViewById(R.id.signUpBtn).performClick();
        // The main screen starts only after the sign-up reply, so it is polled for.
        return TestHost.launch(MainActivity.class, next()).get();
    }

    /** The payment provider's confirmation to the backend for the order string it was handed. */
    private void confirmPayment(String orderInfo) {
        // The trade number sits URL-encoded in the order string, so it is decoded before it is
        // sent back as orderId.
        Matcher tradeNo = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
        assertTrue(orderInfo, tradeNo.find());
        try {
            // Form body in the shape of a provider's success notification.
            String body = "orderId=" + URLDecoder.decode(tradeNo.group(1), "UTF-8") + "&tradeStatus=TRADE_SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "pay/notify").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // Reading the response sends the request; the backend must answer resultCode 1,
            // otherwise the payment was not recorded.
            assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"resultCode\":1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Intent next() {
        Intent[] started = new Intent[1];
        // Polls, running the main looper, until an activity start has been recorded, and returns
        // that intent.
        TestHost.waitFor(() -> (started[0] = TestHost.nextStartedActivity()) != null);
        return started[0];
    }

    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent stands for the request, together with the result code
        // and data it set.
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    /** Opens a picker row, turns its first wheel to the option and presses OK. */
    private static void pick(Activity activity, int rowId, int option) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(rowId).performClick();
        View decor = activity.getWindow().getDecorView();
        ((WheelView) decor.findViewById(R.id.options1)).setCurrentItem(option);
        decor.findViewById(R.id.btnSubmit).performClick();
    }

    /** Taps the row that holds this view. */
    private static void clickRow(View view) {
        // Text views inside rows carry no listener, so the nearest ancestor that has one is the
        // row that gets the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search that returns the first view, in child order and including root, whose
     * whole text equals text; null if none does.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
