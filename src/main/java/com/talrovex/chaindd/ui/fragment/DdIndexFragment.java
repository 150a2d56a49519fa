/*
 * Shows a single index quote screen. On view creation it asks a DdIndexPresenter for the "detail"
 * data, fills the price, change, change-rate and 24-hour high/low text views from each DdIndex
 * result, and colours them by the sign of the rate. Each successful result re-arms a Handler
 * message that requests the data again after five seconds, so the screen keeps polling until the
 * view is destroyed. At that point the messages are removed and mView is cleared so late results
 * are dropped. Two tabbed pagers sit below, and the share icon hands the latest DdIndex and the
 * selected time tab to a share screen.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.presenter.DdIndexPresenter;
import com.talrovex.chaindd.ui.adapter.DdlindexAdapter;
import com.talrovex.chaindd.ui.fragment.quotes.DdIndexShareFragment;
import com.talrovex.chaindd.util.SlidingTabLayoutUtil;
import com.talrovex.chaindd.util.recyclerview.SlidingTabLayoutUtil2;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.PageStripViewPager2;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DdIndexFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.m_btm_slidingtablayout)
    SlidingTabLayout mBtmSlidingtablayout;
    @BindView(R.id.m_btm_viewpager)
    PageStripViewPager mBtmViewpager;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.m_time_slidingtablayout)
    SlidingTabLayout mTimeSlidingtablayout;
    @BindView(R.id.m_time_viewpager)
    PageStripViewPager2 mTimeViewpager;
    @BindView(R.id.m_time_header)
    LinearLayout mTimeHeader;
    @BindView(R.id.cny_red)
    TextView cnyRed;
    @BindView(R.id.index_change)
    TextView index_change;
    @BindView(R.id.index_change_rate)
    TextView index_change_rate;
    @BindView(R.id.high)
    TextView high;
    @BindView(R.id.lower)
    TextView lower;
    @BindView(R.id.quote_share)
    ImageView quote_share;
    @BindView(R.id.mAppBar)
    AppBarLayout mAppBar;


    Unbinder unbinder;
    private View mView;

    private DdlindexAdapter.ChartAdapter adapter1;
    private List<String> mList1 = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();

    /**
     * Index of the selected time-range tab, updated by the page listener and passed to the share
     * screen; 0 matches the first tab shown on creation.
     */
    private int position = 0;

    private DdIndexPresenter presenter;
    private DdlindexAdapter.IntroductionAdapter adapter2;
    /**
     * Latest DdIndex received; it stays null until the first successful load, so a share tap
     * before that passes null.
     */
    private DdIndex ddIndex;
    int mLastX;
    int mLastY;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dd_index, container, false);
        unbinder = ButterKnife.bind(this, mView);
        quote_share.setVisibility(View.VISIBLE);
        presenter = new DdIndexPresenter();
        presenter.attachView(this, getContext());
        // First request; its onSuccess starts the five-second polling loop.
        presenter.getDdindex("detail");
        title.setText("得得指数");
        mList1.clear();
        mList1.add(getResources().getString(R.string.quote_signature));
        mList1.add(getResources().getString(R.string.quote_news));
        adapter1 = new DdlindexAdapter.ChartAdapter(getChildFragmentManager(), mList1);
        mBtmViewpager.setAdapter(adapter1);
        // An offscreen limit equal to the page count keeps every tab's child fragment alive
        // instead of recreating it on tab switches; the time pager below does the same.
        mBtmViewpager.setOffscreenPageLimit(adapter1.getCount());
        mBtmViewpager.setSlide(false);
        mList2.clear();
        // Four time-range tab labels in display order; the index of the selected one becomes
        // position.
        mList2.add("4H");
        mList2.add("24H");
        mList2.add("7day");
        mList2.add("全部");
        adapter2 = new DdlindexAdapter.IntroductionAdapter(getChildFragmentManager(), mList2);
        mTimeViewpager.setAdapter(adapter2);
        mTimeViewpager.setOffscreenPageLimit(adapter2.getCount());
        SlidingTabLayoutUtil.getInstance(mBtmSlidingtablayout, mBtmViewpager, getContext(), adapter1, header, mView);

        SlidingTabLayoutUtil2.getInstance(mTimeSlidingtablayout, mTimeViewpager, getContext(), adapter2, mTimeHeader, mView);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDdindex("detail");
            }
        });


        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // At any other offset, e.g. -120 after scrolling, it is disabled unless a refresh
                // is already running, so a spinner in progress is not cut off.
                if (verticalOffset == 0) {
                    if (!swipeLayout.isEnabled()) {
                        swipeLayout.setEnabled(true);
                    }
                } else {
                    if (!swipeLayout.isRefreshing()) {
                        swipeLayout.setEnabled(false);
                    }
                }
            }
        });
        mTimeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DdIndexFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending reload messages so polling stops with the view; clearing mView then makes
        // onSuccess ignore responses that arrive after this.
        handler.removeCallbacksAndMessages(null);
        mView = null;
        unbinder.unbind();
    }

    @Override
    public void initView() {
    }


    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type, or arriving after the view is destroyed, are ignored, and
        // then no further reload is scheduled.
        if (result instanceof DdIndex && mView != null) {
            DdIndex ddIndex = (DdIndex) result;
            this.ddIndex = ddIndex;
            cnyRed.setText(ddIndex.getCurrent_index());
            // A positive change gets an explicit plus sign, e.g. "12.5" shows as "+12.5"; zero and
            // negative values are shown as received, so "-3" keeps its own sign.
            if (Double.parseDouble(ddIndex.getIndex_change()) > 0) {
                index_change.setText("+" + ddIndex.getIndex_change());
            } else {
                index_change.setText(ddIndex.getIndex_change());
            }
            index_change_rate.setText(ddIndex.getIndex_change_rate() + "%");
            high.setText(ddIndex.get_$24hr_high());
            lower.setText(ddIndex.get_$24hr_lower());
            swipeLayout.setRefreshing(false);

            double rate = Double.parseDouble(ddIndex.getIndex_change_rate());

            if (rate == 0) {//涨幅为0，样式也灰色
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_title_color));
                index_change.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_title_color));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_title_color));
            } else if (rate > 0) {//涨幅大于0的，涨成红色
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.market_red));
                // For a rising rate the text set above is replaced by the positive_number string
                // plus the parsed double, so Java re-formats the value, e.g. "1.50" becomes 1.5
                // followed by "%".
                index_change_rate.setText(getContext().getResources().getString(R.string.positive_number)+rate+"%");
                index_change.setTextColor(ContextCompat.getColor(getContext(), R.color.market_red));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.market_red));
            } else if (rate < 0) {
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
                index_change.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            }


            // Removing any pending message first keeps at most one reload queued, even when a
            // swipe refresh and a scheduled reload both return.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * Message 0 is the only one handled; it re-requests the index, whose onSuccess posts the next
     * message, forming the polling loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                presenter.getDdindex("detail");
            }
        }
    };


    @OnClick(R.id.quote_share)
    public void onclick() {
        // Passes the most recent data and the selected time-range tab; the hosting activity must
        // be a BaseActivity for the cast to succeed.
        DdIndexShareFragment fragment = DdIndexShareFragment.newInstance(ddIndex, position);
        ((BaseActivity) getActivity()).startFragment(fragment, DdIndexShareFragment.class.getName());
    }
}
