// Stand-in for ViewPagerIndicator's TabPageIndicator (as the app uses it, with icon placement and tab layout setters): a row of tabs bound to a ViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One TextView tab per page of the bound ViewPager, titled with the adapter's page title and,
 * when the adapter is an {@link IconPagerAdapter}, carrying the page icon as a compound drawable.
 * Tapping a tab turns the pager to that page; whenever the pager's page changes the matching tab
 * becomes the selected one (View.setSelected), so state_selected colours and drawables apply.
 * Tabs take their style from the theme attribute vpiTabPageIndicatorStyle, else from
 * Widget.TabPageIndicator. The tabs can scroll sideways when they do not fit.
 */
public class TabPageIndicator extends HorizontalScrollView {
    private static final int SLOT_LEFT = 0;
    private static final int SLOT_TOP = 1;
    private static final int SLOT_RIGHT = 2;
    private static final int SLOT_BOTTOM = 3;

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int iconSlot = SLOT_LEFT;
    private LinearLayout.LayoutParams tabLayoutParams;
    private int drawablePadding;
    private int selectedIndex;
    private Runnable scrollToTab;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Where each tab's icon goes, as a compound-drawable slot: 0 left (default), 1 above the
     * title, 2 right, 3 below. Other values mean left.
     */
    public void setIconGravity(int iconGravity) {
        iconSlot = iconGravity >= SLOT_LEFT && iconGravity <= SLOT_BOTTOM ? iconGravity : SLOT_LEFT;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            applyIcon((TextView) tabLayout.getChildAt(i), i);
        }
    }

    /** Layout params given (as a copy) to every tab; by default weight 1, width 0, height MATCH_PARENT. */
    public void setTabViewLayoutParams(LinearLayout.LayoutParams params) {
        tabLayoutParams = params;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setLayoutParams(newTabLayoutParams());
        }
    }

    /** Gap in pixels between each tab's icon and its title. */
    public void setTabViewDrawablePadding(int padding) {
        drawablePadding = padding;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setCompoundDrawablePadding(padding);
        }
    }

    /** Binds the tabs to {@code pager}, which must already have its adapter. */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager has no adapter");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    /** Turns the bound pager to page {@code item} and selects its tab. */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("No ViewPager bound");
        }
        viewPager.setCurrentItem(item);
        selectTab(item);
    }

    private void buildTabs() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            tabLayout.addView(createTab(i, adapter.getPageTitle(i)), newTabLayoutParams());
        }
        selectTab(viewPager.getCurrentItem());
        requestLayout();
    }

    private TextView createTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle,
                R.style.Widget_TabPageIndicator);
        tab.setGravity(Gravity.CENTER);
        tab.setText(title == null ? "" : title);
        tab.setFocusable(true);
        tab.setClickable(true);
        tab.setCompoundDrawablePadding(drawablePadding);
        applyIcon(tab, index);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                selectTab(index);
            }
        });
        return tab;
    }

    private void applyIcon(TextView tab, int index) {
        int icon = 0;
        if (viewPager != null && viewPager.getAdapter() instanceof IconPagerAdapter) {
            icon = ((IconPagerAdapter) viewPager.getAdapter()).getIconResId(index);
        }
        tab.setCompoundDrawablesWithIntrinsicBounds(
                iconSlot == SLOT_LEFT ? icon : 0,
                iconSlot == SLOT_TOP ? icon : 0,
                iconSlot == SLOT_RIGHT ? icon : 0,
                iconSlot == SLOT_BOTTOM ? icon : 0);
    }

    private LinearLayout.LayoutParams newTabLayoutParams() {
        if (tabLayoutParams != null) {
            return new LinearLayout.LayoutParams(tabLayoutParams);
        }
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    private void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == index);
        }
        if (index < 0 || index >= tabLayout.getChildCount()) {
            return;
        }
        // Scroll the selected tab into the middle once the tabs have been laid out.
        if (scrollToTab != null) {
            removeCallbacks(scrollToTab);
        }
        scrollToTab = new Runnable() {
            @Override
            public void run() {
                scrollToTab = null;
                if (selectedIndex < 0 || selectedIndex >= tabLayout.getChildCount()) {
                    return;
                }
                View tab = tabLayout.getChildAt(selectedIndex);
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        };
        post(scrollToTab);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollToTab != null) {
            removeCallbacks(scrollToTab);
            scrollToTab = null;
        }
    }
}
