/*
 * Checks the invoice form opened from the order screen: ok validates the fields one at a time,
 * asking for a company name only once the company title is chosen, and returns the filled Invoice
 * in the result under "parameter_invoice". The result is handed back to the order screen by hand,
 * which then shows the invoice type, and opening the form again shows the earlier choice. ok
 * pauses 600 ms before each tap and checks the toast it expects.
 */
package com.michael.jiayoule.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.api.response.data.Invoice;
import com.michael.jiayoule.ui.order.OrderInfoActivity;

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

    /**
     * Started fresh for each test and stopped afterwards.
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

    @Test
    public void okChecksTheFieldsAskingTheCompanyNameOnlyForACompanyAndTheOrderShowsTheInvoiceType() throws Exception {
        // Opens the order screen for the first product of BUYER_DRIVER.
        OrderInfoActivity order = TestHost.openOrderScreen(TestHost.logIn(TestHost.BUYER_DRIVER), 0);
        assertEquals("不需要", TestHost.text(order, R.id.checkInvoiceTextView));
        order.findViewById(R.id.invoiceLayout).performClick();
        InvoiceActivity invoice = TestHost.launch(InvoiceActivity.class, TestHost.nextStartedActivity()).get();
        View details = invoice.findViewById(R.id.invoiceDetailLayout);
        // The details are hidden until the switch is turned on.
        assertEquals(View.GONE, details.getVisibility());
        invoice.findViewById(R.id.switchCompat).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());

        // With the default title no company name is asked, so the receiver is the first missing
        // field.
        ok(invoice, "请输入收票人");
        invoice.findViewById(R.id.companyRadioBtn).performClick();
        ok(invoice, "请输入公司名称");
        TestHost.type(invoice, R.id.companyNameEditText, "青岛加油有限公司");
        // Once a company name is typed, validation moves on to the receiver.
        ok(invoice, "请输入收票人");
        TestHost.type(invoice, R.id.receiverEditText, "王五");
        ok(invoice, "请输入收票人电话");
        TestHost.type(invoice, R.id.receiverPhoneEditText, "13900000005");
        ok(invoice, "请输入详细地址");
        TestHost.type(invoice, R.id.receiverAddressEditText, "香港中路1号");
        invoice.findViewById(R.id.vatInvoiceRadioBtn).performClick();
        invoice.findViewById(R.id.invoiceContentRadioBtn).performClick();
        // With every field set ok shows no message and closes the form.
        ok(invoice, null);
        assertTrue(invoice.isFinishing());
        Intent result = Shadows.shadowOf(invoice).getResultIntent();
        Invoice chosen = (Invoice) result.getSerializableExtra("parameter_invoice");
        // The three numbers are the values the Invoice holds for the type, title and content
        // chosen by the radio buttons, joined with the typed texts.
        assertEquals("2 2 2 青岛加油有限公司 王五 13900000005 香港中路1号", chosen.getInvoiceType() + " " + chosen.getInvoiceTitle() + " "
                + chosen.getInvoiceContentType() + " "
                + chosen.getCompanyName() + " " + chosen.getReceiverName() + " " + chosen.getPhoneNumber() + " " + chosen.getAddress());
        // Robolectric does not pass the result back by itself, so it is given to the order screen
        // with RESULT_OK.
        Shadows.shadowOf(order).receiveResult(invoice.getIntent(), Activity.RESULT_OK, result);
        assertEquals("增值发票", TestHost.text(order, R.id.checkInvoiceTextView));

        // Opened again, the form shows the invoice already chosen.
        Thread.sleep(600);
        order.findViewById(R.id.invoiceLayout).performClick();
        // The form launched again gets the invoice already chosen through the order screen's
        // intent.
        InvoiceActivity again = TestHost.launch(InvoiceActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.invoiceDetailLayout).getVisibility());
        assertTrue(((RadioButton) again.findViewById(R.id.vatInvoiceRadioBtn)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.invoiceContentRadioBtn)).isChecked());
        assertEquals("青岛加油有限公司 王五 香港中路1号", TestHost.text(again, R.id.companyNameEditText) + " "
                + TestHost.text(again, R.id.receiverEditText) + " " + TestHost.text(again, R.id.receiverAddressEditText));
    }

    /**
     * A null message skips the toast check, for the tap that should succeed.
     */
    private static void ok(Activity invoice, String message) throws InterruptedException {
        Thread.sleep(600);
        invoice.findViewById(R.id.okTextView).performClick();
        if (message != null) {
            assertEquals(message, TestHost.latestToast());
        }
    }
}
