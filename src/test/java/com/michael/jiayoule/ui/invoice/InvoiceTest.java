package com.michael.jiayoule.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.product.detail.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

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
    public void okChecksTheFieldsAskingTheCompanyNameOnlyForACompanyAndTheOrderShowsTheInvoiceType() throws Exception {
        OrderInfoActivity order = orderScreen(TestHost.logIn(TestHost.BUYER_DRIVER));
        assertEquals("不需要", TestHost.text(order, R.id.checkInvoiceTextView));
        order.findViewById(R.id.invoiceLayout).performClick();
        InvoiceActivity invoice = TestHost.launch(InvoiceActivity.class, TestHost.nextStartedActivity()).get();
        View details = invoice.findViewById(R.id.invoiceDetailLayout);
        assertEquals(View.GONE, details.getVisibility());
        invoice.findViewById(R.id.switchCompat).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());

        ok(invoice, "请输入收票人");
        invoice.findViewById(R.id.companyRadioBtn).performClick();
        ok(invoice, "请输入公司名称");
        TestHost.type(invoice, R.id.companyNameEditText, "青岛加油有限公司");
        ok(invoice, "请输入收票人");
        TestHost.type(invoice, R.id.receiverEditText, "王五");
        ok(invoice, "请输入收票人电话");
        TestHost.type(invoice, R.id.receiverPhoneEditText, "13900000005");
        ok(invoice, "请输入详细地址");
        TestHost.type(invoice, R.id.receiverAddressEditText, "香港中路1号");
        invoice.findViewById(R.id.vatInvoiceRadioBtn).performClick();
        ok(invoice, null);
        assertTrue(invoice.isFinishing());
        Intent result = Shadows.shadowOf(invoice).getResultIntent();
        Invoice chosen = (Invoice) result.getSerializableExtra("parameter_invoice");
        assertEquals("2 2 青岛加油有限公司 王五 13900000005 香港中路1号", chosen.getInvoiceType() + " " + chosen.getInvoiceTitle() + " "
                + chosen.getCompanyName() + " " + chosen.getReceiverName() + " " + chosen.getPhoneNumber() + " " + chosen.getAddress());
        Shadows.shadowOf(order).receiveResult(invoice.getIntent(), Activity.RESULT_OK, result);
        assertEquals("增值发票", TestHost.text(order, R.id.checkInvoiceTextView));
    }

    private static void ok(Activity invoice, String message) throws InterruptedException {
        Thread.sleep(600);
        invoice.findViewById(R.id.okTextView).performClick();
        if (message != null) {
            assertEquals(message, TestHost.latestToast());
        }
    }

    /** Puts product 1 in the cart from its detail screen, ticks it and settles: the order screen. */
    private static OrderInfoActivity orderScreen(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        ListView products = ((PullToRefreshListView) main.findViewById(R.id.refreshableListView)).getRefreshableView();
        TestHost.waitFor(() -> products.getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
        products.performItemClick(null, products.getHeaderViewsCount(), 0);
        ProductDetailActivity detail = TestHost.launch(ProductDetailActivity.class, TestHost.nextStartedActivity()).get();
        TestHost.waitFor(() -> TestHost.text(detail, R.id.productName).length() > 0);
        detail.findViewById(R.id.addToCart).performClick();
        TestHost.waitForToast("已加入购物车");
        pager.setCurrentItem(2);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.cartItemListLayout);
        TestHost.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        TestHost.waitFor(() -> !TestHost.text(main, R.id.settlementTotalTextView).equals("0"));
        main.findViewById(R.id.settlementTextView).performClick();
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> (started[0] = TestHost.nextStartedActivity()) != null);
        return TestHost.launch(OrderInfoActivity.class, started[0]).get();
    }
}
