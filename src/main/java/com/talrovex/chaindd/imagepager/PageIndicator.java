/*
 * Contract for a page indicator that listens to page changes, binds to a HackyViewPager with an
 * optional start page, and refreshes when the data changes.
 */
package com.talrovex.chaindd.imagepager;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

  void setViewPager(HackyViewPager view);

  void setViewPager(HackyViewPager view, int initialPosition);

  void setCurrentItem(int item);

  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  void notifyDataSetChanged();

}
