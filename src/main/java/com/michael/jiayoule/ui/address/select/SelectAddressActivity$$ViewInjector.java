/*
 * Binds the two views the address selection screen needs, looking each up by resource id in the
 * source, and clears them on reset; both steps run the toolbar parent's injector first.
 */
package com.michael.jiayoule.ui.address.select;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class SelectAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.address.select.SelectAddressActivity target, Object source) {
    // Parent bindings run before this class's own, so toolbar fields are set first, and reset
    // keeps the same order.
    com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.createAddressTextView, "field 'createAddressTextView'");
    target.createAddressTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout'");
    target.addressLayout = (LinearLayout) view;
  }

  public static void reset(com.michael.jiayoule.ui.address.select.SelectAddressActivity target) {
    com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector.reset(target);
    target.createAddressTextView = null;
    target.addressLayout = null;
  }
}
