/*
 * Binds SelectDistrictActivity's container and expandableListView fields to their views by id,
 * after running ToolBarBaseActivity's bindings. Each string names its field for findRequiredView's
 * error message when the id is missing. reset clears the base bindings first and then nulls both
 * fields.
 */
package com.michael.jiayoule.ui.district;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;

public class SelectDistrictActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectDistrictActivity target, Object source) {
    ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) view;
  }

  public static void reset(SelectDistrictActivity target) {
    ToolBarBaseActivity$$ViewInjector.reset(target);

    target.container = null;
    target.expandableListView = null;
  }
}
