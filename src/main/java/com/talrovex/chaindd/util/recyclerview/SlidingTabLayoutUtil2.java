package com.talrovex.chaindd.util.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrovex.chaindd.util.SlidingTabLayoutUtil;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

/**
 * The same set-up as SlidingTabLayoutUtil, for the second tab row of the index screen.
 */
public class SlidingTabLayoutUtil2 {

    public static SlidingTabLayoutUtil getInstance(SlidingTabLayout slidingTabLayout,
            ViewPager viewPager, Context context, PagerAdapter adapter, View header,
            View rootView) {
        return SlidingTabLayoutUtil.getInstance(slidingTabLayout, viewPager, context, adapter, header, rootView);
    }
}
