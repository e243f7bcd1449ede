/*
 * Robolectric tests of the home tab, each run against a Backend started before the test and
 * stopped after it. The timed widgets, the banner pager and the news marquee, are checked by
 * running the main looper for simulated milliseconds through advance. The shortcut tests click a
 * layout and then inspect or launch the intent that MainActivity queued. The role of the logged-in
 * phone decides which shortcuts show and which order status and tab titles the order list is
 * given.
 */
package com.michael.jiayoule.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.balance.BalanceActivity;
import com.michael.jiayoule.ui.order.OrderListActivity;
import com.michael.jiayoule.ui.product.refuel.OilRepositoryListActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;

import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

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
     * Runs the main-looper tasks that fall due within the given span of simulated time, so
     * scheduled page turns and scroll steps fire without real waiting.
     */
    private static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerPagesAndNewsScrollsByThemselvesAndATapShowsTheNews() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        assertEquals("首页", TestHost.text(main, R.id.titleTextView));
        ViewPager banner = (ViewPager) main.findViewById(R.id.autoScrollViewPager);
        int page = banner.getCurrentItem();
        // The test expects 2100 ms to bring exactly one automatic page turn from the starting
        // page.
        advance(2100);
        assertEquals(page + 1, banner.getCurrentItem());

        RecyclerView marquee = (RecyclerView) main.findViewById(R.id.marqueeView);
        int offset = marquee.computeVerticalScrollOffset();
        advance(1000);
        assertTrue(marquee.computeVerticalScrollOffset() > offset);

        // paused and resumed before its next step, the news still moves 5 px each 200 ms
        int[] scrolled = {0};
        // Adds up the vertical scroll deltas from this point on, to measure movement after the
        // pause and resume.
        marquee.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrolled[0] += dy;
            }
        });
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        advance(1000);
        // In 1000 ms at 5 px per 200 ms the marquee can move at most 5 steps, 25 px. A resume that
        // left a second scroll schedule running would go over that, and a marquee left stopped
        // would stay at 0; the sum is the failure message.
        assertTrue(String.valueOf(scrolled[0]), scrolled[0] > 0 && scrolled[0] <= 25);

        // The second child, a news item already scrolled into view.
        TextView news = (TextView) marquee.getChildAt(1);
        news.performClick();
        assertEquals(news.getText().toString(), TestHost.latestToast());
        // The news text is expected to be a single digit repeated 17 times.
        assertTrue(news.getText().toString().matches("(\\d)\\1{16}"));
    }

    @Test
    public void shortcutsOpenOrdersBalanceDepotsAndTheProductTab() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        // The orders shortcut passes the buyer's four tab titles.
        main.findViewById(R.id.orderLayout).performClick();
        Intent orders = TestHost.nextStartedActivity();
        assertArrayEquals(new String[] {"已付款", "配送中", "待核准", "已完成"},
                orders.getStringArrayExtra("titles"));
        // Launching the list from that intent checks that it starts with these extras.
        TestHost.launch(OrderListActivity.class, orders);

        main.findViewById(R.id.finishedRefuelingLayout).performClick();
        // For a buyer the refuelling shortcut opens the awaiting-approval status.
        assertEquals("待核准", TestHost.nextStartedActivity().getStringExtra("order_status"));

        main.findViewById(R.id.balanceLayout).performClick();
        TestHost.launch(BalanceActivity.class, TestHost.nextStartedActivity());

        // The buyer boss sees the depot shortcut, and it opens the depot list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.purchase).getVisibility());
        main.findViewById(R.id.purchase).performClick();
        TestHost.launch(OilRepositoryListActivity.class, TestHost.nextStartedActivity());

        main.findViewById(R.id.jiayou).performClick();
        // The refuel shortcut moves the main pager to the product page instead of starting an
        // activity.
        TestHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 1);
    }

    @Test
    public void buyerDriverHasNoDepotShortcutAndSellersOpenDeliveringOrders() {
        MainActivity driver = TestHost.logIn(TestHost.BUYER_DRIVER);
        // A buyer driver gets no depot shortcut.
        assertEquals(View.GONE, driver.findViewById(R.id.purchase).getVisibility());
        // The first main screen is finished before the next role logs in.
        driver.finish();

        MainActivity seller = TestHost.logIn(TestHost.SELLER_DRIVER);
        // For a seller the same shortcut opens delivering orders, and the first tab title is the
        // seller's own.
        seller.findViewById(R.id.finishedRefuelingLayout).performClick();
        Intent intent = TestHost.nextStartedActivity();
        assertEquals("配送中", intent.getStringExtra("order_status"));
        assertEquals(Arrays.asList("待接单", "配送中", "待核准", "已完成"),
                Arrays.asList(intent.getStringArrayExtra("titles")));
    }
}
