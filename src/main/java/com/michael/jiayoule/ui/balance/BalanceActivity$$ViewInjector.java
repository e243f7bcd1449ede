/*
 * Binds the balance screen's views into the activity's fields and clears them again. The parent
 * toolbar views are bound first, then each view is looked up by id in the source and cast to the
 * field's type. reset mirrors this by calling the parent reset and then nulling each field.
 */
package com.michael.jiayoule.ui.balance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class BalanceActivity$$ViewInjector {
  /**
   * The string passed with each lookup names the field, so ButterKnife can report which required
   * view was missing when an id is not found.
   */
  public static void inject(ButterKnife.Finder finder, BalanceActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder,target, source);

    View view;
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'");
    target.balanceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recordTextView, "field 'recordTextView'");
    target.recordTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.loadingRecordView, "field 'loadingRecordView'");
    target.loadingRecordView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  /**
   * Nulls only the four fields bound here and leaves the toolbar fields to the parent reset.
   */
  public static void reset(com.michael.jiayoule.ui.balance.BalanceActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.balanceTextView = null;
    target.recordTextView = null;
    target.loadingRecordView = null;
    target.container = null;
  }
}
