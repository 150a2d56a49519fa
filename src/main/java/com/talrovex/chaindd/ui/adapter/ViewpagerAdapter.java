package com.talrovex.chaindd.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment, in list order; page i is titled with title i. Both lists are held as
 * given.
 */
public class ViewpagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public ViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public void setTitle(List<String> titles) {
        mTitles = titles;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
