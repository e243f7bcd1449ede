/*
 * Binds the product tab's list view and empty-state text from the inflated layout into the
 * fragment's fields, and nulls them again on reset.
 */
package com.michael.jiayoule.ui.main.fragment.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;

public class TabFragmentProduct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.main.fragment.product.TabFragmentProduct target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.refreshableListView, "field 'refreshableListView'");
    target.refreshableListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.noDataTextView, "field 'noDataTextView'");
    target.noDataTextView = (TextView) view;
  }

  /**
   * Drops the fragment's view references so they do not outlive the layout they came from.
   */
  public static void reset(com.michael.jiayoule.ui.main.fragment.product.TabFragmentProduct target) {
    target.refreshableListView = null;
    target.noDataTextView = null;
  }
}
