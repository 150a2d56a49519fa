/*
 * Holds two fragment pager adapters, each taking a list of page titles. ChartAdapter shows at most
 * two pages: an introduction page first and a news page after it. IntroductionAdapter shows one
 * chart page per title, passing the page index to ChartFragment.
 */
package com.talrovex.chaindd.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talrovex.chaindd.ui.fragment.ChartFragment;
import com.talrovex.chaindd.ui.fragment.quotes.DdIndexIntroductionFragment;
import com.talrovex.chaindd.ui.fragment.quotes.DdIndexNewsFragment;

import java.util.List;

public class DdlindexAdapter {

    public static class ChartAdapter extends FragmentPagerAdapter {

        private List<String> mList;

        public ChartAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            // Page 0 is the introduction; any other index gets the news fragment.
            if (i == 0) {
                fragment = new DdIndexIntroductionFragment();
            } else {
                fragment = new DdIndexNewsFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is capped at two because only two page kinds exist. For example,
            // three titles give two pages and one title gives one page; a null list gives none.
            return mList == null ? 0 : (mList.size() > 2 ? 2 : mList.size());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position);
        }
    }


    public static class IntroductionAdapter extends FragmentPagerAdapter {

        private List<String> mList;

        public IntroductionAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int i) {
            // The page index is passed on so each chart page knows which chart it shows.
            return ChartFragment.getInstance(i);
        }

        @Override
        public int getCount() {
            // One page per title; a null list gives zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position);
        }
    }

}
