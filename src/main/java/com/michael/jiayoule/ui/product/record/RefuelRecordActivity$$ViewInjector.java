/*
 * Binds and clears this activity's view fields. inject first lets the toolbar base injector bind
 * the inherited views, then finds the tab indicator and the pager by id and casts them into the
 * target's fields. reset mirrors this by clearing the base fields and then nulling the same two
 * fields.
 */
package com.michael.jiayoule.ui.product.record;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.viewpagerindicator.TabPageIndicator;

public class RefuelRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RefuelRecordActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails, with this field description in its message, if the id is absent from
    // the source layout.
    view = finder.findRequiredView(source, R.id.tabPagIndicator, "field 'tabPageIndicator'");
    target.tabPageIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(RefuelRecordActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);
    target.tabPageIndicator = null;
    target.viewPager = null;
  }
}
