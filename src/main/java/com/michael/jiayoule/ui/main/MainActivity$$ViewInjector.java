/*
 * Binds the main screen's pager, tab indicator and two toolbar action text views from the layout
 * into MainActivity fields, and clears them again. inject first delegates to the base toolbar
 * activity's binder and then binds this screen's four fields; reset undoes both in the same order.
 */
package com.michael.jiayoule.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.michael.jiayoule.R;
import com.michael.jiayoule.ui.ToolBarBaseActivity$$ViewInjector;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 视图注入器
 *
 * @see com.michael.jiayoule.ui.main.MainActivity
 */
public class MainActivity$$ViewInjector {
    ///////////////////////////////////////////////////////////////////////////
    // 绑定视图控件
    ///////////////////////////////////////////////////////////////////////////
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        // Base toolbar views are bound before this screen's own fields, so everything the parent
        // activity relies on is set as well.
        ToolBarBaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails rather than returning null when an id is absent from the layout;
        // the quoted field name identifies the missing view in that error.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.editText, "field 'editCartTextView'");
        target.editCartTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.locationTextView, "field 'districtTextView'");
        target.districtTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tabPagIndicator, "field 'tabPageIndicator'");
        target.tabPageIndicator = (TabPageIndicator) view;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 释放资源
    ///////////////////////////////////////////////////////////////////////////
    public static void reset(MainActivity target) {
        // Clears the base bindings and then every field set in inject, so the activity no longer
        // holds view references after teardown.
        ToolBarBaseActivity$$ViewInjector.reset(target);
        target.viewPager = null;
        target.editCartTextView = null;
        target.districtTextView = null;
        target.tabPageIndicator = null;
    }
}
