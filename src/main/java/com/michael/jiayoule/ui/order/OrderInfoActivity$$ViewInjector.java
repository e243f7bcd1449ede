/*
 * Binds every view field of the order screen to its layout view after the toolbar views are bound,
 * and clears those fields again on reset. `inject` first delegates to the toolbar base class's
 * injector and then looks up each required view by id through the ButterKnife finder, casting it
 * to the field's declared widget type. `reset` mirrors this in the same order: base fields first,
 * then each field of the order screen is set to null. `inject` must run before the activity
 * touches any of these fields, because the activity reads them without null checks.
 */
package com.michael.jiayoule.ui.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class OrderInfoActivity$$ViewInjector {
  /**
   * The finder resolves ids against `source`, which here is the activity itself. Each
   * `findRequiredView` call fails with its description string if the id is absent from the
   * inflated layout, so a layout without any one of these ids stops injection at that lookup.
   * Fields assigned before the failing lookup keep their views, and later ones stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.order.OrderInfoActivity target, Object source) {
    // Toolbar fields inherited from the base activity are bound first, so the order screen's own
    // lookups run on top of an already injected toolbar.
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The cast follows the field's declared type. If the layout declares a different widget class
    // under the same id, the cast throws ClassCastException at injection time.
    view = finder.findRequiredView(source, R.id.deviceLayout, "field 'deviceLayout'");
    target.deviceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tankCapacityTextView, "field 'tankCapacityTextView'");
    target.tankCapacityTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deviceTextView, "field 'deviceTextView'");
    target.deviceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.deliveryLayout, "field 'deliveryLayout'");
    target.deliveryLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.unloadLayout, "field 'unloadLayout'");
    target.unloadLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.balanceLayout, "field 'balanceLayout'");
    target.balanceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.deliveryTimeLayout, "field 'deliveryTimeLayout'");
    target.deliveryTimeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.payTypeLayout, "field 'payTypeLayout'");
    target.payTypeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.invoiceLayout, "field 'invoiceLayout'");
    target.invoiceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.carriageTextView, "field 'carriageTextView'");
    target.carriageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deductedTextView, "field 'deductedTextView'");
    target.deductedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouldPayTextView, "field 'shouldPayTextView'");
    target.shouldPayTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.amountPayableTextView, "field 'amountPayableTextView'");
    target.amountPayableTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.commentEditText, "field 'commentEditText'");
    target.commentEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.checkInvoiceTextView, "field 'checkInvoiceTextView'");
    target.checkInvoiceTextView = (TextView) view;
    // The id and the field name differ here: the `topUpTypeTextView` view fills the
    // `payTypeTextView` field, so search by id when tracing this view in the layout.
    view = finder.findRequiredView(source, R.id.topUpTypeTextView, "field 'payTypeTextView'");
    target.payTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.unloadTypeTextView, "field 'unloadTypeTextView'");
    target.unloadTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatusTextView, "field 'orderStatusTextView'");
    target.orderStatusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deliveryTypeTextView, "field 'deliveryTypeTextView'");
    target.deliveryTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.giftTextView, "field 'giftTextView'");
    target.giftTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.giftNumberTextView, "field 'giftNUmberTextView'");
    target.giftNUmberTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.purchasedAmountTextView, "field 'purchasedAmountTextView'");
    target.purchasedAmountTextView = (TextView) view;
    // One id feeds two fields, so `priceTextView` and `totalMoneyTextView` hold the same TextView.
    // Text written through either field replaces text written earlier through the other.
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView' and field 'totalMoneyTextView'");
    target.priceTextView = (TextView) view;
    target.totalMoneyTextView = (TextView) view;
    // The `nameTextView` id is stored in the field `productNameTextView`.
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'productNameTextView'");
    target.productNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.deliveryTimeTextView, "field 'deliveryTimeTextView'");
    target.deliveryTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.vMasker, "field 'vMasker'");
    target.vMasker = (View) view;
    view = finder.findRequiredView(source, R.id.submitTextView, "field 'submitTextView'");
    target.submitTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.consigneesTextView, "field 'consigneesTextView'");
    target.consigneesTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.contactTelephoneTextView, "field 'contactTelephoneTextView'");
    target.contactTelephoneTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressTextView, "field 'addressTextView'");
    target.addressTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.finalPayAmountTextView, "field 'finalPayAmountTextView'");
    target.finalPayAmountTextView = (TextView) view;
    // The `shippingNote` id is stored in `shippingNoteTextView`.
    view = finder.findRequiredView(source, R.id.shippingNote, "field 'shippingNoteTextView'");
    target.shippingNoteTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'");
    target.balanceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.editAddressBtn, "field 'editAddressBtn'");
    target.editAddressBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.balanceBtn, "field 'balanceBtn'");
    target.balanceBtn = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.payTextView, "field 'payTextView'");
    target.payTextView = (TextView) view;
  }

  /**
   * Drops the references to the views so the activity no longer holds them. Any field read after
   * this returns null.
   */
  public static void reset(com.michael.jiayoule.ui.order.OrderInfoActivity target) {
    // Base toolbar fields are cleared first, in the same order used by `inject`.
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.deviceLayout = null;
    target.tankCapacityTextView = null;
    target.deviceTextView = null;
    target.addressLayout = null;
    target.deliveryLayout = null;
    target.unloadLayout = null;
    target.balanceLayout = null;
    target.deliveryTimeLayout = null;
    target.payTypeLayout = null;
    target.invoiceLayout = null;
    target.carriageTextView = null;
    target.deductedTextView = null;
    target.shouldPayTextView = null;
    target.amountPayableTextView = null;
    target.commentEditText = null;
    target.checkInvoiceTextView = null;
    target.payTypeTextView = null;
    target.unloadTypeTextView = null;
    target.orderStatusTextView = null;
    target.deliveryTypeTextView = null;
    target.giftTextView = null;
    target.giftNUmberTextView = null;
    target.purchasedAmountTextView = null;
    target.priceTextView = null;
    target.totalMoneyTextView = null;
    target.productNameTextView = null;
    target.deliveryTimeTextView = null;
    target.vMasker = null;
    target.submitTextView = null;
    target.consigneesTextView = null;
    target.contactTelephoneTextView = null;
    target.addressTextView = null;
    target.finalPayAmountTextView = null;
    target.shippingNoteTextView = null;
    target.balanceTextView = null;
    target.editAddressBtn = null;
    target.balanceBtn = null;
    target.payTextView = null;
  }
}
