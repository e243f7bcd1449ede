/*
 * Binds and unbinds the view fields of TabFragmentHome. inject looks up each id in source through
 * ButterKnife's Finder, which raises an error if the view is missing. It then casts the result to
 * the field's type and assigns it. reset undoes inject by setting the same eleven fields back to
 * null.
 */
package com.michael.jiayoule.ui.main.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.main.fragment.home.widget.AutoScrollViewPager;
import com.michael.jiayoule.ui.main.fragment.home.widget.CirclePageIndicatorB;
import com.michael.jiayoule.ui.widget.marquee.MarqueeView;

public class TabFragmentHome$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TabFragmentHome target, Object source) {
    View view;
    // The last argument names the field in the error raised when the id is absent from source, and
    // a view of another type fails at the cast.
    view = finder.findRequiredView(source, R.id.autoScrollViewPager, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = (CirclePageIndicatorB) view;
    view = finder.findRequiredView(source, R.id.my_order_textview, "field 'myOrderTextView'");
    target.myOrderTextView = (TextView) view;
    // Fields are matched by id, not by name: myOilTextView takes balanceTextView, and
    // pointsMallTextView below takes finishedRefuelingTextview.
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'myOilTextView'");
    target.myOilTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.finishedRefuelingTextview, "field 'pointsMallTextView'");
    target.pointsMallTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.purchase, "field 'purchase'");
    target.purchase = (ImageView) view;
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = (MarqueeView) view;
    view = finder.findRequiredView(source, R.id.orderLayout, "field 'orderLayout'");
    target.orderLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.balanceLayout, "field 'balanceLayout'");
    target.balanceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.finishedRefuelingLayout, "field 'finishedRefuelingLayout'");
    target.finishedRefuelingLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.jiayou, "field 'jiayouImageView'");
    target.jiayouImageView = (ImageView) view;
  }

  /**
   * Clears the references so the fragment keeps no views of a destroyed layout; no lookups happen
   * here.
   */
  public static void reset(TabFragmentHome target) {
    target.autoScrollViewPager = null;
    target.circlePageIndicator = null;
    target.myOrderTextView = null;
    target.myOilTextView = null;
    target.pointsMallTextView = null;
    target.purchase = null;
    target.marqueeView = null;
    target.orderLayout = null;
    target.balanceLayout = null;
    target.finishedRefuelingLayout = null;
    target.jiayouImageView = null;
  }
}
