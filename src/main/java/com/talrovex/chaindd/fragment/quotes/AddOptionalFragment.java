/*
 * Shows an "add optional" screen with one tab per market fetched from the quotes service, each
 * page an ExchangeListFragment for that market, and sends the pending subscription changes held in
 * OptionalFragment's shared maps. onChildCreateView binds views, registers on EventBus, sets up
 * the title bar and pager, then starts the market request; onDestroyView unregisters and cancels
 * that request. The finish text starts grey and unclickable and is toggled by
 * OptionalFinishClickableEvent messages. Finish posts the add and delete maps as JSON, and each
 * success dismisses this screen if it is still on top, posts an update event and clears its own
 * map, while back clears both maps without sending.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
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

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.event.OptionalFinishClickableEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddOptionalFragment extends BaseFragment {
    private View mView;
    @BindView(R.id.id_right_text) TextView mFinish;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.id_header_line) View mHeaderLine;
    @BindView(R.id.page_strip_viewpager) PageStripViewPager viewPager;
    @BindView(R.id.tabstrip) SlidingTabLayout slidingTab;
    private SimpleFragmentPagerAdapter mAdapter;
    /**
     * The tab list request, cancelled in onDestroyView so that no answer reaches a closed screen.
     */
    private Subscription tabListSubscription;

    @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_optional, container, false);
        ButterKnife.bind(this, mView);
        // Hidden until the market list arrives; onNext shows it again.
        mHeaderLine.setVisibility(View.GONE);
        // Paired with unregister in onDestroyView; updateOptionalFinishStatus only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        initTitleBar();
        // The adapter starts with an empty market list, so the pager has zero pages until
        // setTitles runs.
        mAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Runs after setAdapter because initSlidingTab attaches the pager to the tab layout, and
        // before initTabLayout because the async result refills tabs that must already be
        // configured.
        initSlidingTab();
        initTabLayout();
        return mView;
    }

    private void initTabLayout() {
        QuotesService quotesFactory = Api.createApi(QuotesService.class);
        // Fetched on the io scheduler and delivered on the main thread, so onNext may touch views
        // directly.
        tabListSubscription = quotesFactory.getMarketList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<ResultList<Market>>() {
                @Override public void onNext(ResultList<Market> resultList) {
                    List<Market> marketList = resultList.getResultData();
                    // Replace the list, notify the pager, then rebuild the tab views from the new
                    // titles; the casts below read the tab strip, whose children are LinearLayouts
                    // holding a TextView first, so they rely on at least one market being present.
                    mAdapter.setTitles(marketList);
                    mAdapter.notifyDataSetChanged();
                    slidingTab.populateTabStrip();
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                        getChildAt(0)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                    ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                        getChildAt(0)).getChildAt(0)).
                        setTextColor(getResources().getColor(R.color.text_orange));
                    mHeaderLine.setVisibility(View.VISIBLE);
                }
            });
    }

    private void initSlidingTab() {
        slidingTab.setSelectedIndicatorColors(
            ContextCompat.getColor(getContext(), R.color.text_orange));
        // 0 is the transparent colour int, so dividers draw nothing visible.
        slidingTab.setDividerColors(0);
        // 32 dp converted to pixels for the current screen density.
        slidingTab.setDividerWidth(ScreenSizeUtil.Dp2Px(getContext(), 32));
        slidingTab.setCustomTabView(R.layout.sliding_tab_recommend_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        ((SlidingTabStrip) slidingTab.getChildAt(0)).setSameWidthWithTitle(false);
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Selected tab becomes bold orange and every other tab normal black; with 3 markets
            // and position 1, tab 1 is highlighted and tabs 0 and 2 are reset. The loop bound is
            // the adapter count, which matches the tab count built by populateTabStrip.
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                    getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                    getChildAt(position)).getChildAt(0)).
                    setTextColor(getResources().getColor(R.color.text_orange));
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (position != i) {
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                            getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).
                            getChildAt(i)).getChildAt(0)).
                            setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTitleBar() {
        mBack.setImageResource(R.drawable.quote_back);
        mTitle.setText(getContext().getResources().getString(R.string.add_optional));
        mFinish.setVisibility(View.VISIBLE);
        mFinish.setTextColor(getResources().getColor(R.color.text_gray));
        mFinish.setText(getContext().getResources().getString(R.string.finish));
        // Finish stays disabled and grey until an OptionalFinishClickableEvent enables it.
        mFinish.setClickable(false);
    }

    /**
     * Assumes the context is a BaseActivity; dismisses its top fragment and drops the pending
     * changes so they are never sent later.
     */
    @OnClick(R.id.back) public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
        OptionalFragment.mAddSubscribe.clear();
        OptionalFragment.mDeleteSubscribe.clear();
    }

    /**
     * Add and delete are two independent requests that run in that order; when a map is empty its
     * request is skipped, and when both are empty nothing happens and the screen stays open.
     */
    @OnClick(R.id.id_right_text) public void finish() {
        Map<String, List<String>> addSubscribe = OptionalFragment.mAddSubscribe;
        Map<String, List<String>> deleteSubscribe = OptionalFragment.mDeleteSubscribe;
        if (addSubscribe.size() > 0) {
            Map<String, String[]> addObject = new HashMap<>();
            for (String key : addSubscribe.keySet()) {
                List<String> list = addSubscribe.get(key);
                // Each key's list is copied into an array so Gson writes it as a JSON array, e.g.
                // key "m1" with ["x","y"] becomes {"m1":["x","y"]}.
                String[] excArray = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    excArray[i] = list.get(i);
                }
                addObject.put(key, excArray);
            }
            String string = new Gson().toJson(addObject);
            QuotesService quotesService = Api.createRX(QuotesService.class);
            quotesService.postMktSubscribe(string)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override public void onNext(Result<Object> objectResult) {
                        // Context may be null once the fragment is detached; the instanceof check
                        // means that when both requests succeed, only the first dismisses this
                        // screen.
                        BaseFragment baseFragment = getContext() == null ? null : ((BaseActivity) getContext()).getLastFragment();
                        if (baseFragment instanceof AddOptionalFragment) {
                            baseFragment.dismiss();
                        }
                        EventBus.getDefault().post(new UsuallyEvent("update_optional_data"));
                        // Cleared only on success, so after a failure the entries remain and are
                        // sent again on the next tap.
                        OptionalFragment.mAddSubscribe.clear();
                    }
                });
        }
        if (deleteSubscribe.size() > 0) {
            Map<String, String[]> deleteObject = new HashMap<>();
            for (String key : deleteSubscribe.keySet()) {
                List<String> list = deleteSubscribe.get(key);
                String[] excArray = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    excArray[i] = list.get(i);
                }
                deleteObject.put(key, excArray);
            }
            String string = new Gson().toJson(deleteObject);
            QuotesService quotesService = Api.createRX(QuotesService.class);
            quotesService.deleteMktSubscribe(string)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override public void onNext(Result<Object> objectResult) {
                        BaseFragment baseFragment = getContext() == null ? null : ((BaseActivity) getContext()).getLastFragment();
                        if (baseFragment instanceof AddOptionalFragment) {
                            baseFragment.dismiss();
                        }
                        EventBus.getDefault().post(new UsuallyEvent("update_optional_data"));
                        // Same as the add branch: only the delete map is cleared, and only after
                        // the server replies.
                        OptionalFragment.mDeleteSubscribe.clear();
                    }
                });
        }
    }

    @Subscribe public void updateOptionalFinishStatus(OptionalFinishClickableEvent event) {
        // Other messages of this event type are ignored; clickable turns the text black, not
        // clickable returns it to the initial grey.
        if (event.getMsg().equals("set_optional_finish_clickable")) {
            boolean isClickable = event.isClickable();
            mFinish.setClickable(isClickable);
            if(isClickable) {
                mFinish.setTextColor(getResources().getColor(R.color.black));
            } else {
                mFinish.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops a pending tab list reply from touching views that no longer exist.
        tabListSubscription.unsubscribe();
    }

    /**
     * Page titles come from each market's market_name and pages are built from its market value.
     */
    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Market> marketList = new ArrayList<>();

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(List<Market> list) {
            // Stores the caller's list itself; the caller must call notifyDataSetChanged
            // afterwards for the pager to see the new count.
            marketList = list;
        }

        @Override public int getCount() {
            return marketList.size();
        }

        @Override public Fragment getItem(int position) {
            return ExchangeListFragment.newInstance(marketList.get(position).getMarket());
        }

        @Override public CharSequence getPageTitle(int position) {
            return marketList.get(position).getMarket_name();
        }

        /**
         * Left empty, so the base class never removes a page fragment once it has been created.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
