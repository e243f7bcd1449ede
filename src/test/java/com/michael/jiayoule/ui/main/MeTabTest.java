/*
 * Robolectric test of the Me tab for a buyer and a seller, run against a Backend started and
 * stopped around the test. openMeTab logs in, moves the pager to page 3 and waits until the
 * account name has loaded. The test then reads fields from the Me fragment's own view and clicks
 * the role's first order entry to check the OrderListActivity intent it queues.
 */
package com.michael.jiayoule.ui.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe;
import com.michael.jiayoule.ui.order.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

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
    public void meTabShowsTheAccountAndTheOrderEntriesOfItsRole() {
        View buyer = openMeTab(TestHost.BUYER_BOSS, "张老板");
        // The buyer account shows its balance, membership and device wording, with the paid entry
        // shown and the pending-acceptance entry gone.
        assertEquals("50000", text(buyer, R.id.balanceTextView));
        assertEquals("买家老板", text(buyer, R.id.membershipTextView));
        assertEquals("我的设备信息", text(buyer, R.id.deviceInfoTextView));
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.paidTextView).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.daiJieDanTextView).getVisibility());
        buyer.findViewById(R.id.paidTextView).performClick();
        Intent buyerOrders = TestHost.nextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), buyerOrders.getComponent().getClassName());
        assertEquals("已付款", buyerOrders.getStringExtra("order_status"));
        assertArrayEquals(new String[]{"已付款", "配送中", "待核准", "已完成"},
                buyerOrders.getStringArrayExtra("titles"));

        // A second login in the same test switches to the seller, whose Me view shows the other
        // order entry and a fleet label.
        View seller = openMeTab(TestHost.SELLER_BOSS, "李老板");
        assertEquals("0", text(seller, R.id.balanceTextView));
        assertEquals("卖家老板", text(seller, R.id.membershipTextView));
        assertEquals("我的车队信息", text(seller, R.id.deviceInfoTextView));
        assertEquals(View.GONE, seller.findViewById(R.id.paidTextView).getVisibility());
        assertEquals(View.VISIBLE, seller.findViewById(R.id.daiJieDanTextView).getVisibility());
        seller.findViewById(R.id.daiJieDanTextView).performClick();
        Intent sellerOrders = TestHost.nextStartedActivity();
        assertEquals("待接单", sellerOrders.getStringExtra("order_status"));
        assertArrayEquals(new String[]{"待接单", "配送中", "待核准", "已完成"},
                sellerOrders.getStringArrayExtra("titles"));
    }

    /** Logs in, opens the Me tab and returns its view once the account has loaded. */
    private static View openMeTab(String phone, String name) {
        MainActivity main = TestHost.logIn(phone);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Only the Me fragment's own view is searched, because other tabs reuse the same ids.
        View me = meView(main);
        // The name arrives with a later account response, so its text marks the view as loaded.
        TestHost.waitFor(() -> name.equals(text(me, R.id.nameTextView)));
        return me;
    }

    private static View meView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFragmentMe) {
                return fragment.getView();
            }
        }
        // Fails the test instead of returning null when no Me fragment is attached.
        throw new AssertionError("no Me tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
