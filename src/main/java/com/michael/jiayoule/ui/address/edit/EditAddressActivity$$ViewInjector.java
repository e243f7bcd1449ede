/*
 * Binds the address form views of EditAddressActivity after first binding the toolbar views it
 * inherits, and resets both sets to null in reset.
 */
package com.michael.jiayoule.ui.address.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class EditAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.address.edit.EditAddressActivity target, Object source) {
    // Delegating to the parent injector fills toolBar, titleTextView, loadingView and
    // actionLayout; without it the toolbar setup in onCreate would hit null fields.
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Each view is required: a missing id fails with the quoted field description, and a
    // mismatched view class fails at the cast.
    view = finder.findRequiredView(source, R.id.switchCompat, "field 'switchCompat'");
    target.switchCompat = (android.support.v7.widget.SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.receiverEditText, "field 'receiverEditText'");
    target.receiverEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.districtTextView, "field 'districtTextView'");
    target.districtTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.streetTextView, "field 'streetTextView'");
    target.streetTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phoneEditText, "field 'phoneEditText'");
    target.phoneEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.saveTextView, "field 'saveTextView'");
    target.saveTextView = (android.widget.TextView) view;
  }

  public static void reset(com.michael.jiayoule.ui.address.edit.EditAddressActivity target) {
    // Parent fields are cleared first, in the same order as inject.
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.switchCompat = null;
    target.receiverEditText = null;
    target.districtTextView = null;
    target.streetTextView = null;
    target.phoneEditText = null;
    target.saveTextView = null;
  }
}
