/*
 * Shows a titled screen with two swipeable pages, one for authors and one for tags, switched
 * through a tab strip. Creating the view inflates and binds the layout and sets up the header. The
 * two child fragments and their titles go into an adapter built on the child fragment manager, and
 * the tab layout is then linked to the pager. A click on the back view is bound to back, which
 * dismisses the main activity's last fragment.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.ViewpagerAdapter;
import com.talrovex.chaindd.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthorAndTagFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;

    /**
     * Pages and tab titles match by index, so the two lists must grow together: index 0 is the
     * author page and index 1 is the tag page.
     */
    private List<BaseFragment> mList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewpagerAdapter mViewpagerAdapter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_with_title_top, container, false);
        ButterKnife.bind(this, view);
        // The shared title-bar layout has a right image that this screen does not use.
        mRight.setVisibility(View.GONE);
        mTitle.setText(getActivity().getResources().getString(R.string.author_and_tag));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTabLayout.setLayoutParams(params);
        mViewpagerAdapter = new ViewpagerAdapter(getChildFragmentManager());
        // These lists are fields and outlive a destroyed view, so clearing them before adding
        // stops a recreated view from getting four or more pages.
        mList.clear();
        mTitles.clear();
        InterestedAuthorFragment authorFragment = new InterestedAuthorFragment();
        mList.add(authorFragment);
        mTitles.add(getActivity().getResources().getString(R.string.author));
        InterestedTagFragment tagFragment = new InterestedTagFragment();
        mList.add(tagFragment);
        mTitles.add(getActivity().getResources().getString(R.string.tag));
        mViewpagerAdapter.setList(mList);
        mViewpagerAdapter.setTitle(mTitles);
        mViewPager.setAdapter(mViewpagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.gray));
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode shares the strip's width equally between the two tabs instead of letting them
        // scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

}
