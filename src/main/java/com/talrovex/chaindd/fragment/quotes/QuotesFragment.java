/*
 * Shows market quotes as tabs: a header with add-to-watchlist and share buttons sits above a tab
 * strip and a pager with paging turned off. When the view is created it fetches the market list on
 * an IO thread. Back on the main thread it builds MyPagerAdapter, with one fixed first page plus
 * one MarketFragment per market, and links the strip to the pager. Selecting a tab restyles every
 * title and logs an analytics event. A retry label refetches when the network check passes, and
 * onDestroyView cancels the request and releases the bindings.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtShareUsualPopWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoScrollViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class QuotesFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.line)
    View mLine;   //画一根线
    @BindView(R.id.id_header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.tabstrip)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.page_strip_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.quotes_network_error)
    LinearLayout networkError;
    @BindView(R.id.quotes_afresh_request)
    TextView afreshRequest;

    private List<Market> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private View view;
    private SparseArray<int[]> positionInfo = new SparseArray<>();
    private boolean isTopHidden;
    @BindView(R.id.header)
    RelativeLayout header;
    /**
     * Set lazily to the header's height on the first page scroll-state change and kept after that.
     */
    private int scrollY;
    /**
     * True only while the latest scroll state is dragging.
     */
    private boolean isDragging;
    Unbinder unbinder;
    /**
     * Held so onDestroyView can cancel a fetch still in flight.
     */
    private Subscription marketSubscription;
    public QuotesFragment() {
        // Required empty public constructor
    }
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because share anchors its popup to this view.
        view = inflater.inflate(R.layout.fragment_quotes, container, false);
        ButterKnife.bind(this, view);
        mLine.setVisibility(View.VISIBLE);
        mViewPager.setPagingEnabled(false);

        afreshRequest.setOnClickListener(this);
        initData();
        return view;
    }

    private void initData() {
        // When the check fails no request starts and the error panel replaces the pager; tapping
        // the retry label runs this method again.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            marketSubscription = Api.createApi(QuotesService.class).getMarketList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResultList<Market>>() {
                        @Override
                        public void onNext(ResultList<Market> resultList) {
                            // Success undoes the state left by an earlier failure or offline
                            // start: the error panel is hidden and the pager is shown again.
                            networkError.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            List<Market> marketList = resultList.getResultData();
                            // 初始化市场列表数据
                            mTitles.clear();
                            mTitles.addAll(marketList);
                            // An empty result builds nothing and leaves the pager without an
                            // adapter. initSlidingTab must run before the title lookups below,
                            // because they reach the tab views it creates: strip child 0, then tab
                            // 0, then its first child as the TextView. Tab 0 is styled by hand
                            // because onPageSelected does not report the initial page.
                            if (mTitles.size() > 0) {
                                mAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles);
                                mViewPager.setAdapter(mAdapter);
                                // 初始化滚动视图
                                initSlidingTab();
                                ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                                        .getChildAt(0)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                                ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                                        .getChildAt(0)).getChildAt(0)).setTextColor(getResources().getColor(R.color.text_orange));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Base handling runs first; the pager's visibility is left unchanged
                            // while the error panel is shown.
                            super.onError(e);
                            networkError.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            networkError.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    private void initSlidingTab() {
        // Divider colour 0 makes the dividers transparent, and the 32dp width is converted to
        // pixels for the device.
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        mSlidingTabLayout.setDividerColors(0);
        mSlidingTabLayout.setDividerWidth(ScreenSizeUtil.Dp2Px(getContext(), 32));
        // The custom tab layout must contain a view with id text, which serves as each tab's
        // title.
        mSlidingTabLayout.setCustomTabView(R.layout.sliding_tab_recommend_item_view, R.id.text);  // 这里的布局也重要.
        mSlidingTabLayout.setViewPager(mViewPager);
        ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0)).setSameWidthWithTitle(false);
        // 标签监听事件
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With a header 120px tall, the first state change sets scrollY to 120, and later
                // calls keep 120 because it is no longer zero.
                scrollY = (scrollY == 0) ? header.getHeight() : scrollY;
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                        .getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                        .getChildAt(position)).getChildAt(0)).setTextColor(getResources().getColor(R.color.text_orange));

                // Every other tab is reset to normal black. With 3 markets there are 4 pages, so
                // selecting page 2 resets pages 0, 1 and 3.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (position != i) {
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                                .getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) mSlidingTabLayout.getChildAt(0))
                                .getChildAt(i)).getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    }
                }
                // Logs the selected page's title; position 0 always reports the fixed first title.
                ZhugeUtil.getInstance().oneElementObject("行情页面-点击频道",
                        "频道名称",
                        mViewPager.getAdapter().getPageTitle(position).toString());
            }
        });
    }

    /**
     * 点击添加到自选中
     */
    @OnClick(R.id.id_add_optional)
    public void jumpAddOptional() {
        // A null or empty stored user key sends the user to login instead. Both branches cast the
        // context to BaseActivity, so the host must be one.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            LoginFragment fragment = new LoginFragment();
            ((BaseActivity) getContext()).startFragment(fragment,
                    LoginFragment.class.getName());
        } else {
            AddOptionalFragment fragment = new AddOptionalFragment();
            ((BaseActivity) getContext()).startFragment(fragment,
                    AddOptionalFragment.class.getName());
        }
    }

    /**
     * 点击 - 进行分享
     */
    @OnClick(R.id.id_share)
    public void share() {
        // The title, description and link are fixed; the image URL is passed empty, and the
        // "quotes" argument goes to the popup along with them.
        String title = "示例应用 - "+ "得区块链者得天下";
        String description = "虚拟货币实时交易数据";
        String shareImgUrl = "";
        String shareUrl = "http://m.example-app.example/markets";
        BtShareUsualPopWindow popWindow = new BtShareUsualPopWindow(getContext(), title, description, shareImgUrl, shareUrl, "quotes");
        // Shown at offset 0,0 relative to the fragment's root view, with no gravity.
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Replaced by the constructor with the caller's list, which is the fragment's mTitles, so
         * later changes to that list show through here.
         */
        private List<Market> mMarketList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<Market> marketList) {
            super(fm);
            mMarketList = marketList;
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment;
            // Page 0 is always the OptionalFragment, so market pages are offset by one. Page 2
            // uses market index 1 and is stored in tabHolderScrollingContent under key 2; page 0
            // is never stored there.
            if (position == 0) {
                fragment = new OptionalFragment();
            } else {
                fragment = MarketFragment.newInstance(mMarketList.get(position - 1).getMarket());
                ((SparseArrayCompat) tabHolderScrollingContent).put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The extra page is the fixed first tab: 5 markets give 6 pages.
            return mMarketList.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same offset as getItem, so page 3's title is the name of market index 2.
            return position == 0 ? "自选" : mMarketList.get(position - 1).getMarket_name();
        }
    }

    /**
     * Maps page position to the MarketFragment built for it and is filled only from getItem.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();

    // 下面的是butterknife 关联 fragment 编写的
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept here so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stays null when the device was offline at creation, because no request was started.
        if (marketSubscription != null) {
            marketSubscription.unsubscribe();
        }
        // The request is cancelled before unbinding, so onNext and onError cannot reach views
        // whose fields are already nulled.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quotes_afresh_request:
                // The retry rechecks the network; when offline it only shows a toast and leaves
                // the error panel in place.
                if (NetWorkCheckUtil.getInstance().checkNet()) {
                    initData();
                } else
                    BtToast.makeText("请检查当前网络连接");
                break;
        }
    }
}
