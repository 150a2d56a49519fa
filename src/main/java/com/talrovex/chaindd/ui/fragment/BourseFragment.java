/*
 * Detail screen for one exchange. It shows a header with the selected pair's prices and 24h
 * change, two non-swipeable pages (pair list and introduction) switched by the market and
 * signature buttons, and a pull-to-refresh layout. The pair-list child pushes its selected pair
 * into updateView, and its RefreshingEvent posts end the spinner through setRefreshingFalse. Views
 * are bound twice with ButterKnife: once on the inner layout in onChildCreateView and once on the
 * wrapper returned by BaseFragment. Both bindings and the EventBus registration are released in
 * onDestroyView.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.CoinEvent;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.ui.fragment.quotes.QuoteMarketFragment;
import com.talrovex.chaindd.ui.fragment.quotes.QuoteNewsFragment;
import com.talrovex.chaindd.ui.fragment.quotes.QuoteShareFragment;
import com.talrovex.chaindd.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 市场界面，不带滑动伸缩
 */

public class BourseFragment extends BaseFragment implements TabHolderScrollingContent {
    @BindView(R.id.id_layout)
    LinearLayout mLayout;
    @BindView(R.id.no_scroll_viewpager)
    NoScrollViewPager mScrollViewPager;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.market)
    TextView market;

    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.quote_share)
    ImageView share;
    /**
     * Binding made in onCreateView against the wrapper layout; kept apart from unbinder so that
     * each one can be released.
     */
    Unbinder parentViewUnbinder;
    private String titles;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    private MyPagerAdapter mAdapter;
    private String exch_key;
    private String mPairKey;
    private Unbinder unbinder;
    /**
     * Position recorded on ACTION_DOWN, used to tell vertical drags from horizontal ones.
     */
    private int mLastX;
    private int mLastY;
    @BindView(R.id.index_change)
    TextView indexChange;
    @BindView(R.id.index_change_rate)
    TextView indexChangeRate;
    @BindView(R.id.cny_red)
    TextView cnyRed;
    @BindView(R.id.high)
    TextView high;
    @BindView(R.id.lower)
    TextView lower;
    @BindView(R.id.high_header)
    TextView highHeader;
    @BindView(R.id.lower_header)
    TextView lowerHeader;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.back)
    ImageView back;


    @BindView(R.id.disimis_menufragment)
    ImageView disimisMenufragment;

    /**
     * Pair last shown in the header; share passes it to QuoteShareFragment.
     */
    private TransactionPair pair;


    public static BourseFragment newInstance(String exch_key,String title,String pairKey) {
        Bundle args = new Bundle();
        args.putString("exch_key",exch_key);
        args.putString("title",title);
        args.putString("pairKey",pairKey);
        BourseFragment fragment = new BourseFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so instances are expected to come from
        // newInstance.
        exch_key = getArguments().getString("exch_key");
        mPairKey = getArguments().getString("pairKey");
        titles = getArguments().getString("title");
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bourse, container, false);
        // Runs inside BaseFragment.onCreateView, before onCreateView here binds
        // parentViewUnbinder.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        share.setVisibility(View.VISIBLE);
        title.setText(titles);
        mScrollViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Swipe paging is turned off; pages change only through clickMarket and clickSignature.
        mScrollViewPager.setPagingEnabled(false);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mScrollViewPager.setAdapter(mAdapter);
        refresh();
        // Example: a down at (100, 200) then a move to (110, 260) gives deltaX 10 and deltaY 60,
        // so the spinner is shown and the move is consumed. A mostly horizontal move falls through
        // and returns false.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = y;
                        mLastX = x;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = x - mLastX;
                        int deltaY = y - mLastY;
                        if (Math.abs(deltaY) > Math.abs(deltaX)) {
                            swipeLayout.setRefreshing(true);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        return view;
    }

    private void refresh() {
        // Asks every child fragment of the two listed types to reload; children of any other type
        // are skipped.
        swipeLayout.setOnRefreshListener(() -> {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof QuoteNewsFragment) {
                    ((QuoteNewsFragment) fragment).refreshQuoteNewsData();
                } else if (fragment instanceof QuoteMarketFragment) {
                    ((QuoteMarketFragment) fragment).refreshData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume returns to the first page and its button styling.
        setTextViewBg(0);
        mScrollViewPager.setCurrentItem(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        parentViewUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.market)
    public void clickMarket() {
        mScrollViewPager.setCurrentItem(0);
        setTextViewBg(0);
    }


    @OnClick(R.id.signature)
    public void clickSignature() {
        mScrollViewPager.setCurrentItem(1);
        setTextViewBg(1);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Posts a CoinEvent with no coin and the message refresh whenever this screen pauses.
        CoinEvent coinEvent = new CoinEvent(null,"refresh");
        EventBus.getDefault().post(coinEvent);
    }


    @Override
    public void adjustScroll(int scrollHeight, int mMinHeaderHeight) {

    }

    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the pair list, seeded with the exchange and pair keys. Every other
            // position is the introduction, and with getCount returning 2 that is only position 1.
            if (position == 0) {
                return BourseCoinFragment.newInstance(exch_key,mPairKey);
            } else {
                return BourseIntroductionFragment.newInstance(exch_key);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public void setTextViewBg(int pos) {
        // Only 0 and 1 are styled: the chosen button gets the selected drawable and white text,
        // the other gets the unselected drawable and the chart_fill color. Any other value leaves
        // both unchanged.
        if (pos == 0) {
            market.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_left_drawable_selected));
            market.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            signature.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_right_drawable_unselected));
            signature.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_fill));
        } else if (pos == 1) {
            market.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_left_drawable_unselected));
            market.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_fill));
            signature.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.quote_right_drawable_selected));
            signature.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment builds the wrapper and calls onChildCreateView first; this second bind then
        // runs against the returned wrapper, which contains the inner layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定外层布局中的视图
        parentViewUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    public void updateView(TransactionPair pair) {
        // Called by the pair-list child after each reload and on row taps.
        this.pair = pair;
        cnyRed.setText("¥" + pair.getCnyprice());
        indexChange.setText("$" + pair.getUsdprice());
        String degree_24h = pair.getDegree_24h();
        double change;
        // An empty change is shown as 0 and colored black; a non-empty one must be numeric for
        // parseDouble. Example: "2.5" shows the positive_number string before 2.5% in cny_red,
        // while "-1.2" shows -1.2% in market_green.
        if (TextUtils.isEmpty(degree_24h)) {
            degree_24h = "0";
            change = 0;
        }else {
            change = Double.parseDouble(degree_24h);
        }
        indexChangeRate.setText(degree_24h + "%");
        if (change > 0) {
            indexChangeRate.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            indexChange.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            indexChangeRate.setText(getContext().getResources().getString(R.string.positive_number) + degree_24h + "%");
        } else if (change < 0) {
            indexChangeRate.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            indexChange.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
        } else {
            indexChangeRate.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            indexChange.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        // Any error while setting turnover and volume is logged rather than thrown.
        try {
            high.setText(pair.getCurrent_turnover());
            lower.setText(pair.getCurrent_vol());
        } catch (Throwable e) {
            Log.e("TAG", e.toString());
        }
    }

    @Subscribe
    public void setRefreshingFalse(RefreshingEvent event) {
        // Stops the spinner only while it is running and the event carries the REFRESHING message;
        // the pair list posts one after each load or error.
        if (swipeLayout.isRefreshing() && event.getMsg().equals(RefreshingEvent.REFRESHING)) {
            swipeLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        // Goes through BaseFragment.dismiss, so any pending fragment opens and then the stack is
        // popped or the activity is finished.
        dismiss();
    }

    @OnClick(R.id.quote_share)
    public void share() {
        // The host activity is cast to BaseActivity without a check.
        QuoteShareFragment quoteShareFragment = QuoteShareFragment.getInstance(pair);
        ((BaseActivity)getActivity()).startFragment(quoteShareFragment, QuoteShareFragment.class.getName());
    }






}
