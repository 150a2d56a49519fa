/*
 * Shows a fixed list of views as ViewPager pages, one view per position. Each view is attached to
 * the container when its page is created and removed when it is destroyed, and serves as its own
 * page object.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewpagerAdapterForImage<T extends View> extends PagerAdapter {
    public ViewpagerAdapterForImage(List<T> data){
        this.data=data;
    }
    private List<T> data;
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(data.get(position));
        return data.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(data.get(position));
    }
}
