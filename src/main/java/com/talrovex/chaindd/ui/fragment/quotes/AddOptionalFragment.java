/*
 * Shows a screen for editing subscriptions: a sliding tab bar over a ViewPager, with one
 * ExchangeListFragment page per coin fetched from QuotesService. Pending additions and removals
 * sit in two public static maps, so they outlive this fragment. An UPDATE_OPTIONAL_FINISH_STATUS
 * event re-checks those maps and enables the finish button while either holds entries. Finish
 * sends each non-empty map as JSON, and each successful reply closes the screen, broadcasts
 * UPDATE_OPTIONAL_DATA and clears its own map. Back closes the screen and throws both maps away.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.Coin;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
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

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddOptionalFragment extends BaseFragment {

    private View mView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_right_text)
    TextView mFinish;
    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;
    @BindView(R.id.page_strip_viewpager)
    PageStripViewPager viewPager;
    @BindView(R.id.id_header_line)
    View mHeaderLine;
    //待提交的新增订阅
    public static Map<String, List<String>> mAddSubscribe = new HashMap<>();
    //待提交的删除订阅
    public static Map<String, List<String>> mDeleteSubscribe = new HashMap<>();

    /**
     * The adapter is set on the ViewPager before initSlidingTab hands the pager to the tab layout.
     * The coin request starts last, so its reply fills an adapter and a tab strip that are already
     * connected. The header line stays hidden until the tabs arrive.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_optional, container, false);
        ButterKnife.bind(this, mView);
        mHeaderLine.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initTitleBar();
        adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        initSlidingTab();
        initTabLayout();
        return mView;
    }

    private SimpleFragmentPagerAdapter adapter;
    /**
     * The tab list request, cancelled in onDestroyView so that no answer reaches a closed screen.
     */
    private Subscription tabListSubscription;

    /**
     * Fetches the coins on an IO thread and handles the reply on the main thread, where views may
     * be touched. The reply replaces the adapter's titles, refreshes the pager and rebuilds the
     * strip. It then styles the first tab as selected, because ViewPager does not call
     * onPageSelected for the page shown at start.
     */
    private void initTabLayout() {
        QuotesService quotesService = Api.createApi(QuotesService.class);
        Observable<ResultList<Coin>> observable = quotesService.getCoinList();
        tabListSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Coin>>() {
                    @Override
                    public void onNext(ResultList<Coin> coins) {
                        List<Coin> list = coins.getResultData();
                        adapter.setTitles(list);
                        adapter.notifyDataSetChanged();
                        // The cast chain below reaches each tab's text as child 0 of a
                        // LinearLayout inside the SlidingTabStrip. It relies on the strip having
                        // been rebuilt from the new titles first.
                        slidingTab.populateTabStrip();
                        //首个标签默认高亮
                        ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0))).setTypeface(null, Typeface.BOLD);
                        ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0))).setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange));
                        mHeaderLine.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initSlidingTab() {
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        // A colour int of 0 has alpha 0, so the dividers are invisible but still take the width
        // set on the next line.
        slidingTab.setDividerColors(0);
        slidingTab.setDividerWidth(ScreenSizeUtil.Dp2Px(getContext(), 32));
        slidingTab.setCustomTabView(R.layout.sliding_tab_add_option_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        ((SlidingTabStrip) slidingTab.getChildAt(0)).setSameWidthWithTitle(false);
        // Restyles every tab on each page change: the selected tab becomes bold orange and all
        // others normal black. For example, with three tabs and position 2 selected, tab 2 turns
        // bold orange and the loop resets tabs 0 and 1.
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0))).setTypeface(null, Typeface.BOLD);
                ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0))).setTextColor(ContextCompat.getColor(AddOptionalFragment.this.getContext(), R.color.text_orange));
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (position != i) {
                        ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0))).setTypeface(null, Typeface.NORMAL);
                        ((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0))).setTextColor(ContextCompat.getColor(AddOptionalFragment.this.getContext(), R.color.black));
                    }
                }
            }
        });
    }

    /**
     * The finish button starts grey and not clickable. Only updateOptionalFinishStatus makes it
     * clickable.
     */
    private void initTitleBar() {
        mTitle.setText(getContext().getResources().getString(R.string.add_optional));
        mFinish.setVisibility(View.VISIBLE);
        mFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        mFinish.setText(getContext().getResources().getString(R.string.finish));
        mFinish.setClickable(false);
    }

    /**
     * Closes the top fragment through the host, which must be a BaseActivity. Because the maps are
     * static, it clears them so unsent changes do not carry over to the next visit.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
        mAddSubscribe.clear();
        mDeleteSubscribe.clear();
    }

    /**
     * Does nothing when both maps are empty. Otherwise each non-empty map goes out as its own
     * request, so an add and a delete can be in flight together.
     */
    @OnClick(R.id.id_right_text)
    public void finish() {
        // These locals are the same static map objects, not copies, so the clear calls in the
        // callbacks empty the shared state.
        final Map<String, List<String>> mAddMap = mAddSubscribe;
        Map<String, List<String>> mDeleteMap = mDeleteSubscribe;
        if (mAddMap.size() > 0) {
            // Gson writes a map of String arrays as a JSON object of arrays: a pending entry k=[a,
            // b] becomes {"k":["a","b"]}.
            Map<String, String[]> map = new HashMap<>();
            for (String key : mAddMap.keySet()) {
                List<String> list = mAddMap.get(key);
                String[] str = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    str[i] = list.get(i);
                }
                map.put(key, str);
            }
            Gson gson = new Gson();
            String json = gson.toJson(map);
            QuotesService service = Api.createRX(QuotesService.class);
            service.postMktSubscribe(json).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    // getContext() is null once the fragment is detached, so the lookup is skipped
                    // then. The instanceof check closes the top fragment only while it is still
                    // this screen. When both requests succeed, the second reply therefore does not
                    // close the screen underneath.
                    BaseFragment baseFragment = getContext() == null ? null : ((BaseActivity) getContext()).getLastFragment();
                    if (baseFragment instanceof AddOptionalFragment) {
                        baseFragment.dismiss();
                    }
                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                    mAddSubscribe.clear();
                }
            });
        }
        if (mDeleteMap.size() > 0) {
            Map<String, String[]> map = new HashMap<>();
            for (String key : mDeleteMap.keySet()) {
                List<String> list = mDeleteMap.get(key);
                String[] str = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    str[i] = list.get(i);
                }
                map.put(key, str);
            }
            Gson gson = new Gson();
            String json = gson.toJson(map);
            QuotesService service = Api.createRX(QuotesService.class);
            // Mirrors the add request, but sends the removals to deleteMktSubscribe and on success
            // clears only mDeleteSubscribe.
            service.deleteMktSubscribe(json).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    BaseFragment baseFragment = getContext() == null ? null : ((BaseActivity) getContext()).getLastFragment();
                    if (baseFragment instanceof AddOptionalFragment) {
                        baseFragment.dismiss();
                    }
                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                    mDeleteSubscribe.clear();
                }
            });
        }
    }

    /**
     * Every UsuallyEvent arrives here, but only UPDATE_OPTIONAL_FINISH_STATUS is acted on. The
     * button is black and clickable while either map holds any key, and grey and unclickable when
     * both are empty.
     */
    @Subscribe
    public void updateOptionalFinishStatus(UsuallyEvent usuallyEvent) {
        if (usuallyEvent.getMsg().equals(UsuallyEvent.UPDATE_OPTIONAL_FINISH_STATUS)) {
            if (mDeleteSubscribe.size() == 0 && mAddSubscribe.size() == 0) {
                mFinish.setClickable(false);
                mFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            } else {
                mFinish.setClickable(true);
                mFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
        }
    }

    /**
     * Unregistering matches the register call in onChildCreateView, so events stop reaching a
     * fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        tabListSubscription.unsubscribe();
    }

    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Coin> marketList = new ArrayList<>();

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only swaps the list reference. ViewPager requires notifyDataSetChanged after the count
         * changes, which initTabLayout calls next.
         */
        public void setTitles(List<Coin> mTitles) {
            this.marketList = mTitles;
        }

        @Override
        public int getCount() {
            return marketList.size();
        }

        /**
         * Each page and its tab title come from the same getCoin_show value.
         */
        @Override
        public Fragment getItem(int position) {
            return ExchangeListFragment.newInstance(marketList.get(position).getCoin_show());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return marketList.get(position).getCoin_show();
        }

        /**
         * The empty body skips FragmentPagerAdapter's detach of the page fragment, so pages that
         * leave the offscreen range keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
