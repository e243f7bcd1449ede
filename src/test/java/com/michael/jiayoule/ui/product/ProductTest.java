/*
 * Tests the product tab and the product detail screen against a stub backend that is started for
 * each test and stopped after it. Helpers switch the main pager to the product page, find a list
 * row by its name text, tap it and launch the activity from the resulting intent. openProduct then
 * waits until the detail screen shows that name, so the detail data has loaded. The detail tests
 * drive the litre and ton steppers and the amount popups, and check how prices change with
 * quantity. Backend traffic is checked by counting or matching lines in the backend's request log.
 */
package com.michael.jiayoule.ui.product;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.product.detail.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Pager page 1 is the product tab. The inner ListView is returned because rows and item clicks
     * live there, not on the pull-to-refresh wrapper.
     */
    private static ListView productList(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        return ((PullToRefreshListView) main.findViewById(R.id.refreshableListView)).getRefreshableView();
    }

    /** The product row that shows this name, or null. */
    private static View row(ListView list, String name) {
        // Only children the ListView has laid out are searched, so a row scrolled out of view is
        // reported as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.nameTextView);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent tap(ListView list, String name) {
        // The wait polls until the list has loaded, then looks the row up again because the
        // lambda's result is not kept.
        TestHost.waitFor(() -> row(list, name) != null);
        View row = row(list, name);
        // The adapter position comes from the view itself, so the item click carries the same
        // position and id a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return TestHost.nextStartedActivity();
    }

    private static ProductDetailActivity openProduct(MainActivity main, String name) {
        ProductDetailActivity detail = TestHost.launch(ProductDetailActivity.class,
                tap(productList(main), name)).get();
        TestHost.waitFor(() -> name.equals(TestHost.text(detail, R.id.productName)));
        return detail;
    }

    private static String field(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static PopupWindow panel(ProductDetailActivity detail, int unitField) {
        detail.findViewById(unitField).performClick();
        // The popup is taken from the application shadow as the most recently shown one, so the
        // caller must call this right after the click that opens it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow confirm(PopupWindow panel, String amount) {
        ((EditText) panel.getContentView().findViewById(R.id.amountTextView)).setText(amount);
        panel.getContentView().findViewById(R.id.okTextView).performClick();
        // The same panel is returned so a test can check isShowing() after confirming, or confirm
        // again on a panel that stayed open.
        return panel;
    }

    /** A finger dragging the list down from its top, 10 px a step, and letting go. */
    private static void pullDown(View view) {
        // The gesture starts at y=100 and makes 70 moves of 10 px up to y=800, a 700 px drag, with
        // each event 10 ms later than the one before.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 110; y <= 800; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 200, 800, 0));
    }

    private int calls(String path) {
        // The trailing space in the prefix keeps a path from also matching longer paths that begin
        // with it.
        return (int) backend.log().stream().filter(line -> line.startsWith("POST " + path + " ")).count();
    }

    private static void pause() throws InterruptedException {
        Thread.sleep(600);   // the next click on the same view passes the 500 ms throttle
    }

    @Test
    public void productTabListsTheCatalogueReloadsOnPullAndATapOpensTheProduct() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        ListView list = productList(main);
        TestHost.waitFor(() -> row(list, "92号汽油") != null);
        View row = row(list, "92号汽油");
        // The row shows the price ranges per litre and per ton as formatted by the list adapter.
        assertEquals("￥ 7.40-8.00/升", field(row, R.id.pricePerLitreTextView));
        assertEquals("￥ 10000.00-11000.00/吨", field(row, R.id.pricePerTonTextView));
        assertEquals("汽油", field(row, R.id.oilTypeTextView));
        assertEquals("92#", field(row, R.id.oilNumberTextView));
        assertEquals(View.GONE, main.findViewById(R.id.noDataTextView).getVisibility());

        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.refreshableListView);
        // The load count is taken before the pull, so the wait below needs exactly one extra
        // request, and the spinner must also be gone.
        int loads = calls("product/list");
        pullDown(pull);
        assertTrue(pull.isRefreshing());
        TestHost.waitFor(() -> calls("product/list") == loads + 1 && !pull.isRefreshing());

        // The product shown as "92号汽油" is expected to carry the id "2" in its intent.
        assertEquals("2", tap(list, "92号汽油").getStringExtra("product_id"));
    }

    @Test
    public void emptyCatalogueShowsTheNoDataText() {
        // With an empty catalogue the list's empty text must become visible once the product tab
        // loads.
        backend.clearProducts();
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        productList(main);
        TestHost.waitFor(() -> main.findViewById(R.id.noDataTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsPricesAndTheSteppersMoveOneUnitAtATime() throws Exception {
        ProductDetailActivity detail = openProduct(TestHost.logIn(TestHost.BUYER_BOSS), "0号柴油");
        View screen = detail.getWindow().getDecorView();
        assertEquals("￥7.00", field(screen, R.id.litrePriceTextView));
        assertEquals("7.00/升", field(screen, R.id.litreHighestPriceTextView));
        assertEquals("8300.0/吨", field(screen, R.id.tonHighestPriceTextView));
        assertEquals("500", field(screen, R.id.litreEditText));

        // Add and minus are different views, so they need no pause between them. Each litre step
        // moves by 100, from 500 to 600 and back.
        detail.findViewById(R.id.addLitreBtn).performClick();
        assertEquals("600", field(screen, R.id.litreEditText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.minusLitreBtn).getVisibility());
        detail.findViewById(R.id.minusLitreBtn).performClick();
        assertEquals("500", field(screen, R.id.litreEditText));
        // At the 500-litre minimum the minus button is hidden but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.minusLitreBtn).getVisibility());

        detail.findViewById(R.id.addTonBtn).performClick();
        assertEquals("1", field(screen, R.id.quantityTextView));
        // The second tap hits the same add button, so it needs the throttle pause. The first tap
        // does not.
        pause();
        detail.findViewById(R.id.addTonBtn).performClick();
        assertEquals("2", field(screen, R.id.quantityTextView));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.minusTonBtn).getVisibility());
        detail.findViewById(R.id.minusTonBtn).performClick();
        assertEquals("1", field(screen, R.id.quantityTextView));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.minusTonBtn).getVisibility());
    }

    @Test
    public void amountPanelChecksTheMinimumAndPricesByTheFirstTierReached() throws Exception {
        ProductDetailActivity detail = openProduct(TestHost.logIn(TestHost.BUYER_BOSS), "0号柴油");
        View screen = detail.getWindow().getDecorView();
        // An empty amount leaves the popup open, and the same popup is reused below.
        PopupWindow popup = confirm(panel(detail, R.id.litreEditText), "");
        assertEquals("请输入数量", field(screen, R.id.snackbar_text));
        confirm(popup, "400");
        // 400 litres is under the 500-litre minimum, so the message shows and the popup stays
        // open.
        assertEquals("最少500.0升起卖", field(screen, R.id.snackbar_text));
        assertTrue(popup.isShowing());
        assertFalse(confirm(popup, "10000").isShowing());
        assertEquals("10000", field(screen, R.id.litreEditText));
        assertEquals("6.65", field(screen, R.id.litrePriceTextView));   // 7.00 × 0.95, not 0.97 or 0.99

        // 0 tons is under the 1-ton minimum. The pause below is needed because the ton field is
        // tapped again to reopen the panel.
        confirm(panel(detail, R.id.quantityTextView), "0");
        assertEquals("最少1.0吨起卖", field(screen, R.id.snackbar_text));
        pause();
        confirm(panel(detail, R.id.quantityTextView), "7");
        assertEquals("7", field(screen, R.id.quantityTextView));
        // Entering tons resets the litre field to 0, so only one unit is ordered at a time.
        assertEquals("0", field(screen, R.id.litreEditText));
        assertEquals("8217.0", field(screen, R.id.tonPriceTextView));   // 8300 × 0.99 (from 5 t)
    }

    @Test
    public void addToCartReloadsTheCartAndBuyNowOpensTheCartTab() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        // The cart rows are taken from the main screen before the detail screen opens. The cart
        // list reloads behind the detail screen.
        ViewGroup cartRows = (ViewGroup) main.findViewById(R.id.cartItemListLayout);
        ProductDetailActivity detail = openProduct(main, "0号柴油");
        detail.findViewById(R.id.addToCart).performClick();
        TestHost.waitForToast(main.getString(R.string.add_oil_to_cart_successfully));
        TestHost.waitFor(() -> cartRows.getChildCount() == 1);
        assertFalse(detail.isFinishing());
        // The default order of 500 litres is sent with productID=1 and unitType=1.
        assertTrue(backend.log().stream().anyMatch(line -> line.startsWith("POST trolley/add")
                && line.contains("num=500") && line.contains("productID=1") && line.contains("unitType=1")));

        detail.findViewById(R.id.payBtn).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Buying now switches the main pager to page 2, the cart, whose reload shows a second row,
        // and closes the detail screen.
        TestHost.waitFor(() -> pager.getCurrentItem() == 2 && cartRows.getChildCount() == 2);
        assertTrue(detail.isFinishing());
    }
}
