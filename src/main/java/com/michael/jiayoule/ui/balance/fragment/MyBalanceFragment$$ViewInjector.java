/*
 * Binds the views of the balance screen's layout into the matching fields of a MyBalanceFragment,
 * and clears them again. Each view is found by resource id through ButterKnife's Finder and then
 * cast to the field's type. reset sets the same eight fields back to null.
 */
package com.michael.jiayoule.ui.balance.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;

public class MyBalanceFragment$$ViewInjector {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted string names the
   * field in that error. A view whose class does not match the field fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final MyBalanceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'");
    target.balanceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.maskLayout, "field 'maskLayout'");
    target.maskLayout = (RelativeLayout) view;
    // Some ids differ from the field names: progressBarLayout fills progressBar, and
    // topUpTypeTextView fills payTypeTextView.
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.retryBtn, "field 'retryBtn'");
    target.retryBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.payTypeLayout, "field 'payTypeLayout'");
    target.payTypeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.topUpTypeTextView, "field 'payTypeTextView'");
    target.payTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.amountTextView, "field 'amountTextView'");
    target.amountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.topUpBtn, "field 'topUpBtn'");
    target.topUpBtn = (Button) view;
  }

  /**
   * Clears exactly the eight fields that inject assigned, in the same order, so the fragment keeps
   * no references to the old views.
   */
  public static void reset(MyBalanceFragment target) {
    target.balanceTextView = null;
    target.maskLayout = null;
    target.progressBar = null;
    target.retryBtn = null;
    target.payTypeLayout = null;
    target.payTypeTextView = null;
    target.amountTextView = null;
    target.topUpBtn = null;
  }
}
