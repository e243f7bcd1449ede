/*
 * Binds the four toolbar views of ToolBarBaseActivity from a source through the ButterKnife
 * finder, casting each one to its field type, and clears all four again in reset.
 */
package com.michael.jiayoule.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class ToolBarBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.michael.jiayoule.ui.ToolBarBaseActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here, and a view of
    // another class fails at the cast.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.actionLayout, "field 'actionLayout'");
    target.actionLayout = (android.widget.FrameLayout) view;
  }

  public static void reset(com.michael.jiayoule.ui.ToolBarBaseActivity target) {
    target.toolBar = null;
    target.titleTextView = null;
    target.loadingView = null;
    target.actionLayout = null;
  }
}
