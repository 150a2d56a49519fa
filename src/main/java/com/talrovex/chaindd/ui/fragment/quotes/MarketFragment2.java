/*
 * Shows one coin's quote screen: a header with prices and 24-hour change, and a three-page pager
 * of market, introduction and news child fragments that only the three tab buttons can switch. The
 * coin string arrives through the newInstance arguments and is read in onCreate. From there it
 * goes to the title and to each page the adapter creates. A pull on the SwipeRefreshLayout or a
 * mostly vertical drag on the header calls one shared listener, which finds the child fragment for
 * the current page and asks it to reload. The spinner stops when a matching RefreshingEvent
 * arrives over EventBus. The fragment registers with EventBus when its view is built and
 * unregisters when the view is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.CoinEvent;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MarketFragment2 extends BaseFragment implements TabHolderScrollingContent {
    @BindView(R.id.price_cny)
    TextView mPriceCny;
    @BindView(R.id.pair_value)
    TextView mPairValue;
    @BindView(R.id.price_usd)
    TextView mPriceUsd;
    @BindView(R.id.volume_24_value)
    TextView mVolumeValue;
    @BindView(R.id.rate)
    TextView mRate;
    @BindView(R.id.price_24_name)
    TextView mPriceName;
    @BindView(R.id.price_24_value)
    TextView mPriceValue;
    @BindView(R.id.no_scroll_viewpager)
    NoScrollViewPager mScrollViewPager;
    @BindView(R.id.market)
    TextView mMarket;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.news)
    TextView mNews;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.id_layout)
    LinearLayout mLayout;
    @BindView(R.id.quote_share)
    ImageView share;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Coin text from the "coinShow" argument, set in onCreate before any view exists and then used
     * for the title and for every page the adapter builds.
     */
    private String mCoinShow;
    /**
     * Last non-null pair passed to updateView; it stays null until updateView runs, and share()
     * hands it on as is.
     */
    private TransactionPair pair;
    /**
     * Touch position of the last ACTION_DOWN on the header; each ACTION_MOVE measures its drag
     * from here.
     */
    private int mLastX;
    private int mLastY;
    /**
     * The same listener object that refresh() installs on the SwipeRefreshLayout; the header touch
     * handler calls it directly, so refresh() must have run before any touch arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    private Unbinder unbinder;

    /**
     * Puts coinShow in the arguments bundle so it survives recreation of the fragment; onCreate
     * reads it back under the same key.
     */
    public static MarketFragment2 newInstance(String coinShow) {
        Bundle args = new Bundle();
        args.putString("coinShow",coinShow);
        MarketFragment2 fragment = new MarketFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment was built through newInstance, so this line
        // relies on that factory.
        mCoinShow = getArguments().getString("coinShow");
        Logger.i(mCoinShow);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so RefreshingEvent is only handled
        // while the views are bound.
        EventBus.getDefault().register(this);
        share.setVisibility(View.VISIBLE);
        title.setText(mCoinShow);
        mScrollViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Swiping between pages is off; only the tab clicks change the page.
        mScrollViewPager.setPagingEnabled(false);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mScrollViewPager.setAdapter(mAdapter);
        // The later call wins: getCount() is 3, so every page stays created and the refresh
        // listener can find each one among the child fragments.
        mScrollViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Must come before the touch listener is installed, because that listener calls
        // mOnRefreshListener directly.
        refresh();

        // A mostly vertical drag on the header shows the refresh indicator
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = y;
                        mLastX = x;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at (100,200), move to (110,240) gives deltaX 10 and deltaY
                        // 40, so the drag counts as vertical and a refresh starts.
                        int deltaX = x - mLastX;
                        int deltaY = y - mLastY;
                        if (Math.abs(deltaY) > Math.abs(deltaX)) {
                            // While a refresh is already showing, no second reload starts, but the
                            // move is still consumed.
                            if (!mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(true);
                                mOnRefreshListener.onRefresh();
                            }
                            return true;
                        }
                }
                // Down events and mostly horizontal moves return false, leaving them to other
                // handlers.
                return false;
            }
        });

        return view;
    }

    /**
     * Installs the pull-to-refresh listener and keeps it in mOnRefreshListener. The listener scans
     * the child FragmentManager's fragments for the type that belongs to the current page (0
     * market, 1 introduction, 2 news) and calls only the first match. If no match is found,
     * nothing is reloaded.
     */
    private void refresh() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This holds the fragments the child manager currently has, which are the pages
                // the adapter created.
                List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                if (mScrollViewPager.getCurrentItem() == 0) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        Fragment fragmentNow = fragmentList.get(i);
                        if (fragmentNow instanceof QuoteMarketFragment) {
                            ((QuoteMarketFragment) fragmentNow).refreshData();
                            return;
                        }

                    }
                }else if (mScrollViewPager.getCurrentItem() == 1){
                    for (int i = 0; i < fragmentList.size(); i++) {
                        Fragment fragmentNow = fragmentList.get(i);
                        if (fragmentNow instanceof CoinIntroductionFragment){
                            ((CoinIntroductionFragment) fragmentNow).initData();
                            return;
                        }
                    }
                }else if (mScrollViewPager.getCurrentItem() == 2){
                    for (int i = 0; i < fragmentList.size(); i++) {
                        Fragment fragmentNow = fragmentList.get(i);
                        if (fragmentNow instanceof QuoteNewsFragment){
                            ((QuoteNewsFragment) fragmentNow).refreshQuoteNewsData();
                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * Every resume resets the tabs and the pager to the market page, so the page shown before
     * pausing is not kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTextViewBg(0);
        mScrollViewPager.setCurrentItem(0);
    }

    /**
     * Builds pages on demand from mCoinShow: position 0 is market, 1 is introduction, and any
     * other position is news.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0){
                return QuoteMarketFragment.newInstance(mCoinShow);
            }else if (position == 1){
                return CoinIntroductionFragment.newInstance(mCoinShow);
            }else {
                return QuoteNewsFragment.newInstance(mCoinShow);
            }
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three tabs and the three branches of the refresh
            // listener.
            return 3;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bind and the register done in onChildCreateView; the bound view fields are
        // null after this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty, so scroll offsets passed in by the tab holder are ignored.
     */
    @Override
    public void adjustScroll(int scrollHeight, int mainContentTop) {

    }

    /**
     * Each tab click moves the pager and restyles all three tabs; clickSignature and clickNews do
     * the same for pages 1 and 2.
     */
    @OnClick(R.id.market)
    public void clickMarket(){
        mScrollViewPager.setCurrentItem(0);
        setTextViewBg(0);
    }

    @OnClick(R.id.signature)
    public void clickSignature(){
        mScrollViewPager.setCurrentItem(1);
        setTextViewBg(1);
    }

    @OnClick(R.id.news)
    public void clickNews(){
        mScrollViewPager.setCurrentItem(2);
        setTextViewBg(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On every pause, posts a CoinEvent with a null first value and the message "refresh" for
        // subscribers elsewhere.
        CoinEvent coinEvent = new CoinEvent(null, "refresh");
        EventBus.getDefault().post(coinEvent);
    }

    /**
     * Gives the selected tab white text on chart_fill and the others the reverse. The outer tabs
     * use left or right drawables, while the middle tab uses plain colours. Any position other
     * than 0 to 2 changes nothing.
     */
    public void setTextViewBg(int position){
        if (position == 0){
            mMarket.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.quote_left_drawable_selected));
            mMarket.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            mSignature.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            mSignature.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
            mNews.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.quote_right_drawable_unselected));
            mNews.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
        }else if (position == 1){
            mMarket.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_left_drawable_unselected));
            mMarket.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
            mSignature.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
            mSignature.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            mNews.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.quote_right_drawable_unselected));
            mNews.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
        }else if (position == 2){
            mMarket.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_left_drawable_unselected));
            mMarket.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
            mSignature.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            mSignature.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_fill));
            mNews.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.quote_right_drawable_selected));
            mNews.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        }
    }

    /**
     * Fills the header from a pair and remembers it for sharing. The 24-hour change picks the
     * colours: above zero is cny_red with the positive_number prefix, below zero is market_green,
     * and zero or empty is black. Example: "2.5" gives red text with the prefix before "2.5%", and
     * "-1.2" gives green "-1.2%".
     */
    public void updateView(TransactionPair pair){
        if (pair == null)return;
        this.pair = pair;
        mPriceCny.setText("¥" + pair.getCnyprice());
        mPriceUsd.setText("$" + pair.getUsdprice());
        String degree = pair.getDegree_24h();
        double degree_dou;
        if (TextUtils.isEmpty(degree)){
            // A null or empty change is shown as "0%" in black.
            degree = "0";
            degree_dou = 0;
        }else {
            // A change that is not numeric makes Double.parseDouble throw NumberFormatException,
            // and the remaining fields are not updated.
            degree_dou = Double.parseDouble(degree);
        }

        // Replaced below when the change is positive, to add the prefix.
        mRate.setText(degree + "%");
        if (degree_dou > 0){
            mRate.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            mPriceCny.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            mPriceUsd.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            mRate.setText(getContext().getResources().getString(R.string.positive_number) + degree + "%");
        } else if (degree_dou < 0){
            mRate.setTextColor(ContextCompat.getColor(getContext(),R.color.market_green));
            mPriceCny.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            mPriceUsd.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
        } else {
            mRate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mPriceUsd.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mPriceCny.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        mPairValue.setText(pair.getPair_name());
        mVolumeValue.setText(pair.getCurrent_vol());
        mPriceValue.setText(pair.getCurrent_turnover());
    }


    @Subscribe
    public void setRefreshingFalse(RefreshingEvent event){
        // Stops the spinner only while it is running and the message equals
        // RefreshingEvent.REFRESHING; any other message is ignored.
        if (mSwipeRefreshLayout.isRefreshing() && event.getMsg().equals(RefreshingEvent.REFRESHING)) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }

    @OnClick(R.id.quote_share)
    public void share(){
        // Passes the pair saved by updateView, which is null if no data has arrived yet; the cast
        // below needs the host activity to be a BaseActivity.
        QuoteShareFragment fragment = QuoteShareFragment.getInstance(pair);
        ((BaseActivity)getActivity()).startFragment(fragment,QuoteShareFragment.class.getName());
    }
}
