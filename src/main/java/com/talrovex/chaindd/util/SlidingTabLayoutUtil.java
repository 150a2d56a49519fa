package com.talrovex.chaindd.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

/**
 * Sets up a SlidingTabLayout over a ViewPager (the chart and news tabs of the index screen):
 * orange indicator, no divider lines, and the selected tab title in orange bold.
 */
public class SlidingTabLayoutUtil {

    private final SlidingTabLayout mSlidingTabLayout;
    private final ViewPager mViewPager;
    private final Context mContext;
    private final PagerAdapter mAdapter;
    private final View mHeader;
    private final View mRootView;

    private SlidingTabLayoutUtil(SlidingTabLayout slidingTabLayout, ViewPager viewPager,
            Context context, PagerAdapter adapter, View header, View rootView) {
        mSlidingTabLayout = slidingTabLayout;
        mViewPager = viewPager;
        mContext = context;
        mAdapter = adapter;
        mHeader = header;
        mRootView = rootView;
    }

    /**
     * Binds slidingTabLayout to viewPager, whose adapter must already be set, since the tabs are
     * built from the adapter's page titles. Returns a new helper for each call; nothing is kept in
     * static state, so a recreated view gets a fresh binding. header is the row holding the tabs:
     * it is hidden when the adapter has fewer than two pages, as there is nothing to switch.
     * rootView is the fragment's view; the tab style is applied again once it has been laid out.
     */
    public static SlidingTabLayoutUtil getInstance(SlidingTabLayout slidingTabLayout,
            ViewPager viewPager, Context context, PagerAdapter adapter, View header,
            View rootView) {
        SlidingTabLayoutUtil util = new SlidingTabLayoutUtil(slidingTabLayout, viewPager, context, adapter,
                header, rootView);
        util.init();
        return util;
    }

    private void init() {
        if (mHeader != null) {
            boolean switchable = mAdapter != null && mAdapter.getCount() > 1;
            mHeader.setVisibility(switchable ? View.VISIBLE : View.GONE);
        }
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(mContext, R.color.text_orange));
        // Transparent dividers: only the gap between tabs remains.
        mSlidingTabLayout.setDividerColors(Color.TRANSPARENT);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setTabStyle(position);
            }
        });
        setTabStyle(mViewPager.getCurrentItem());
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    setTabStyle(mViewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * The selected tab's title is orange and bold, every other title black and normal. The tabs
     * are the children of the tab layout's strip (its first child); each is a TextView or holds
     * one.
     */
    private void setTabStyle(int position) {
        if (!(mSlidingTabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) mSlidingTabLayout.getChildAt(0);
        int orange = ContextCompat.getColor(mContext, R.color.text_orange);
        int black = ContextCompat.getColor(mContext, R.color.black);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = findTextView(strip.getChildAt(i));
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.setTextColor(orange);
                title.setTypeface(null, Typeface.BOLD);
            } else {
                title.setTextColor(black);
                title.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * The view itself if it is a TextView, else the first TextView found depth-first, or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
