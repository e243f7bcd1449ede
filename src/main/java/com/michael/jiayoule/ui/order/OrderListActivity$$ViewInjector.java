/*
 * Binds the order list screen's tab indicator and pager into the activity after binding the
 * toolbar base class's views, and resets both sets in the same order.
 */
package com.michael.jiayoule.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.viewpagerindicator.TabPageIndicator;

public class OrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.order.OrderListActivity target, Object source) {
    // Base class fields are bound first, so the activity also gets every view field its superclass
    // declares.
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabPagIndicator, "field 'tabPageIndicator'");
    target.tabPageIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(com.michael.jiayoule.ui.order.OrderListActivity target) {
    // Base fields are reset too, so no view reference from either class remains.
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.tabPageIndicator = null;
    target.viewPager = null;
  }
}
