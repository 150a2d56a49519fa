/*
 * Shows the user's articles in four swipeable tabs, each an ArticleListFragment created for one
 * status key: draft, pending, published and rejected. The pager adapter receives the fragment list
 * and a parallel list of tab titles, and the tab strip follows the pager.
 */
package com.talrovex.chaindd.ui.fragment.mine.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.ui.adapter.ViewpagerAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyArticleTabFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    List<ArticleListFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewpagerAdapter<ArticleListFragment> mAdapter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_article, container, false);
        ButterKnife.bind(this, view);

        mTvTitle.setText(getResources().getString(R.string.my_article));
        ArticleListFragment draftFragment = ArticleListFragment.newInstance("draft");
        ArticleListFragment pendingFragment = ArticleListFragment.newInstance("pending");
        ArticleListFragment publishedFragment = ArticleListFragment.newInstance("published");
        ArticleListFragment rejectedFragment = ArticleListFragment.newInstance("rejected");
        // Both lists are cleared before filling, so rebuilding the view does not append a second
        // set of pages or titles.
        mFragments.clear();
        mTitles.clear();
        mFragments.add(draftFragment);
        mFragments.add(pendingFragment);
        mFragments.add(publishedFragment);
        mFragments.add(rejectedFragment);


        // Titles must stay in the same order as the fragments above; index 0 labels the draft list
        // and index 3 the rejected list.
        mTitles.add("草稿");
        mTitles.add("待审核");
        mTitles.add("发布");
        mTitles.add("被拒");

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new ViewpagerAdapter<>(getChildFragmentManager());
        mAdapter.setTitle(mTitles);
        mAdapter.setList(mFragments);
        mViewPager.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, since it reads the page count and
        // titles from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);

        return view;
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

}
