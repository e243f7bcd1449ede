/*
 * Binds PayActivity's single pay view by resource id and clears it again, handling the toolbar
 * views first through ToolBarBaseActivity's injector.
 */
package com.michael.jiayoule.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class PayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.pay.PayActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if source lacks submitTextView, so
    // a missing view is reported at injection time.
    view = finder.findRequiredView(source, R.id.submitTextView, "field 'payTextView'");
    target.payTextView = (TextView) view;
  }

  public static void reset(com.michael.jiayoule.ui.pay.PayActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.payTextView = null;
  }
}
