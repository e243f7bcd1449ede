/*
 * Binds the views of the top-up record screen into the matching fields of a TopUpRecordFragment:
 * the progress mask, the retry button, the refreshable list and four summary text views. inject
 * looks up each view by id through ButterKnife's Finder and casts it. reset clears the same
 * fields.
 */
package com.michael.jiayoule.ui.balance.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;

public class TopUpRecordFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and uses the quoted field name in
   * the message. A view of another class fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final TopUpRecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maskLayout, "field 'maskLayout'");
    target.maskLayout = (RelativeLayout) view;
    // The id progressBarLayout is bound to the field progressBar, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.retryBtn, "field 'retryBtn'");
    target.retryBtn = (Button) view;
    // This field must be a PullToRefreshListView, because the fragment calls setOnRefreshListener
    // and onRefreshComplete on it.
    view = finder.findRequiredView(source, R.id.refreshableListView, "field 'refreshableListView'");
    target.refreshableListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.topUpCountTextView, "field 'topUpCountTextView'");
    target.topUpCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.topUpTotalMoneyTextView, "field 'topUpTotalMoneyTextView'");
    target.topUpTotalMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.consumingCountTextView, "field 'consumingCountTextView'");
    target.consumingCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.consumingMoneyTextView, "field 'consumingMoneyTextView'");
    target.consumingMoneyTextView = (TextView) view;
  }

  /**
   * Sets all eight fields from inject back to null, so no views stay referenced.
   */
  public static void reset(TopUpRecordFragment target) {
    target.maskLayout = null;
    target.progressBar = null;
    target.retryBtn = null;
    target.refreshableListView = null;
    target.topUpCountTextView = null;
    target.topUpTotalMoneyTextView = null;
    target.consumingCountTextView = null;
    target.consumingMoneyTextView = null;
  }
}
