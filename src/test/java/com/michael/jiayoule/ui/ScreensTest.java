/*
 * Opens screens and checks their titles and where their controls lead, with a stubbed backend
 * started for each test. The first test follows the Me tab to messages, the about page and the
 * dialer. The second builds screens directly from explicit intents, since nothing in the tested
 * flows starts them, and checks their titles, tabs and click targets.
 */
package com.michael.jiayoule.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.message.MessageActivity;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.pay.PayActivity;
import com.michael.jiayoule.ui.product.record.RefuelRecordActivity;
import com.michael.jiayoule.ui.settlement.SettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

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
    public void meTabOpensMessagesAboutUsAndDialsCustomerService() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);

        // Each click should start one activity; the started intent is read and passed to
        // TestHost.launch to bring up that screen.
        main.findViewById(R.id.messageImageView).performClick();
        MessageActivity messages = TestHost.launch(MessageActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals("系统消息", TestHost.text(messages, R.id.titleTextView));

        main.findViewById(R.id.aboutUsTextView).performClick();
        WebViewActivity about = TestHost.launch(WebViewActivity.class, TestHost.nextStartedActivity()).get();
        WebView page = (WebView) about.findViewById(R.id.webView);
        // The about page is a WebView, and its shadow records the last URL it was asked to load.
        assertEquals("http://baidu.com", Shadows.shadowOf(page).getLastLoadedUrl());

        main.findViewById(R.id.contactLayout).performClick();
        Intent dial = TestHost.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's number must be the one the tab displays, prefixed with tel:.
        assertEquals("tel:" + TestHost.text(main, R.id.customerServiceTelTextView), dial.getDataString());
    }

    @Test
    public void screensThatNothingStartsOpenFromAnExplicitIntent() {
        // Permissions are granted before any of these screens is built.
        TestHost.grantPermissions();
        RefuelRecordActivity records = Robolectric.buildActivity(RefuelRecordActivity.class, explicit(RefuelRecordActivity.class)).setup().get();
        assertEquals("加油记录", TestHost.text(records, R.id.titleTextView));
        PagerAdapter tabs = ((ViewPager) records.findViewById(R.id.viewPager)).getAdapter();
        // Three pager tabs with fixed titles; with no records, the empty view shows.
        assertEquals(3, tabs.getCount());
        assertEquals("按日期 按车辆 按姓名", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
        assertEquals(View.VISIBLE, records.findViewById(R.id.oilRecordEmptyView).getVisibility());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, explicit(PayActivity.class)).setup().get();
        assertEquals("支付", TestHost.text(pay, R.id.titleTextView));

        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class,
                explicit(SettlementActivity.class)).setup().get();
        assertEquals("下单结算", TestHost.text(settlement, R.id.titleTextView));
        settlement.findViewById(R.id.settlementTextView).performClick();
        // Only the started intent's component is checked; the order screen itself is not launched.
        assertEquals(OrderInfoActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());

        TestActivity test = Robolectric.buildActivity(TestActivity.class, explicit(TestActivity.class)).setup().get();
        // TestActivity's layout is the first child of the content frame, and its first child is
        // the pay test button.
        ViewGroup root = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        Button payTest = (Button) root.getChildAt(0);
        assertEquals("支付测试", payTest.getText().toString());
        payTest.performClick(); // xml onClick "pay" must resolve
    }

    private static Intent explicit(Class<?> screen) {
        // Targets the class with the application as context, with no action or extras set.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
