/*
 * Binds the invoice screen's layout views to InvoiceActivity's fields and clears them again.
 * inject runs the toolbar parent's injector first, then looks up each view by id in source and
 * casts it to the field's declared type. reset mirrors this: the parent's fields are cleared
 * first, then every field inject set is set back to null. Field names and ids here must match the
 * @InjectView annotations and layout ids, or inject fails at runtime.
 */
package com.michael.jiayoule.ui.invoice;

import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class InvoiceActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id throws with the quoted field description
   * instead of leaving the field null. A view of the wrong class fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.invoice.InvoiceActivity target, Object source) {
    // Parent bindings come first so inherited toolbar fields are set before any of this class's
    // views.
    com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.switchCompat, "field 'switchCompat'");
    target.switchCompat = (android.support.v7.widget.SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.invoiceTypeRadioGroup, "field 'invoiceTypeRadioGroup'");
    target.invoiceTypeRadioGroup = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.normalInvoiceRadioBtn, "field 'normalInvoiceRadioBtn'");
    target.normalInvoiceRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.vatInvoiceRadioBtn, "field 'vatInvoiceRadioBtn'");
    target.vatInvoiceRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.invoiceTitleRadioGroup, "field 'invoiceTitleRadioGroup'");
    target.invoiceTitleRadioGroup = (com.michael.jiayoule.ui.widget.CustomRadioGroup) view;
    view = finder.findRequiredView(source, R.id.individualRadioBtn, "field 'individualRadioBtn'");
    target.individualRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.companyRadioBtn, "field 'companyRadioBtn'");
    target.companyRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.invoiceContentRadioGroup, "field 'invoiceContentRadioGroup'");
    target.invoiceContentRadioGroup = (com.michael.jiayoule.ui.widget.CustomRadioGroup) view;
    view = finder.findRequiredView(source, R.id.invoiceDetailRadioBtn, "field 'invoiceDetailRadioBtn'");
    target.invoiceDetailRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.invoiceContentRadioBtn, "field 'invoiceContentRadioBtn'");
    target.invoiceContentRadioBtn = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.companyNameEditText, "field 'companyNameEditText'");
    target.companyNameEditText = (android.widget.EditText) view;
    // The id and the field differ here: receiverAddressEditText fills addressEditText, and the
    // message quotes the field name.
    view = finder.findRequiredView(source, R.id.receiverAddressEditText, "field 'addressEditText'");
    target.addressEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.receiverPhoneEditText, "field 'phoneEditText'");
    target.phoneEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.receiverEditText, "field 'receiverEditText'");
    target.receiverEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.invoiceDetailLayout, "field 'invoiceDetailLayout'");
    target.invoiceDetailLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.okTextView, "field 'okTextView'");
    target.okTextView = (android.widget.TextView) view;
  }

  /**
   * Drops the references to the bound views so the activity no longer points at them once the
   * views are gone.
   */
  public static void reset(com.michael.jiayoule.ui.invoice.InvoiceActivity target) {
    // Parent reset runs first, in the same order inject used.
    com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector.reset(target);
    target.switchCompat = null;
    target.invoiceTypeRadioGroup = null;
    target.normalInvoiceRadioBtn = null;
    target.vatInvoiceRadioBtn = null;
    target.invoiceTitleRadioGroup = null;
    target.individualRadioBtn = null;
    target.companyRadioBtn = null;
    target.invoiceContentRadioGroup = null;
    target.invoiceDetailRadioBtn = null;
    target.invoiceContentRadioBtn = null;
    target.companyNameEditText = null;
    target.addressEditText = null;
    target.phoneEditText = null;
    target.receiverEditText = null;
    target.invoiceDetailLayout = null;
    target.okTextView = null;
  }
}
