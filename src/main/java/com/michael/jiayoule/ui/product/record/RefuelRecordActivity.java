/*
 * Shows refuel records as three tabs in a view pager, each tab an OilRecordFragment. onCreate sets
 * the toolbar title and builds the fragments. It then wraps them, with the titles from a string
 * array and the icon array, in an IconFragmentPagerAdapter and links the tab indicator to the
 * pager. The layout and presenter come from the overrides the base activity uses, and every
 * fragment is handed the activity's presenter.
 */
package com.michael.jiayoule.ui.product.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.RefuelRecordPresenter;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.adapter.IconFragmentPagerAdapter;
import com.michael.jiayoule.ui.product.record.fragment.OilRecordFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油记录
 *
 */
public class RefuelRecordActivity extends ToolBarBaseActivity implements IRefuelRecordView
{
    /**
     * Three entries, one for each fragment added in initTabFragments and in the same order; all
     * three tabs show the same arrow icon.
     */
    private static final int[] TAB_ICONS = new int[] {
            R.mipmap.arrow_down, R.mipmap.arrow_down, R.mipmap.arrow_down
    };

    @InjectView(R.id.tabPagIndicator)
    TabPageIndicator tabPageIndicator;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled by initTabFragments and handed to the adapter, so tab order is the order of the add
     * calls.
     */
    private List<SelectableFragment> mFragments = new ArrayList<SelectableFragment>();
    private FragmentPagerAdapter mAdapter;

    private OilRecordFragment dateFragment;
    private OilRecordFragment truckFragment;
    private OilRecordFragment nameFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolBarTitle(R.string.record_take_oil);

        // Must run before the adapter is built, because the adapter receives this list of
        // fragments.
        initTabFragments();

        mAdapter = new IconFragmentPagerAdapter(getSupportFragmentManager(), mFragments, getResources()
                .getStringArray(R.array.refuel_record_tab_titles), TAB_ICONS);
        viewPager.setAdapter(mAdapter);
        tabPageIndicator.setIconGravity(2);
        // The indicator builds its tabs from the pager's adapter, so the adapter is set on the
        // pager first.
        tabPageIndicator.setViewPager(viewPager);
    }

    private void initTabFragments()
    {
        dateFragment = new OilRecordFragment();
        // Each fragment gets the activity's presenter, so record loading for every tab goes
        // through that one presenter.
        dateFragment.setPresenter(getPresenter());
        mFragments.add(dateFragment);

        truckFragment = new OilRecordFragment();
        truckFragment.setPresenter(getPresenter());
        mFragments.add(truckFragment);

        nameFragment = new OilRecordFragment();
        nameFragment.setPresenter(getPresenter());
        mFragments.add(nameFragment);
    }

    @Override
    public RefuelRecordPresenter getPresenter()
    {
        // Narrows the base type for callers; the cast relies on createPresenter building a
        // RefuelRecordPresenter.
        return (RefuelRecordPresenter) super.getPresenter();
    }

    @Override
    protected int getContentViewLayout()
    {
        return R.layout.record_refuel;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return new RefuelRecordPresenter(this);
    }
}
