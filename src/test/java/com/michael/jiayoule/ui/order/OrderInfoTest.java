/*
 * Robolectric tests of the order confirmation screen, each run against a Backend started before
 * the test and stopped after it. Each test logs in, adds a default address by posting to the
 * backend directly, and opens the order screen through TestHost. It then fills in choices with
 * pick, for the wheel pickers, and chooseFirstAddress, for the address list activity, pressing
 * submit in between to see which missing choice is reported next. Results are checked on screen,
 * in toasts, in the backend's request log and through a direct order list request.
 */
package com.michael.jiayoule.ui.order;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void submitAsksForEachChoiceInOrderThenPaysFromTheBalanceAndOpensTheOrderList() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        // The address must exist before the order screen opens, so the address list has a row to
        // choose.
        addAddress("王五", "13900000005");
        OrderInfoActivity order = TestHost.openOrderScreen(main, 0);
        assertEquals("0号柴油", TestHost.text(order, R.id.nameTextView));
        // This order is 500 litres, and the buyer's balance of 20000 is enough to pay for it.
        assertEquals("500升", TestHost.text(order, R.id.purchasedAmountTextView));
        assertEquals("20000", TestHost.text(order, R.id.balanceTextView));

        // Submit checks the choices in a fixed order: device, consignee, delivery time, delivery
        // info, payment method and unloading method, and each toast names the first one still
        // missing.
        submitExpecting(order, "请选择设备");
        pick(order, R.id.deviceLayout, 0);
        assertEquals("工地发电机", TestHost.text(order, R.id.deviceTextView));
        submitExpecting(order, "请选择收货人");
        chooseFirstAddress(order);
        assertEquals("王五 13900000005 山东省 青岛市 市南区", TestHost.text(order, R.id.consigneesTextView) + " "
                + TestHost.text(order, R.id.contactTelephoneTextView) + " " + TestHost.text(order, R.id.addressTextView));
        submitExpecting(order, "请选择送货时间");
        pick(order, R.id.deliveryTimeLayout, 0);
        // Option 0 of the time wheel is today's first slot, 00:00 to 02:00, later sent as full
        // start and end timestamps.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + "  00:00-02:00", TestHost.text(order, R.id.deliveryTimeTextView));
        submitExpecting(order, "请选择配送信息");
        pick(order, R.id.deliveryLayout, 0);
        submitExpecting(order, "请选择支付方式");
        // Choosing the balance button is expected to be posted as payType=3.
        order.findViewById(R.id.balanceBtn).performClick();
        submitExpecting(order, "请选择卸油方式");
        pick(order, R.id.unloadLayout, 1);
        TestHost.type(order, R.id.commentEditText, "请下午送");

        // On success the screen finishes and opens the order list. The log must show the submit
        // with every chosen value and a result of 1, plus 3500.00 taken from the balance.
        submit(order);
        TestHost.waitFor(order::isFinishing);
        assertEquals(OrderListActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(backend.log().stream().anyMatch(l -> l.startsWith("POST order/submit") && l.contains("payType=3")
                && l.contains("deliverStartTime=" + today + " 00:00:00") && l.contains("deliverEndTime=" + today + " 02:00:00")
                && l.contains("deliveryInfo=0") && l.contains("unloadOilMethod=1") && l.contains("msg=请下午送") && l.endsWith("-> 1")));
        assertTrue(backend.log().stream().anyMatch(l -> l.contains("paid from balance 3500.00")));
    }

    @Test
    public void aShortBalanceIsRefusedAndAnUnpaidAlipayPaymentLeavesTheOrderUnpaid() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        addAddress("王五", "13900000005");
        // This order's payable 20790.00 is more than the 20000 balance, so paying from the balance
        // is refused.
        OrderInfoActivity order = TestHost.openOrderScreen(main, 3000);
        assertEquals("20790.00", TestHost.text(order, R.id.amountPayableTextView));
        // The five-digit payable amount still fits on one line.
        assertEquals(1, ((TextView) order.findViewById(R.id.finalPayAmountTextView)).getLineCount());
        pick(order, R.id.deviceLayout, 0);
        chooseFirstAddress(order);
        pick(order, R.id.deliveryTimeLayout, 0);
        pick(order, R.id.deliveryLayout, 1);
        pick(order, R.id.unloadLayout, 0);
        order.findViewById(R.id.balanceBtn).performClick();
        submitExpecting(order, "余额不足");

        // A second click on the balance button, then option 0 of the pay type wheel, switches the
        // payment to Alipay.
        order.findViewById(R.id.balanceBtn).performClick();
        pick(order, R.id.payTypeLayout, 0);
        assertEquals("支付宝支付", TestHost.text(order, R.id.topUpTypeTextView));
        submit(order);
        // The Alipay step comes back unpaid: the toast shows its memo and result, and the screen
        // stays open.
        TestHost.waitForToast("memo={用户中途取消}; result={未支付：本地替身不连接支付宝}");
        assertFalse(order.isFinishing());
        assertTrue(backend.log().stream().anyMatch(l -> l.startsWith("POST pay-zfb") && l.endsWith("-> 1")));
        // Read back directly from the backend, the order exists with status 1 and nothing paid.
        String orders = post("order/list", "token", JiaYouLeApplication.get().getToken());
        assertTrue(orders, orders.contains("\"orderStatus\":\"1\"") && orders.contains("\"alreadyPayMoney\":\"0.00\""));
    }
    private static void chooseFirstAddress(OrderInfoActivity order) {
        order.findViewById(R.id.addressLayout).performClick();
        // The address list is launched from the queued intent, and the test waits until its rows
        // have loaded.
        SelectAddressActivity list = TestHost.launch(SelectAddressActivity.class, TestHost.nextStartedActivity()).get();
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.addressLayout);
        TestHost.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // Clicking a row sets the list's result, which is then delivered to the order screen by
        // hand because the two activities are driven separately here.
        Shadows.shadowOf(order).receiveResult(list.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
    }

    /** Opens a picker row, turns its first wheel to the option and presses OK. */
    private static void pick(Activity activity, int rowId, int option) {
        activity.findViewById(rowId).performClick();
        // The wheel picker is attached to the window's decor view, not the activity content, so
        // its views are looked up there.
        View decor = activity.getWindow().getDecorView();
        ((WheelView) decor.findViewById(R.id.options1)).setCurrentItem(option);
        decor.findViewById(R.id.btnSubmit).performClick();
    }

    private static void submitExpecting(Activity order, String message) throws InterruptedException {
        // The toast is read right after the click, so the check expects the validation message to
        // be shown at once.
        submit(order);
        assertEquals(message, TestHost.latestToast());
    }

    private static void submit(Activity order) throws InterruptedException {
        // Waits past the click throttle so that every submit in a test registers.
        Thread.sleep(600);
        order.findViewById(R.id.submitTextView).performClick();
    }

    private void addAddress(String name, String tel) throws IOException {
        post("address/add", "token", JiaYouLeApplication.get().getToken(), "province", "370000", "city", "370200",
                "area", "370202", "name", name, "tel", tel, "street", "香港中路1号", "default", "1");
    }

    /**
     * Joins the arguments in pairs into a URL-encoded form body; an odd count fails on the missing
     * value.
     */
    private String post(String path, String... keysAndValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        // Posts the body to the backend and returns the raw response text.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
