/*
 * Binds the ten cart-screen views from a layout onto TabFragmentCart's fields by resource id, and
 * clears those fields again. inject looks up each id through the ButterKnife finder, casts the
 * view to the field's type and stores it. reset sets the same fields back to null. inject has to
 * run before the fragment touches any of these fields.
 */
package com.michael.jiayoule.ui.main.fragment.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.main.fragment.cart.widget.CustomCheckBox;

public class TabFragmentCart$$ViewInjector {
  /**
   * Every lookup is required. The quoted description names the field in the error ButterKnife
   * raises when source lacks that id, so the first missing id stops injection there. A view of
   * another class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final TabFragmentCart target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cartItemListLayout, "field 'cartItemListLayout'");
    target.cartItemListLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refreshScrollView, "field 'refreshScrollView'");
    target.refreshScrollView = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.settlementTextView, "field 'settlementTextView'");
    target.settlementTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.finalPayAmountTextView, "field 'finalPayAmountTextView'");
    target.finalPayAmountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.totalLabelTextView, "field 'totalLabelTextView'");
    target.totalLabelTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.privilegeTextView, "field 'privilegeTextView'");
    target.privilegeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.privilegeLabelTextView, "field 'privilegeLabelTextView'");
    target.privilegeLabelTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.settlementTotalLabelTextView, "field 'settlementTotalLabelTextView'");
    target.settlementTotalLabelTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.settlementTotalTextView, "field 'settlementTotalTextView'");
    target.settlementTotalTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.delCheckBox, "field 'delCheckBox'");
    target.delCheckBox = (CustomCheckBox) view;
  }

  /**
   * Nulls exactly the fields inject sets, so any use of them after reset throws.
   */
  public static void reset(TabFragmentCart target) {
    target.cartItemListLayout = null;
    target.refreshScrollView = null;
    target.settlementTextView = null;
    target.finalPayAmountTextView = null;
    target.totalLabelTextView = null;
    target.privilegeTextView = null;
    target.privilegeLabelTextView = null;
    target.settlementTotalLabelTextView = null;
    target.settlementTotalTextView = null;
    target.delCheckBox = null;
  }
}
