/*
 * Declares the single operation for moving a pager to a page.
 */
package com.michael.jiayoule.ui.main;

public interface ViewPagerOperator {
    void toPage(int pagePosition);
}
