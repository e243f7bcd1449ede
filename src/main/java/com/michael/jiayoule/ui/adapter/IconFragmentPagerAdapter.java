/*
 * Fragment pager adapter that also supplies a tab icon for each page, taking the icons from an
 * array parallel to the fragment list.
 */
package com.michael.jiayoule.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.michael.jiayoule.ui.SelectableFragment;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class IconFragmentPagerAdapter extends BaseFragmentPagerAdapter implements IconPagerAdapter {
    private int[] icons;

    public IconFragmentPagerAdapter(FragmentManager fm, List<? extends SelectableFragment> fragmentList, String[]
            titles, int[] icons) {
        super(fm, fragmentList, titles);
        this.icons=icons;
    }

    @Override
    public int getIconResId(int index) {
        // The array is kept by reference and must hold an entry for each page index, or this
        // lookup throws.
        return icons[index];
    }
}
