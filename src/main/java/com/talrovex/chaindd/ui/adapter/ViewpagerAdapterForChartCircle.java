package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrovex.chaindd.bean.data.EventChange;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapterForChartCircle<T extends View> extends PagerAdapter {
    private List<T> mList = new ArrayList<>();
    private List<EventChange> mData = new ArrayList<>();
    public ViewpagerAdapterForChartCircle(List<T> data){
        mList=data;

    }

    /**
     * Copies the entries, so later changes to the caller's list do not affect this adapter.
     */
    public void setData(List<EventChange> data) {
        mData.clear();
        mData.addAll(data);
    }
    @Override
    public int getCount() {
        // A huge count lets the pager scroll as if endless. Position modulo list size picks the
        // view, e.g. position 7 with 3 views shows index 1, and an empty list gives no pages.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so it is detached from its previous pager before
        // addView. That parent is assumed to be a ViewPager.
        if (mList.get(position%mList.size()).getParent()!=null){
            //  如果View已经有父控件了，那就让它的父控件移除这个View
            ((ViewPager) mList.get(position%mList.size()).getParent()).removeView(mList.get(position%mList.size()));
        }
        container.addView(mList.get(position%mList.size()));
        return mList.get(position%mList.size());
    }

    /**
     * Pages are never removed here; instantiateItem detaches a reused view instead.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
