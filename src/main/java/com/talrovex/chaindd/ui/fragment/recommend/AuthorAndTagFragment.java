/*
 * Shows a titled screen with two tabs, author and tag, each page hosted as a child fragment in a
 * ViewPager. All setup happens in onChildCreateView: the title bar is filled, the pager adapter
 * receives the fragment and title lists, and the tab strip is linked to the pager. The back
 * control dismisses the fragment that MainActivity reports as last.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.ui.adapter.ViewpagerAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthorAndTagFragment extends BaseFragment implements OperatorView{

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;
    private ViewpagerAdapter mViewpagerAdapter;
    private List<BaseFragment> mList=new ArrayList<>();
    private List<String> mTitles=new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_with_title_top, container, false);
        ButterKnife.bind(this,view);
        mRight.setVisibility(View.GONE);
        mTitle.setText(getActivity().getResources().getString(R.string.author_and_tag));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTabLayout.setLayoutParams(layoutParams);
        mViewpagerAdapter = new ViewpagerAdapter(getChildFragmentManager());
        // Cleared first so that recreating the view does not append a second pair of pages to
        // lists that outlive the view.
        mList.clear();
        mTitles.clear();
        InterestedAuthorFragment authorFragment=new InterestedAuthorFragment();
        mList.add(authorFragment);
        mTitles.add(getActivity().getResources().getString(R.string.author));
        InterestedTagFragment tagFragment =new InterestedTagFragment();
        mList.add(tagFragment);
        mTitles.add(getActivity().getResources().getString(R.string.tag));
        // Fragments and titles are added in matching order, so index 0 is the author tab and index
        // 1 the tag tab.
        mViewpagerAdapter.setList(mList);
        mViewpagerAdapter.setTitle(mTitles);
        mViewPager.setAdapter(mViewpagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.gray));
        // Called after the adapter is set, because the tabs are built from the pager's adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode gives the two tabs equal, non-scrolling widths.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        return view;
    }

    @Override
    public void onSuccess(Object response) {

    }

    /**
     * Casts the host to MainActivity, so this only works inside that activity.
     */
    @OnClick(R.id.back)
    public void back(){
       ((MainActivity)getActivity()).getLastFragment().dismiss();
    }
}
