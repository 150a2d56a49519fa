/*
 * Shows the signed-in user's subscribed markets in two vertically scrolling lists fed from one
 * market list and kept in step by scroll listeners. After the views are bound, onChildCreateView
 * registers on the EventBus and sizes the header columns. It then shows either the logged-out
 * panel or loads subscriptions through updataData, which also runs on pull-to-refresh. Login,
 * logout and watch-list events arriving in updateLoginStatus either re-fetch the list or switch
 * panels. The add button opens the login screen or AddOptionalFragment, depending on whether a
 * user key is stored.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.adapter.quote.ExchangeDataAdapterForOptional;
import com.talrovex.chaindd.adapter.quote.ExchangeNameAdapterForOptional;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.event.OptionalFinishClickableEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.MarketHorizontalScrollView;
import com.talrovex.chaindd.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OptionalFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    VerticalSwipeRefreshLayout mSwipe;
    @BindView(R.id.id_optional_bg)
    LinearLayout mOptionalBg;
    @BindView(R.id.add_optional)
    TextView mAddOptional;
    @BindView(R.id.id_exchange_name_recycler)
    RecyclerView mNameRecycler;
    @BindView(R.id.id_horizontal_scroll_view)
    MarketHorizontalScrollView marketHorizontalScrollView;
    @BindView(R.id.id_exchange_data_recycler)
    RecyclerView mExchangeDataRecycler;
    @BindView(R.id.id_current_price_header)
    TextView mCurrentPriceHeader;
    @BindView(R.id.id_degree_layout_header)
    RelativeLayout mDegreeLayoutHeader;
    @BindView(R.id.id_degree_header)
    TextView mDegreeHeader;
    @BindView(R.id.id_deal_count_header)
    TextView mDealCountHeader;
    @BindView(R.id.id_high_price_header)
    TextView mHighPriceHeader;
    @BindView(R.id.id_low_price_header)
    TextView mLowPriceHeader;
    @BindView(R.id.id_degree_icon_header)
    ImageView mDegreeIconHerder;

    private ExchangeNameAdapterForOptional mAdapterName;
    private ExchangeDataAdapterForOptional mAdapterData;
    /**
     * This is the single backing list handed to both adapters in initRecycler. updataData clears
     * and refills this same instance rather than replacing it.
     */
    private List<Market> mMarketList = new ArrayList<>();
    private View mView;

    /**
     * Static maps read by updateLoginStatus. While both are empty the finish action is reported as
     * not clickable; otherwise it is reported as clickable.
     */
    public static Map<String, List<String>> mAddSubscribe = new HashMap<>();
    public static Map<String, List<String>> mDeleteSubscribe = new HashMap<>();

    public OptionalFragment() {
    }

    @RequiresApi(api = 23)
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_optional, container, false);
        // Binding must come before initRecycler and initDataHeader, because both dereference the
        // bound views.
        ButterKnife.bind(this, mView);
        // Pairs with the unregister in onDestroyView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().register(this);
        initRecycler();
        initDataHeader();
        // An empty or missing user key means nobody is logged in, so the empty panel is shown
        // instead of querying subscriptions.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            initLogoutView();
        } else {
            updataData();
        }
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updataData();
            }
        });
        return mView;
    }

    /**
     * Sizes the header columns from their label text: each width is the measured text width plus a
     * fixed dp margin, and the current-price column takes what the degree column and 130 dp leave
     * of the screen. For example, on a 1080 px screen, suppose the degree label measures 100 px
     * and Dp2Px gives 339 for 113 and 390 for 130. Then degreeWidth is 439 and currentPriceWidth
     * is 1080 - 439 - 390 = 251.
     */
    private void initDataHeader() {
        TextPaint paint = mDegreeHeader.getPaint();
        int width = (int) Layout.getDesiredWidth(mDegreeHeader.getText().toString(), 0, mDegreeHeader.getText().length(), paint);
        int degreeWidth = width + ScreenSizeUtil.Dp2Px(getContext(), 113);
        LinearLayout.LayoutParams degreeParams = new LinearLayout.LayoutParams(degreeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mDegreeLayoutHeader.setLayoutParams(degreeParams);
        mDegreeLayoutHeader.setPadding(0, 0, ScreenSizeUtil.Dp2Px(getContext(), 15), 0);
        int currentPriceWidth = ScreenSizeUtil.getScreenWidth(getContext()) - degreeWidth - ScreenSizeUtil.Dp2Px(getContext(), 130);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mCurrentPriceHeader.setLayoutParams(params);

        TextPaint paintDealCount = mDealCountHeader.getPaint();
        int widthDealCount = (int) Layout.getDesiredWidth(mDealCountHeader.getText().toString(), 0, mDealCountHeader.getText().length(), paintDealCount);
        int dealCountWidth = widthDealCount + ScreenSizeUtil.Dp2Px(getContext(), 50);
        LinearLayout.LayoutParams paramsDealCount = new LinearLayout.LayoutParams(dealCountWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mDealCountHeader.setLayoutParams(paramsDealCount);

        TextPaint highPricePaint = mHighPriceHeader.getPaint();
        int widthHighPrice = (int) Layout.getDesiredWidth(mHighPriceHeader.getText().toString(), 0, mHighPriceHeader.getText().length(), highPricePaint);
        int highPriceWidth = widthHighPrice + ScreenSizeUtil.Dp2Px(getContext(), 80);
        LinearLayout.LayoutParams paramsHighPrice = new LinearLayout.LayoutParams(highPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mHighPriceHeader.setLayoutParams(paramsHighPrice);

        TextPaint lowPricePaint = mLowPriceHeader.getPaint();
        int widthLowPrice = (int) Layout.getDesiredWidth(mLowPriceHeader.getText().toString(), 0, mLowPriceHeader.getText().length(), lowPricePaint);
        int lowPriceWidth = widthLowPrice + ScreenSizeUtil.Dp2Px(getContext(), 95);
        LinearLayout.LayoutParams paramsLowPrice = new LinearLayout.LayoutParams(lowPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mLowPriceHeader.setLayoutParams(paramsLowPrice);
        mLowPriceHeader.setPadding(0, 0, ScreenSizeUtil.Dp2Px(getContext(), 15), 0);
    }

    /**
     * Both lists use vertical linear layouts over the same mMarketList, so row i in one matches
     * row i in the other. The scroll mirroring below relies on this.
     */
    @RequiresApi(api = 23)
    private void initRecycler() {
        LinearLayoutManager excNameManager = new LinearLayoutManager(getContext());
        excNameManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNameRecycler.setLayoutManager(excNameManager);
        mAdapterName = new ExchangeNameAdapterForOptional();
        mAdapterName.setList(mMarketList);
        mNameRecycler.setAdapter(mAdapterName);
        LinearLayoutManager excDataManager = new LinearLayoutManager(getContext());
        excDataManager.setOrientation(LinearLayoutManager.VERTICAL);
        mExchangeDataRecycler.setLayoutManager(excDataManager);
        mAdapterData = new ExchangeDataAdapterForOptional();
        mAdapterData.setList(mMarketList);
        mExchangeDataRecycler.setAdapter(mAdapterData);
        mNameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls driven by touch or fling are forwarded. scrollBy on the other list
                // leaves that list's state idle, so its listener does not send the movement back
                // and the two never loop.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mExchangeDataRecycler.scrollBy(dx, dy);
                }
            }
        });
        mExchangeDataRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mNameRecycler.scrollBy(dx, dy);
                }
            }
        });
        marketHorizontalScrollView.setOnScrollChangedListener(new MarketHorizontalScrollView.onScrollChangedListener() {
            @Override
            public void onScrollChangeListaner(int l, int t, int oldl, int oldt) {
                // Hides the degree header icon once the horizontal area is scrolled more than 20
                // dp from its left edge, and shows it again when it comes back within that
                // distance.
                if (l > ScreenSizeUtil.Dp2Px(getContext(), 20)) {
                    mDegreeIconHerder.setVisibility(View.INVISIBLE);
                } else {
                    mDegreeIconHerder.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the user's subscribed markets and swaps panels. An empty result shows mOptionalBg
     * and hides the list; otherwise the list is refilled and both adapters are notified.
     */
    public void updataData() {
        Api.createRX(QuotesService.class)
                .getMktSubscribe()
                .subscribe(new BaseSubscriber<ResultList<Market>>() {
                    @Override
                    public void onNext(ResultList<Market> marketResultList) {
                        // Cleared before the size check, so an empty result also leaves the
                        // backing list empty.
                        mMarketList.clear();
                        List<Market> subscribeList = marketResultList.getResultData();
                        if (subscribeList.size() == 0) {
                            mOptionalBg.setVisibility(View.VISIBLE);
                            mSwipe.setVisibility(View.GONE);
                        } else {
                            mOptionalBg.setVisibility(View.GONE);
                            mSwipe.setVisibility(View.VISIBLE);
                            mMarketList.addAll(marketResultList.getResultData());
                            mAdapterName.notifyDataSetChanged();
                            mAdapterData.notifyDataSetChanged();
                            // Clears the pull-to-refresh spinner once the new rows are in place.
                            if (mSwipe.isRefreshing()) {
                                mSwipe.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is always stopped. If no user key is stored by
                        // then, the logged-out panel is shown; with a key, the previous list stays
                        // on screen.
                        super.onError(e);
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            initLogoutView();
                        }
                    }
                });
    }

    public void initLogoutView() {
        mOptionalBg.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);
    }

    /**
     * Routes by login state: without a stored user key the login screen is started, otherwise
     * AddOptionalFragment. Both go through the hosting BaseActivity, so the fragment's context
     * must be a BaseActivity.
     */
    @OnClick(R.id.add_optional)
    public void addOptional() {
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            LoginFragment fragment = new LoginFragment();
            ((BaseActivity) getContext()).startFragment(fragment, LoginFragment.class.getName());
        } else {
            AddOptionalFragment fragment = new AddOptionalFragment();
            ((BaseActivity) getContext()).startFragment(fragment, AddOptionalFragment.class.getName());
        }

    }

    /**
     * Dispatches on the event's message string, which must be non-null because equals is called on
     * it. login_success and update_optional_data re-fetch, and logout_success shows the logged-out
     * panel. update_optional_finish_status posts an OptionalFinishClickableEvent whose flag is
     * false only when both subscribe maps are empty. Any other message is ignored.
     */
    @Subscribe
    public void updateLoginStatus(UsuallyEvent event) {
        if (event.getMsg().equals("login_success") || event.getMsg().equals("update_optional_data")) {
            updataData();
        } else if (event.getMsg().equals("logout_success")) {
            initLogoutView();
        } else if (event.getMsg().equals("update_optional_finish_status")) {
            // For instance, one pending addition and no deletions gives sizes 0 and 1, so the flag
            // posted is true.
            if (mDeleteSubscribe.size() == 0 && mAddSubscribe.size() == 0) {
                EventBus.getDefault().post(new OptionalFinishClickableEvent("set_optional_finish_clickable", false));
            } else {
                EventBus.getDefault().post(new OptionalFinishClickableEvent("set_optional_finish_clickable", true));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onChildCreateView.
        EventBus.getDefault().unregister(this);
    }

}
