/*
 * Hosts two MyCollectChildFragment pages, one per status key, in a tabbed pager that cannot be
 * swiped between pages. The pages are built in onChildCreateView and attached through a
 * ViewpagerAdapter, and the tab layout follows the pager. An event-bus subscriber sets a flag when
 * a collection is cancelled. The next page selection then makes the newly selected page reload
 * from its start and clears the flag.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.ui.adapter.ViewpagerAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCollectFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.id_tab_layout)
    TabLayout mTabLayout;


    @BindView(R.id.id_viewpager)
    NoScrollViewPager mViewPager;

    private ViewpagerAdapter mAdapter;

    private List<String> mTitles = new ArrayList<>();

    private List<MyCollectChildFragment> mList = new ArrayList<>();

    /**
     * Index-aligned with the tab titles added below: entry 0 is paired with the first title and
     * entry 1 with the second.
     */
    private String[] status = new String[]{"video_article", "post"};

    /**
     * Set by the event subscriber and consumed by the next page selection, so one cancellation
     * causes at most one reload.
     */
    private boolean cancelCollect = false;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_with_title_top, container, false);
        ButterKnife.bind(this, view);
        // Registers before any events can arrive, so the cancelCollect subscriber is active for as
        // long as this view exists.
        EventBusUtil.register(this);

        mTitle.setText(getResources().getString(R.string.mine_collect));
        mViewPager.setPagingEnabled(false);

        for (int i = 0; i < status.length; i++) {
            MyCollectChildFragment fragment = MyCollectChildFragment.newInstance(status[i]);
            mList.add(fragment);
        }

        mTitles.add("视频");
        mTitles.add("文章");

        mAdapter = new ViewpagerAdapter<>(getChildFragmentManager());

        mAdapter.setList(mList);

        mAdapter.setTitle(mTitles);

        mViewPager.setAdapter(mAdapter);

        // Opens on the second page (status "post") rather than the first.
        mViewPager.setCurrentItem(1);

        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // With only two pages, a limit of 2 keeps both child fragments alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the page being selected is reloaded; the page left behind keeps its current
                // list.
                if (cancelCollect) {
                    MyCollectChildFragment fragment = (MyCollectChildFragment) mAdapter.getItem(position);
                    // 取消收藏后再次刷新当前页数据
                    fragment.getData(true);
                    cancelCollect = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Only the CANCEL_COLLECT message sets the flag; every other UsuallyEvent message is ignored.
     */
    @Subscribe
    public void cancelCollect(UsuallyEvent event) {
        if (event.getMsg().equals(UsuallyEvent.CANCEL_COLLECT)) {
            cancelCollect = true;
        }
    }

}
