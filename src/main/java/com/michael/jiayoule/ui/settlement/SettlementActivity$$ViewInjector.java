/*
 * Binds and unbinds the settlement activity's one view: inject runs the toolbar base bindings
 * first and then looks up the settlement text view, and reset clears the base fields before
 * nulling it.
 */
package com.michael.jiayoule.ui.settlement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class SettlementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.settlement.SettlementActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // The lookup fails with the quoted field description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.settlementTextView, "field 'settlementTextView'");
    target.settlementTextView = (TextView) view;
  }

  public static void reset(com.michael.jiayoule.ui.settlement.SettlementActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.settlementTextView = null;
  }
}
