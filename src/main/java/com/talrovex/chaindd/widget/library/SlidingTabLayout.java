/*
 * Builds one tab view per adapter page inside a SlidingTabStrip and keeps it in step with a
 * ViewPager through InternalViewPagerListener. While the pager scrolls, the listener moves the
 * strip's indicator and scrolls this row so the moving tab stays centred, then passes each event
 * on to the optional outside listener. The layout choices (custom tab view, full-width tabs, gap
 * width) are read only when populateTabStrip runs, so they must be set before setViewPager or be
 * followed by a call to populateTabStrip.
 */
package com.talrovex.chaindd.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs bound to a ViewPager: one tab per page title, a tap selects the page,
 * and the indicator follows the pager. Its only child (getChildAt(0)) is the SlidingTabStrip;
 * each tab is a LinearLayout holding its title, or the custom tab view when one is set.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DIPS = 12;

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * One listener instance serves for the whole life of the view, so setViewPager can remove
     * exactly that listener from the old pager.
     */
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mFullTab = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport on, full-width tabs stretch across the visible width when their
        // content is narrower than it.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /** Width of the gap (and divider) between two tabs, in pixels. */
    public void setDividerWidth(int width) {
        // The gap becomes the right margin of each tab except the last, but only when the tabs are
        // built, so a change needs populateTabStrip to show.
        mTabStrip.setTabGap(width);
    }

    /** True: the tabs share the whole width; false: each tab is as wide as its content. */
    public void setFullTab(boolean fullTab) {
        mFullTab = fullTab;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        // Both ids are read when the tabs are built; a layout id of 0 means the default tab view
        // is used.
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is taken off the previous pager so that pager no longer drives this row.
        // Passing null detaches without rebuilding, and the tabs keep their old views.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    /** Selects the page of the tab at position. */
    public void setCurrentTab(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /** Builds the tabs again from the pager adapter's titles. */
    public void populateTabStrip() {
        // Needs setViewPager to have been called with a pager first, since mViewPager is used
        // directly here. Old tabs are removed first, so an adapter with no pages leaves the row
        // empty.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = tabView.findViewById(mTabViewTextViewId);
            } else {
                tabView = createDefaultTabView(getContext());
                tabTitleView = (TextView) ((LinearLayout) tabView).getChildAt(0);
            }
            // A custom layout may lack the title view, in which case the tab shows no title.
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            LinearLayout.LayoutParams lp = mFullTab
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The last tab gets no margin, so with 3 tabs and a gap of 8 px there are two gaps, 16
            // px in all.
            if (i < adapter.getCount() - 1) {
                lp.rightMargin = mTabStrip.getTabGap();
            }
            final int position = i;
            // Each listener captures its own index, so tab i always selects page i.
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tabView, lp);
        }
        // Puts the indicator at the pager's current page with no offset, since the strip was just
        // rebuilt.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private View createDefaultTabView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels, truncating: at density 2.75 that is 33 px on each side.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, 0, padding, 0);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(textView);
        return layout;
    }

    /** Scrolls the row so that the tab at tabIndex, moved by positionOffset pixels, is in view. */
    public void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        // For a tab whose left edge is at 300 px, 100 px wide, in a 400 px row with no offset, the
        // target is 300 − (400 − 100) / 2 = 150.
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // Keeps the selected tab in the middle where the row allows it.
        targetScrollX -= (getWidth() - selectedChild.getWidth()) / 2;
        scrollTo(targetScrollX, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager. onPageSelected reads it to tell a selection
         * made while idle from one made during a drag or settle.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = mTabStrip.getChildAt(position);
            // The row moves by the same fraction of the current tab's width: an offset of 0.5 on a
            // 120 px tab scrolls 60 px further.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the indicator and the row.
            // Only a selection that arrives while the pager is idle is applied here, with the
            // indicator snapped to the tab.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }
}
