/*
 * Robolectric tests of the shopping cart tab, each run against a Backend started through TestHost
 * before every test and stopped after it. Lines reach the cart through addToCart, which drives the
 * product list and detail screen of the same MainActivity and waits until the cart shows one more
 * row. The tests then switch to the cart page, read views under the cart fragment's own view, and
 * poll with TestHost.waitFor until asynchronous totals or toasts appear. Several assertions also
 * read the backend's request log to check what the app sent.
 */
package com.michael.jiayoule.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.ui.main.fragment.cart.TabFragmentCart;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.product.detail.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * A fresh backend per test, so cart lines and orders from one test cannot carry over into the
     * next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Puts a product in the cart from its detail screen, the amount typed into the litre or ton panel. */
    private static void addToCart(MainActivity main, String product, int unitField, String amount) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The product tab's list, where rows are found by their name text rather than by position.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.refreshableListView)).getRefreshableView();
        // A one-element array lets the lambda below record the matched row while the captured
        // variable stays effectively final.
        View[] row = new View[1];
        TestHost.waitFor(() -> {
            // Scans only the children currently laid out and stops at the first whose name
            // matches; a row that does not match writes null, so the slot is non-null only after a
            // match.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.nameTextView);
                row[0] = name != null && product.equals(name.getText().toString()) ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        // The adapter position of that view is passed as both the position and the id of the
        // click.
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, position);
        // The click only queues an intent for the detail screen, so the test takes that intent and
        // launches the activity itself.
        ProductDetailActivity detail = TestHost.launch(ProductDetailActivity.class, TestHost.nextStartedActivity()).get();
        // Waits until the detail screen has loaded this product before touching its unit controls.
        TestHost.waitFor(() -> product.equals(TestHost.text(detail, R.id.productName)));
        // unitField chooses which amount panel opens, the litre field or the ton quantity field,
        // so the same amount text means litres or tons.
        detail.findViewById(unitField).performClick();
        // The panel opens as a popup window, reached through Robolectric's shadow of the
        // application.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.amountTextView)).setText(amount);
        popup.getContentView().findViewById(R.id.okTextView).performClick();
        // The row count is taken before the add so the wait below can tell when the new line has
        // reached the cart tab, since adding is asynchronous.
        int rows = rows(main).getChildCount();
        detail.findViewById(R.id.addToCart).performClick();
        TestHost.waitFor(() -> rows(main).getChildCount() == rows + 1);
        // Closing the detail screen leaves MainActivity ready for the next add.
        detail.finish();
    }

    private static ViewGroup rows(MainActivity main) {
        return (ViewGroup) main.findViewById(R.id.cartItemListLayout);
    }

    private static void openCart(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
    }

    private static String field(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicking toggles the box, so calling this on an already ticked line unticks it; the box is
     * returned for later isChecked checks.
     */
    private static CheckBox tick(View row) {
        CheckBox box = (CheckBox) row.findViewById(R.id.checkBox);
        box.performClick();
        return box;
    }

    /** The cart tab's own view (the Me tab and others reuse some of its ids). */
    private static View cart(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFragmentCart) {
                return fragment.getView();
            }
        }
        // Fails the test instead of returning null when no cart fragment is attached.
        throw new AssertionError("no cart tab");
    }

    /**
     * All three bar fields must match in the same poll, since the backend sends the totals back
     * after each tick or amount change.
     */
    private static void waitForTotals(MainActivity main, String total, String privilege, String pay) {
        View cart = cart(main);
        TestHost.waitFor(() -> total.equals(field(cart, R.id.finalPayAmountTextView))
                && privilege.equals(field(cart, R.id.privilegeTextView))
                && pay.equals(field(cart, R.id.settlementTotalTextView)));
    }

    private static void pause() throws InterruptedException {
        Thread.sleep(600);   // the next click on the same view passes the 500 ms throttle
    }

    @Test
    public void emptyCartGreysSettleAndLinesShowPricesThatFollowTheSteppers() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        openCart(main);
        TextView settle = (TextView) cart(main).findViewById(R.id.settlementTextView);
        // With an empty cart the settle button shows the hint colour and has no click listener at
        // all.
        assertEquals(main.getResources().getColor(R.color.hint_text_color), settle.getCurrentTextColor());
        assertFalse(settle.hasOnClickListeners());

        addToCart(main, "0号柴油", R.id.litreEditText, "600");
        addToCart(main, "92号汽油", R.id.quantityTextView, "10");
        openCart(main);
        // Once lines exist the settle button turns white.
        assertEquals(main.getResources().getColor(R.color.white), settle.getCurrentTextColor());
        View tons = rows(main).getChildAt(0);   // the newest line comes first
        assertEquals("92号汽油", field(tons, R.id.nameTextView));
        // The highest price is the full price, while the price field shows the unit price after
        // any discount.
        assertEquals("11000.0/吨", field(tons, R.id.highestPriceTextView));
        assertEquals("￥10560.0/吨", field(tons, R.id.priceTextView));   // 11000 × 0.96 from 10 t
        // Stepping 10 t down to 9 t loses the discount, so the unit price goes back to the full
        // 11000.0.
        tons.findViewById(R.id.minusBtn).performClick();
        assertEquals("9", field(tons, R.id.purchasedAmountTextView));
        assertEquals("￥11000.0/吨", field(tons, R.id.priceTextView));

        View litres = rows(main).getChildAt(1);
        assertEquals("7.0/升", field(litres, R.id.highestPriceTextView));
        assertEquals("600", field(litres, R.id.purchasedAmountTextView));
        // Litre lines step by 100: 600 becomes 500, where the minus button is hidden, and plus
        // brings it back to 600 with minus visible again.
        litres.findViewById(R.id.minusBtn).performClick();
        assertEquals("500", field(litres, R.id.purchasedAmountTextView));
        assertEquals(View.INVISIBLE, litres.findViewById(R.id.minusBtn).getVisibility());
        litres.findViewById(R.id.addBtn).performClick();
        assertEquals("600", field(litres, R.id.purchasedAmountTextView));
        assertEquals(View.VISIBLE, litres.findViewById(R.id.minusBtn).getVisibility());
        // At 600 litres the price equals the highest price of 7.0, so no discount applies.
        assertEquals("￥7.0/升", field(litres, R.id.priceTextView));
    }

    @Test
    public void tickingALineShowsTheBackendsTotalsForOneLineAtATime() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        addToCart(main, "0号柴油", R.id.litreEditText, "5000");
        addToCart(main, "92号汽油", R.id.quantityTextView, "1");
        openCart(main);
        View litres = rows(main).getChildAt(1);
        CheckBox litresBox = tick(litres);
        // For 5000 litres at 7.0 the expected totals are 35000.00, a privilege of 1050.00 (3
        // percent) and 33950.00 to pay.
        waitForTotals(main, "35000.00", "1050.00", "33950.00");
        // Plus raises the line to 5100 litres: 35700.00, privilege 1071.00 (still 3 percent) and
        // 34629.00 to pay, and the change is posted as trolley/alter with unitType=1.
        litres.findViewById(R.id.addBtn).performClick();
        waitForTotals(main, "35700.00", "1071.00", "34629.00");
        assertTrue(backend.log().stream().anyMatch(line -> line.startsWith("POST trolley/alter")
                && line.contains("quantity=5100") && line.contains("unitType=1")));

        // Ticking the ton line clears the litre tick, so the totals cover only 1 t at 11000.00
        // with no privilege.
        CheckBox tonsBox = tick(rows(main).getChildAt(0));
        waitForTotals(main, "11000.00", "0.00", "11000.00");
        assertTrue(tonsBox.isChecked());
        assertFalse(litresBox.isChecked());
    }

    @Test
    public void editModeDeletesOnlyTheTickedLines() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        addToCart(main, "0号柴油", R.id.litreEditText, "500");
        addToCart(main, "92号汽油", R.id.litreEditText, "500");
        openCart(main);
        // The edit toggle sits in MainActivity's bar, outside the cart fragment's view.
        TextView edit = (TextView) main.findViewById(R.id.editText);
        TextView settle = (TextView) cart(main).findViewById(R.id.settlementTextView);
        edit.performClick();
        // In edit mode the settle button turns into the delete button and the select-all box
        // appears.
        TestHost.waitFor(() -> "删除".equals(settle.getText().toString()));
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, cart(main).findViewById(R.id.delCheckBox).getVisibility());

        // Deleting with nothing ticked only shows a toast.
        settle.performClick();
        assertEquals(main.getString(R.string.please_select_deleting_merchandise), TestHost.latestToast());

        View petrol = rows(main).getChildAt(0);
        View diesel = rows(main).getChildAt(1);
        tick(petrol);
        CheckBox dieselBox = tick(diesel);
        // Ticking every line also ticks the select-all box.
        assertTrue(((CheckBox) cart(main).findViewById(R.id.delCheckBox)).isChecked());   // both stay ticked
        // The pause lets a second click on the diesel box through the click throttle, so it
        // unticks and only the petrol line stays selected.
        pause();
        dieselBox.performClick();
        settle.performClick();
        TestHost.waitForToast(main.getString(R.string.delete_successfully));
        assertEquals(1, rows(main).getChildCount());
        // The remaining row is the same diesel view object, and the delete request carries the
        // petrol row's tag as shoppingCartID.
        assertEquals(diesel, rows(main).getChildAt(0));
        assertTrue(backend.log().stream().anyMatch(line -> line.startsWith("POST trolley/del")
                && line.contains("shoppingCartID=" + petrol.getTag())));

        // Leaving edit mode puts back the edit and settle labels.
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertEquals("结算", settle.getText().toString());
    }

    @Test
    public void settlingTheTickedLineOpensTheOrderScreenWithDevicesBalanceAndSettlement() throws Exception {
        // A buyer driver, whose 5 t diesel line is priced differently from the boss's lines.
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        addToCart(main, "0号柴油", R.id.quantityTextView, "5");
        openCart(main);
        View line = rows(main).getChildAt(0);
        TextView settle = (TextView) cart(main).findViewById(R.id.settlementTextView);
        // Settling with nothing ticked shows a toast and starts no activity.
        settle.performClick();
        assertEquals(main.getString(R.string.please_select_an_product), TestHost.latestToast());
        assertNull(TestHost.nextStartedActivity());

        tick(line);
        // 41500.00 for 5 t, a privilege of 415.00 (1 percent) and 41085.00 to pay.
        waitForTotals(main, "41500.00", "415.00", "41085.00");
        // Five-digit totals still read on one line each in the bar of the 320 dp wide screen.
        assertEquals(1, ((TextView) cart(main).findViewById(R.id.privilegeTextView)).getLineCount());
        assertEquals(1, ((TextView) cart(main).findViewById(R.id.settlementTotalTextView)).getLineCount());
        // Waits past the click throttle so the second click on settle is not dropped.
        pause();
        settle.performClick();
        Intent[] started = new Intent[1];
        // The order screen starts only after several backend calls, so the intent is polled for
        // and passed out of the lambda through the array.
        TestHost.waitFor(() -> (started[0] = TestHost.nextStartedActivity()) != null);
        Intent order = started[0];
        // Takes each log line's second space-separated word as the path, keeps only these three
        // paths, and requires the log to end with user info, devices, user info again and order
        // info, in that order.
        assertTrue(backend.log().stream().map(entry -> entry.split(" ")[1])
                .filter(path -> path.matches("device|user/info|order/info")).collect(Collectors.joining(","))
                .endsWith("user/info,device,user/info,order/info"));
        assertEquals("fromShoppingCart", order.getStringExtra("from"));
        assertEquals("20000", order.getStringExtra("balance"));
        // should_pay_money carries the settlement total shown in the bar.
        assertEquals("41085.00", order.getStringExtra("should_pay_money"));
        List<?> devices = (List<?>) order.getSerializableExtra("device_list");
        assertEquals("工地发电机", ((DeviceListResponseData.Device) devices.get(0)).getBrand());

        // Launched from that intent, the order screen shows the settled line with its amount in
        // tons.
        OrderInfoActivity info = TestHost.launch(OrderInfoActivity.class, order).get();
        assertEquals("0号柴油", TestHost.text(info, R.id.nameTextView));
        assertEquals("5吨", TestHost.text(info, R.id.purchasedAmountTextView));
    }
}
