/*
 * Drives the balance screens end to end under Robolectric against a backend started fresh for each
 * test: a top-up that is not paid, a paid one, and the record list with its filter popup. Each
 * test logs in through TestHost, reaches BalanceActivity through openBalance, then finds fragment
 * views, popups and list rows with the helpers below and waits on the backend's request log. post
 * sends form requests straight to the backend so a test can set up trades without the UI. A
 * PaidGateway answer installed by a test lasts until tearDown resets it.
 */
package com.michael.jiayoule.ui.balance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PaidGateway;
import com.bigkoo.pickerview.lib.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData.Trade;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.balance.fragment.MyBalanceFragment;
import com.michael.jiayoule.ui.balance.fragment.TopUpRecordFragment;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Set in setUp and stopped in tearDown; count, last and post read its log and base URL, so
     * they only work inside a test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        // Resetting before the backend stops keeps an answer installed by one test from reaching
        // the next.
        PaidGateway.reset();
        backend.stop();
    }

    @Test
    public void unpaidTopUpShowsTheFailureAndKeepsTheBalance() throws Exception {
        // 50000 is the balance the backend starts with for BUYER_BOSS; the end of the test checks
        // it has not moved.
        BalanceActivity balance = openBalance(TestHost.logIn(TestHost.BUYER_BOSS));
        View screen = view(balance, MyBalanceFragment.class);
        assertEquals("50000", text(screen, R.id.balanceTextView));
        // Rule 0 of the amount popup sets the amount to 500.
        pickAmount(screen, 0, "500");

        // the picker starts on 微信支付, which has no payment route
        screen.findViewById(R.id.payTypeLayout).performClick();
        // btnSubmit is the picker's confirm button, looked up on the activity because the picker
        // is not inside the fragment's view.
        balance.findViewById(R.id.btnSubmit).performClick();
        assertEquals("微信支付", text(screen, R.id.topUpTypeTextView));
        screen.findViewById(R.id.topUpBtn).performClick();
        TestHost.waitForToast("支付失败");

        // Alipay: the billing stand-in answers unpaid
        Thread.sleep(600);
        // Reopens the payment picker to switch routes before the second attempt.
        screen.findViewById(R.id.payTypeLayout).performClick();
        ((WheelView) balance.findViewById(R.id.options1)).setCurrentItem(0);
        balance.findViewById(R.id.btnSubmit).performClick();
        screen.findViewById(R.id.topUpBtn).performClick();
        // No gateway answer was installed in this test, so the toast shows PaidGateway's reply for
        // an unpaid order.
        TestHost.waitForToast("memo={用户中途取消}; result={未支付：本地替身不连接支付宝}");

        // The screen, the application's cached balance and the backend log must all show no credit
        // after the unpaid attempt.
        assertEquals("50000", text(screen, R.id.balanceTextView));
        assertEquals("50000", JiaYouLeApplication.get().getBalance());
        assertEquals(0, count("credited"));
    }

    @Test
    public void paidTopUpShowsTheNewBalanceAndTheRecord() throws Exception {
        // the provider confirms the payment to the backend, then the SDK answers paid
        PaidGateway.install(orderInfo -> post("pay/notify", "orderId",
                URLDecoder.decode(find(orderInfo, "out_trade_no=([^&]+)"), UTF_8), "tradeStatus", "TRADE_SUCCESS"));
        // The installed answer takes out_trade_no from the order string, URL-decodes it and posts
        // pay/notify with TRADE_SUCCESS, so the backend credits the order before the SDK reports
        // paid.
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        BalanceActivity balance = openBalance(main);
        View screen = view(balance, MyBalanceFragment.class);
        // Rule 1 is the 1000 rule, the same row pickAmount checks as child 3.
        pickAmount(screen, 1, "1000");
        assertEquals("支付宝支付", text(screen, R.id.topUpTypeTextView));
        screen.findViewById(R.id.topUpBtn).performClick();

        // 50000 + 1000 = 51000 once the notify is handled and the screen reloads the balance.
        TestHost.waitFor(() -> "51000".equals(text(screen, R.id.balanceTextView)));
        View records = view(balance, TopUpRecordFragment.class);
        // The record fragment reloads by itself after the payment and lists exactly one 1000.00
        // top-up.
        TestHost.waitFor(() -> rows(records).equals(List.of("充值 充值金额:1000.00 支付宝")));
        assertEquals(View.VISIBLE, filterView(balance).getVisibility());
        assertEquals("1", text(records, R.id.topUpCountTextView));
        assertEquals("1000.00", text(records, R.id.topUpTotalMoneyTextView));
        View me = view(main, TabFragmentMe.class);
        // The Me tab in MainActivity shows the new balance without being reopened.
        TestHost.waitFor(() -> "51000".equals(text(me, R.id.balanceTextView)));
    }

    @Test
    public void recordFilterAsksTheBackendForTheChosenDatesAndType() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        // The trades are made at the backend before the balance screen opens, so its first record
        // load already sees both.
        String spent = spendAndTopUp();
        BalanceActivity balance = openBalance(main);
        balance.findViewById(R.id.recordTextView).performClick();
        View records = view(balance, TopUpRecordFragment.class);
        // The purchase comes first and the earlier 500 top-up second.
        TestHost.waitFor(() -> rows(records).equals(List.of("消费 消费金额:" + spent + " 储值卡", "充值 充值金额:500.00 支付宝")));
        assertEquals("1", text(records, R.id.consumingCountTextView));
        assertEquals(spent, text(records, R.id.consumingMoneyTextView));
        assertEquals("1", text(records, R.id.topUpCountTextView));
        assertEquals("500.00", text(records, R.id.topUpTotalMoneyTextView));

        View filter = openFilter(balance);
        // Choosing the top-up type and confirming narrows the list to top-ups, so the consuming
        // count drops to 0.
        filter.findViewById(R.id.topUpTypeTextView).performClick();
        filter.findViewById(R.id.okTextView).performClick();
        TestHost.waitFor(() -> rows(records).equals(List.of("充值 充值金额:500.00 支付宝")));
        assertEquals("0", text(records, R.id.consumingCountTextView));

        // reset drops the unconfirmed 消费 and keeps the applied type
        Thread.sleep(600);
        openFilter(balance);
        filter.findViewById(R.id.consumeTypeTextView).performClick();
        filter.findViewById(R.id.resetTextView).performClick();
        filter.findViewById(R.id.okTextView).performClick();
        // The third record request: one on opening, one for the top-up filter, one after reset.
        TestHost.waitFor(() -> count("POST recharge/record") == 3);
        // The request still carries type=1, the type applied before the reset.
        assertTrue(last("POST recharge/record").contains(" type=1 "));

        // both wheels on the day before: nothing
        Thread.sleep(600);
        openFilter(balance);
        filter.findViewById(R.id.dealTimeLayout).performClick();
        // Both wheels are set to index size-2, the second-to-last date of the presenter's list;
        // with 30 dates that is index 28.
        List<String> days = balance.getPresenter().getDateList();
        String yesterday = days.get(days.size() - 2);
        ((WheelView) filter.findViewById(R.id.startDateWheelView)).setCurrentItem(days.size() - 2);
        ((WheelView) filter.findViewById(R.id.endDateWheelView)).setCurrentItem(days.size() - 2);
        // Confirming the date picker writes the chosen start date into the filter popup before ok
        // sends the request.
        filter.findViewById(R.id.btnSubmit).performClick();
        assertEquals(yesterday, text(filter, R.id.startDateTextView));
        filter.findViewById(R.id.okTextView).performClick();
        TestHost.waitFor(() -> rows(records).isEmpty());
        // Log lines hold fields as "name=value" separated by spaces, so the trailing space keeps
        // the match to the whole date.
        assertTrue(last("POST recharge/record").contains("startDate=" + yesterday + " "));
        assertTrue(last("POST recharge/record").contains("endDate=" + yesterday + " "));
        assertEquals("0", text(records, R.id.topUpCountTextView));
    }

    /** Home tab balanceLayout → BalanceActivity, once it has asked for the rules and records. */
    private BalanceActivity openBalance(MainActivity main) {
        main.findViewById(R.id.balanceLayout).performClick();
        BalanceActivity balance = TestHost.launch(BalanceActivity.class, TestHost.nextStartedActivity()).get();
        // Waiting for the first rules and record requests gives each test a known starting count
        // of 1 for both.
        TestHost.waitFor(() -> count("POST recharge/rules") == 1 && count("POST recharge/record") == 1);
        return balance;
    }

    /** Opens the amount popup (again while the rules are on their way) and taps a rule. */
    private static void pickAmount(View screen, int rule, String amount) throws InterruptedException {
        // If the rules have not arrived the popup may not show, so the field is tapped up to 20
        // times, pausing 600 ms after each tap that leaves no popup showing.
        for (int i = 0; i < 20 && (popup() == null || !popup().isShowing()); i++) {
            screen.findViewById(R.id.amountTextView).performClick();
            // A condition that is already true only lets pending work run once before the popup is
            // checked.
            TestHost.waitFor(() -> true);
            Thread.sleep(popup() == null || !popup().isShowing() ? 600 : 0);
        }
        // the popup's title and separator, then one row per rule
        ViewGroup rules = (ViewGroup) popup().getContentView().findViewById(R.id.contentLayout);
        // Child 3 is rule 1, so rule n sits at child 2+n.
        assertEquals("充值1000元", text(rules.getChildAt(3), R.id.descTv));
        rules.getChildAt(2 + rule).performClick();
        assertEquals(amount, text(screen, R.id.amountTextView));
        // Tapping a rule closes the popup.
        assertFalse(popup().isShowing());
    }

    private static View openFilter(BalanceActivity balance) {
        filterView(balance).performClick();
        // The popup opens after the click is handled, so the test waits for it before reading its
        // content.
        TestHost.waitFor(() -> popup().isShowing());
        return popup().getContentView();
    }

    private static View filterView(BalanceActivity balance) {
        // The filter action is found by its text, compared with R.string.filter, rather than by
        // its position in actionLayout.
        ViewGroup actions = (ViewGroup) balance.findViewById(R.id.actionLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View child = actions.getChildAt(i);
            if (child instanceof TextView && balance.getString(R.string.filter).contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        // Reaching here means no child of actionLayout shows the filter text.
        throw new AssertionError("no filter action");
    }

    private static PopupWindow popup() {
        // Robolectric keeps the latest popup window shown by the application; this is null before
        // any popup has shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The record rows as "type label+amount payWay". */
    private static List<String> rows(View records) {
        // The PullToRefreshListView wraps the real ListView, whose adapter holds the records.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.refreshableListView)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet gives an empty result, which lets waitFor keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Items that are not Trade objects are skipped so only record rows are read.
            if (list.getAdapter().getItem(i) instanceof Trade) {
                // Passing no view to reuse makes the adapter build a fresh row for each item.
                View row = list.getAdapter().getView(i, null, list);
                rows.add(text(row, R.id.typeTextView) + " " + text(row, R.id.amountLabelTextView)
                        + text(row, R.id.amountTextView) + " " + text(row, R.id.topUpTypeTextView));
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private long count(String part) {
        // Counts log lines containing the text anywhere, so a shorter text can match more than one
        // kind of request.
        return backend.log().stream().filter(l -> l.contains(part)).count();
    }

    private String last(String part) {
        // The reduce keeps the last matching line; with no match the empty string makes the
        // callers' contains checks fail.
        return backend.log().stream().filter(l -> l.contains(part)).reduce((a, b) -> b).orElse("");
    }

    /** At the backend: a paid top-up of 500, then 100 litres bought from the balance; returns their price. */
    private String spendAndTopUp() {
        // The token belongs to the user logged in just before, and every request below uses it.
        String token = JiaYouLeApplication.get().getToken();
        // The recharge answer carries the new order id, which pay/notify then marks as paid,
        // giving the 500 top-up.
        String topUp = find(post("recharge", "token", token, "rechargeNum", "500"), "\"orderId\":\"([^\"]+)\"");
        post("pay/notify", "orderId", topUp, "tradeStatus", "TRADE_SUCCESS");
        post("trolley/add", "token", token, "productID", "3", "unitType", "1", "num", "100");
        // The cart, address and device ids come from each answer's JSON so the order submission
        // can refer to them.
        String cart = find(post("trolley/list", "token", token), "\"shoppingCartID\":\"([^\"]+)\"");
        String address = find(post("address/add", "token", token, "province", "370000", "city", "370200",
                "area", "370202", "name", "王师傅", "street", "港区路8号", "tel", TestHost.BUYER_DRIVER),
                "\"addressId\":\"([^\"]+)\"");
        String device = find(post("device", "token", token), "\"deviceId\":\"([^\"]+)\"");
        post("order/submit", "token", token, "shoppingCartID", cart, "adressId", address, "deviceId", device,
                "deliverStartTime", "2030-01-01 08:00:00", "deliverEndTime", "2030-01-01 12:00:00",
                "deliveryInfo", "0", "unloadOilMethod", "0", "payType", "3");
        // The order is meant to be paid from the balance; the backend logs "paid from balance
        // <price>," and the regex takes the text up to that comma as the price.
        return find(last("paid from balance"), "paid from balance (\\S+),");
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // On no match the assertion message is the whole searched text.
        assertTrue(text, m.find());
        return m.group(1);
    }

    private String post(String path, String... form) {
        StringBuilder body = new StringBuilder();
        // Form arguments come as name, value pairs; an odd count makes form[i + 1] throw. For
        // example ("x", "1", "y", "b c") gives "x=1&y=b+c".
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(UTF_8));
            String answer = new String(c.getInputStream().readAllBytes(), UTF_8);
            // Every answer must carry resultCode 1, so a call the backend rejects fails the test
            // here.
            assertTrue(answer, answer.contains("\"resultCode\":1,"));
            return answer;
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
