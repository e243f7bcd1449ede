// Stand-in for ViewPagerIndicator's IconPagerAdapter: a pager adapter that also has a tab icon per page.
package com.viewpagerindicator;

/**
 * Implemented by pager adapters whose pages have icons; {@link TabPageIndicator} shows the icon
 * next to each page title.
 */
public interface IconPagerAdapter {
    /** Drawable resource id of the icon of page {@code index} (0 for none). */
    int getIconResId(int index);

    /** Number of pages. */
    int getCount();
}
