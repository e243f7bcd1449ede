/*
 * Binds the order list fragment's pull-to-refresh list from its inflated layout and clears that
 * reference again; inject needs the layout already inflated, since the id is looked up in the
 * given source.
 */
package com.michael.jiayoule.ui.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;

// Generated code from Butter Knife. Do not modify!
public class OrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.order.fragment.OrderFragment target, Object source) {
    View view;
    // A required lookup: if the layout lacks this id, inject fails with the quoted field name
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.refreshableListView, "field 'refreshableListView'");
    target.refreshableListView = (PullToRefreshListView) view;
  }

  public static void reset(com.michael.jiayoule.ui.order.fragment.OrderFragment target) {
    target.refreshableListView = null;
  }
}
