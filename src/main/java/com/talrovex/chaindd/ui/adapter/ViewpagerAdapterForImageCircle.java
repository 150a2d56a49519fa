/*
 * Pages through a list of views, looping when there are two or more, by mapping each position onto
 * the list by modulo. One view serves many positions, so it is detached from its current parent
 * before being added, and destroyItem leaves it attached.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewpagerAdapterForImageCircle<T extends View> extends PagerAdapter {
    private List<T> mList;
    public ViewpagerAdapterForImageCircle(List<T> data){
       mList=data;
    }
    @Override
    public int getCount() {
        // For example, 3 views give Integer.MAX_VALUE pages with position 7 at index 1, while one
        // view gives a single page.
        return mList.size()>1?Integer.MAX_VALUE:mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mList.get(position%mList.size()).getParent()!=null){
            //  如果View已经有父控件了，那就让它的父控件移除这个View
            ((ViewPager) mList.get(position%mList.size()).getParent()).removeView(mList.get(position%mList.size()));
        }
        container.addView(mList.get(position%mList.size()));
        return mList.get(position%mList.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
