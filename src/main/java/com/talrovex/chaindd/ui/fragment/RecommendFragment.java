/*
 * Builds the home recommend screen: a collapsing app bar header with three animated index tickers
 * and shortcut buttons, above a ViewPager of channel pages driven by a sliding tab strip. After
 * the activity is created, a DdIndexPresenter loads the index; each result arrives in onSuccess,
 * fills the tickers and schedules the next load. initData fetches the channel list and refills the
 * list the pager adapter reads in place. The adapter builds a FirstRecommendFragment2 at position
 * 0 and a CategoryFragment elsewhere, recording each in tabHolderScrollingContent. EventBus events
 * for login, logout, channel edits and pop requests reload channels or switch pages, from
 * registration in onChildCreateView until onDestroy.
 */
package com.talrovex.chaindd.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.nineoldandroids.view.ViewHelper;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.dto.account.ChannelDto;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.event.ClickToFirstRecommenEvent;
import com.talrovex.chaindd.event.SwitchTabEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.event.home.RecommendDropDownEvent;
import com.talrovex.chaindd.event.home.RecommendPopEvent;
import com.talrovex.chaindd.event.home.TransformersLayoutExpand;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.presenter.DdIndexPresenter;
import com.talrovex.chaindd.ui.fragment.channelmanager.ChannelManagerFragment;
import com.talrovex.chaindd.ui.fragment.recommend.CategoryFragment;
import com.talrovex.chaindd.ui.fragment.recommend.FirstRecommendFragment2;
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;
import com.talrovex.chaindd.widget.popwindow.RecommendInterestPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OperatorView so the presenter can report loaded data back through onSuccess.
 */
public class RecommendFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OperatorView {

    @BindView(R.id.page_strip_viewpager)
    PageStripViewPager viewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Set in onChildCreateView and released in onDestroyView, after the poll timer is cancelled.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_dd_index)
    TickerView mTvDdIndex;
    @BindView(R.id.iv_expand_appbar)
    ImageView mIvExpandAppbar;
    @BindView(R.id.tv_dd_index2)
    TickerView mTvDdIndex2;
    @BindView(R.id.tv_dd_index3)
    TickerView mTvDdIndex3;
    @BindView(R.id.header)
    ConstraintLayout header;
    @BindView(R.id.cl_query)
    ConstraintLayout clQuery;
    @BindView(R.id.cl_grid)
    ConstraintLayout clGrid;
    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;
    @BindView(R.id.tv_hotwords)
    TextView mTvHotWords;

    @BindView(R.id.recommend_management_menu)
    LinearLayout management_menu;
    /**
     * Root view, also used by the tab listener to post the delayed header adjustment.
     */
    View view;
    @BindView(R.id.v_search_bg)
    View mBgSearch;


    /**
     * Keyed by pager position and filled by getFragment; getItem reuses only the
     * FirstRecommendFragment2 entry, and the tab listener reads entries by index with valueAt.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();

    /**
     * Stays 0 until the first page scroll-state change, which sets it to the header height; after
     * that the nonzero value is kept.
     */
    private int scrollY;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration spans from view creation to onDestroy, so events can arrive after
        // onDestroyView; initData checks slidingTab and viewPager for null for that case.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entry event is sent through ZhugeUtil only when the network check passes.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            ZhugeUtil.getInstance().usualEvent("首页-进入首页");
        }
        // initTopView runs first because it attaches the adapter and tab strip; both steps need
        // the views bound in onChildCreateView.
        initTopView();
        initAppBarLayout();

    }

    private void initAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            int totalHeight = appBarLayout.getTotalScrollRange();
            // Example: with a scroll range of 300 and an offset of -150, scale is 0.5, so the grid
            // is at half alpha, the arrow is rotated 90 degrees at alpha 0.55, and the search
            // background's end margin is 15dp + 17.5dp.
            float scale = Math.abs(verticalOffset) * 1.0f / totalHeight;
            clGrid.setAlpha(1 - scale);
            // Only a fully collapsed bar (scale 1) switches the query area to white; any partial
            // expansion keeps the light grey.
            if (scale < 1.0f) {
                clQuery.setBackgroundColor(Color.parseColor("#fbfbfb"));
            } else {
                clQuery.setBackgroundColor(Color.WHITE);
            }
            mIvExpandAppbar.setRotation(180 * scale);
            mIvExpandAppbar.setAlpha(scale * 0.9f + 0.1f);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBgSearch.getLayoutParams();
            // The end margin grows from 15dp when expanded to 50dp when collapsed, leaving room
            // for the expand arrow as it fades in.
            layoutParams.setMarginEnd((int) (ScreenSizeUtil.Dp2Px(requireContext(),15) + scale * ScreenSizeUtil.Dp2Px(requireContext(),35)));
            mBgSearch.setLayoutParams(layoutParams);
        });
    }

    private void initTopView() {
        // All three tickers use a decelerating animation and TickerView's number character list,
        // so digit changes roll toward their new value.
        mTvDdIndex.setAnimationInterpolator(new DecelerateInterpolator());
        mTvDdIndex.setCharacterLists(TickerUtils.provideNumberList());
        mTvDdIndex2.setAnimationInterpolator(new DecelerateInterpolator());
        mTvDdIndex2.setCharacterLists(TickerUtils.provideNumberList());
        mTvDdIndex3.setAnimationInterpolator(new DecelerateInterpolator());
        mTvDdIndex3.setCharacterLists(TickerUtils.provideNumberList());
        presenter = new DdIndexPresenter();
        // Attaching this fragment as the view routes results to onSuccess; the first load uses
        // PARAMS_DETAIL, and later loads from onSuccess pass "detail".
        presenter.attachView(this, getContext());
        presenter.getDdindex(DdIndexPresenter.PARAMS_DETAIL);
        // The adapter keeps a reference to the list field, which initData clears and refills in
        // place before calling notifyDataSetChanged, so the adapter is never recreated.
        adapter = new SectionPagerBottomAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit of 50 keeps up to 50 pages on each side alive, so switching channels rarely
        // destroys a page.
        viewPager.setOffscreenPageLimit(50);
        viewPager.setOnPageChangeListener(this);

        // initSlidingTab must follow setAdapter, because setViewPager on the tab layout works from
        // the pager's adapter; initData(0) then loads channels and selects the first page.
        initSlidingTab();

        initData(0);
    }

    @OnClick(R.id.iv_pro_video)
    public void go2QuotesFragment() {
        // Posts SwitchTabEvent with 2 for another subscriber; this fragment does not handle it.
        EventBus.getDefault().post(new SwitchTabEvent(2));
    }

    @OnClick(R.id.recommend_management_menu)
    public void go2ChannelManagerFragment() {
        ChannelManagerFragment channelManagerFragment = new ChannelManagerFragment();
        ((MainActivity) getActivity()).startFragment(channelManagerFragment, channelManagerFragment.getClass().getName());
        // The click is sent through ZhugeUtil after the channel manager is pushed.
        ZhugeUtil.getInstance().usualEvent("首页-点击更多栏目按钮");
    }


    //快讯
    @OnClick(R.id.cl_kx)
    public void clickProLive() {
        // Opens a WebViewFragment on a fixed page, pushed under the tag WebViewFragment.
        WebViewFragment webViewFragment = WebViewFragment.newInstance("https://video.example/");
        ((BaseActivity) requireActivity()).startFragment(webViewFragment, "WebViewFragment");
    }

    @OnClick(R.id.iv_ddh)
    public void enterDedehao() {
        WebViewFragment webViewFragment = WebViewFragment.newInstance("https://www.news.example/promotion");
        ((BaseActivity) requireActivity()).startFragment(webViewFragment, "WebViewFragment");
    }

    @OnClick(R.id.iv_calendar)
    public void go2Calendar() {
        EventBus.getDefault().post(new SwitchTabEvent(1, 0));
    }

    @OnClick(R.id.ll_ddzk)
    public void go2Ddzk() {
        BaseActivity mainActivity = (BaseActivity) getActivity();
        // Returns without action when the fragment has no activity; the other click handlers cast
        // the activity without this check.
        if (mainActivity == null) {
            return;
        }
        mainActivity.startFragment(new ResearchReportedToTheCenterFragment(),
                ResearchReportedToTheCenterFragment.class.getName());
    }


    @OnClick(R.id.iv_expand_appbar)
    public void expand() {
        // Expands with animation, then posts TransformersLayoutExpand.
        mAppBarLayout.setExpanded(true, true);
        EventBus.getDefault().post(new TransformersLayoutExpand());//告诉浮动框位置变化
    }

    @OnClick(R.id.cl_search)
    public void searchArticle() {
        ((MainActivity) getActivity()).startFragment(new SearchFragment(), SearchFragment.class.getName());
    }


    @Override
    public void initView() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private SectionPagerBottomAdapter adapter;

    /**
     * Pager adapter over the same list object as the list field, so updates made by initData show
     * up on the next notifyDataSetChanged.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {

        private List<ChannelDto> titles;

        public SectionPagerBottomAdapter(FragmentManager fm, List<ChannelDto> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }


        @Override
        public Fragment getItem(int position) {
            // Only the first-page FirstRecommendFragment2 is reused; every other position gets a
            // new fragment from getFragment, which also replaces its map entry.
            if (tabHolderScrollingContent.get(position) != null && tabHolderScrollingContent.get(position) instanceof FirstRecommendFragment2) {
                return (FirstRecommendFragment2) tabHolderScrollingContent.get(position);
            }
            return getFragment(position, titles);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return titles == null ? 0 : titles.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so reordered channels get fragments with the right guid.
            return POSITION_NONE;
        }
    }


    @Override
    public void onDestroy() {
        // Matches the register call in onChildCreateView.
        EventBusUtil.unRegister(this);
        super.onDestroy();
    }

    @Subscribe
    public void logout(UsuallyEvent event) {

        String msg = event.getMsg();
        // Messages with no text are ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Login and logout both reload channels from page 0, because initData picks which channels
        // to keep from whether a user unique key is stored.
        if (msg.equals(UsuallyEvent.LOGOUT_SUCCESS) || msg.equals(UsuallyEvent.LOGIN_SUCCESS)) {
            initData(0);
        }

    }

    @Subscribe
    public void Event(ChannelEvent event) {
        // Only ChannelEvents named after ChannelManagerFragment reload; the event position becomes
        // the selected page, and -1 keeps the current one.
        if (event.getName().equals(ChannelManagerFragment.class.getName())) {
            initData(event.getPosition());
        }
    }

    /**
     * Latest selected page, written by onPageSelected; initData's parameter of the same name
     * shadows it.
     */
    private int position;

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending timer stops the poll chain that onSuccess keeps rescheduling.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
        // Unbinding nulls the bound views, which is why onSuccess and initData check them for
        // null.
        unbinder.unbind();
    }


    @Override
    public void onSuccess(Object o) {
        // Results of other types are ignored, and nothing is shown or scheduled once the views are
        // unbound.
        if (o instanceof DdIndex) {
            if (mTvDdIndex == null) {
                return;
            }
            setDdIndex((DdIndex) o);
            // Every successful index load schedules the next load 5 seconds later, so polling
            // continues until a load fails or the view is destroyed. Timer errors are ignored.
            pollSubscription = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> presenter.getDdindex("detail"), throwable -> {
                    });
        }
    }

    private void setDdIndex(DdIndex index) {
        // The three tickers show the current index, its change and the change rate with a percent
        // sign.
        mTvDdIndex.setText(index.getCurrent_index());
        mTvDdIndex2.setText(index.getIndex_change());
        mTvDdIndex3.setText(index.getIndex_change_rate() + "%");
        // The rate string is parsed as a double to choose colours; for example "1.5" gives 1.5,
        // which takes the rising branch.
        setTextColor(Double.parseDouble(index.getIndex_change_rate()));
    }

    public void setTextColor(double index_change_rate) {

        // A positive rate gives red text with the positive_number prefix, a negative one green
        // text with the text unchanged, and zero black text.
        if (index_change_rate > 0) {
            mTvDdIndex.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            mTvDdIndex2.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            // A rise puts the positive_number prefix before both lower tickers: the change set in
            // setDdIndex on the second, the rate on the third, so 1.5 becomes prefix + "1.5%".
            mTvDdIndex2.setText(getContext().getResources().getString(R.string.positive_number)
                    + mTvDdIndex2.getText());
            mTvDdIndex3.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            // The third ticker is rebuilt from the parsed double, not the original string, so a
            // rate of "1.50" is shown as the prefix plus "1.5%".
            mTvDdIndex3.setText(getContext().getResources().getString(R.string.positive_number)
                    + index_change_rate + "%");
        } else if (index_change_rate < 0) {
            mTvDdIndex.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            mTvDdIndex2.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            mTvDdIndex3.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
        } else {
            mTvDdIndex.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mTvDdIndex2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mTvDdIndex3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    /**
     * Shared with the adapter; replaced only by clearing and refilling in onNext.
     */
    private List<ChannelDto> list = new ArrayList<>();
    private DdIndexPresenter presenter;
    /**
     * Holds the pending 5-second poll timer so onDestroyView can cancel it.
     */
    private Subscription pollSubscription;

    private void initData(int position) {
        // The request runs on the io scheduler, and the map also runs off the main thread before
        // results move to the main thread.
        Api.createApi(RecommendService.class)
                .getCategoryEntity("asc")
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    List<ChannelDto> list = result.getResultData().getCategories();
                    // A channel titled 推荐 is inserted at index 0, so position 0 is the
                    // FirstRecommendFragment2 page built by getFragment.
                    list.add(0, new ChannelDto("", true, "推荐"));//添加推荐专题
                    return list;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChannelDto>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the stack trace is printed; the list, pager and tabs
                        // keep their previous state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ChannelDto> channelDtos) {
                        list.clear();
                        // With no stored user unique key every returned channel is shown; with
                        // one, only channels whose getSelected is true are kept.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            list.addAll(channelDtos);
                        } else {
                            for (ChannelDto dto : channelDtos) {
                                if (dto.getSelected()) {
                                    list.add(dto);
                                }
                            }
                        }

                        // Order matters: the adapter is refreshed first so the tab strip rebuilds
                        // from the new titles, then the page is selected and the tabs restyled.
                        adapter.notifyDataSetChanged();
                        if (slidingTab != null) {
                            slidingTab.populateTabStrip();
                        }
                        if (viewPager != null) {
                            // A position of -1 keeps the pager's current page, which is still
                            // styled below.
                            if (position != -1) {
                                viewPager.setCurrentItem(position);
                            }
                            setSlidingTabStyle(viewPager.getCurrentItem());
                        }

                    }
                });
    }

    private RecommendInterestPopWindow mRecommendPop;

    //初始化滑动Tab
    private void initSlidingTab() {
        // Orange indicator, transparent 32dp dividers and a custom tab layout whose text view is
        // R.id.text, which setSlidingTabStyle later recolours.
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(requireContext(), R.color.text_orange));
        slidingTab.setDividerColors(Color.TRANSPARENT);
        slidingTab.setDividerWidth(ScreenSizeUtil.Dp2Px(requireContext(), 32));
        slidingTab.setCustomTabView(R.layout.sliding_tab_recommend_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        SlidingTabStrip mSlidingTabStrip = (SlidingTabStrip) slidingTab.getChildAt(0);
        // The first child of the tab layout is taken as its SlidingTabStrip, and
        // setSlidingTabStyle relies on the same structure.
        mSlidingTabStrip.setSameWidthWithTitle(false);
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Leaving the first page posts RecommendDropDownEvent(true); returning to it posts
                // nothing here.
                if (position != 0) {
                    EventBus.getDefault().post(new RecommendDropDownEvent(true));//当前Tab 隐藏下拉的title
                }
                setSlidingTabStyle(position);
                // The header is adjusted at once and again 300 ms later, so a selection without a
                // drag still lines up with the new page's anchor.
                adjustPosition(position, tabHolderScrollingContent.valueAt(position));

                //防止没有滑动，anchor 对不上
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);

                // The selected channel's title is sent through ZhugeUtil as the channel name.
                ZhugeUtil.getInstance().oneElementObject("首页-点击频道",
                        "频道名称",
                        viewPager.getAdapter().getPageTitle(position).toString());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a drag toward the right, the next page's position is used, so the header
                // follows the page coming into view.
                if (positionOffsetPixels > 0) {
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        position += 1;
                    }
                    adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                }
            }
        });

        //显示pop
        if (!SharedPMananger.getInstance().isRecommendPopShown()) {
            Observable.timer(1 * 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        SharedPMananger.getInstance().setRecommendPopShown(true);
                        showRecommendPop();
                    });
        }

    }

    private void setSlidingTabStyle(int position) {
        slidingTab.scrollToTab(position, 0);
        ConstraintLayout child = (ConstraintLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0);
        // The first tab gets its own click handler: from any other page it returns to page 0; on
        // page 0 it posts RecommendDropDownEvent(false).
        child.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                EventBus.getDefault().post(new RecommendDropDownEvent(false));
            }
        });
        int orange = ContextCompat.getColor(requireContext(), R.color.text_orange);
        int black = ContextCompat.getColor(requireContext(), R.color.black);
        TextView title = child.findViewById(R.id.text);
        title.setTextColor(orange);
        // The first tab's icon shows the selected image only while page 0 is current.
        int iconRes = position == 0 ? R.drawable.ic_recommend_tab_selected : R.drawable.ic_recommend_tab_unselected;
        ImageView mIvDb = child.findViewById(R.id.iv_right);
        mIvDb.setImageResource(iconRes);
        mIvDb.setVisibility(View.VISIBLE);
        child.findViewById(R.id.group_margin).setVisibility(View.VISIBLE);

        // This loop also recolours the first tab, replacing the orange set above; for example with
        // position 2 the first tab turns black with normal weight and tab 2 turns orange and bold.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i);
            TextView tv = tabView.findViewById(R.id.text);
            if (position == i) {
                tv.setTextColor(orange);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTextColor(black);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void showRecommendPop() {
        // The pop window is created once and reused; a call while it is showing does nothing.
        if (mRecommendPop == null) {
            mRecommendPop = new RecommendInterestPopWindow(requireContext());
        }
        if (mRecommendPop.isShowing()) return;
        // Anchored below the tab strip with an x offset of 30.
        mRecommendPop.showAsDropDown(slidingTab, 30, 0);
    }

    private SparseArray<int[]> positionInfo = new SparseArray<>();

    /**
     * 根据Fragment 的 Anchor位置及时调整header的位置
     */
    private void adjustPosition(int position, TabHolderScrollingContent tabHolderScrollingContent) {
        // Any stored offset for the position is read and then the whole map is cleared, so each
        // entry is used at most once.
        int[] info = positionInfo.get(position);
        positionInfo.clear();
        ViewHelper.setTranslationY(header, 0);
        // The header goes back to translation 0 unless the stored entry has 0 as its first value,
        // in which case its second value becomes the translation.
        if (info != null && info[0] == 0) {
            ViewHelper.setTranslationY(header, info[1]);
        }
    }


    public BaseFragment getFragment(int position, List<ChannelDto> list) {
        Bundle b = new Bundle();
        // Position 0 gets a FirstRecommendFragment2 with only an index; other positions get a
        // CategoryFragment with the index and that channel's guid.
        if (position == 0) {
            FirstRecommendFragment2 firstRecommendFragment = new FirstRecommendFragment2();
            b.putInt("index", position);
            firstRecommendFragment.setArguments(b);
            tabHolderScrollingContent.put(position, firstRecommendFragment);
            return firstRecommendFragment;
        } else {
            CategoryFragment categoryFragment = new CategoryFragment();
            b.putInt("index", position);
            b.putString(CategoryFragment.category_guid, list.get(position).getGuid());
            categoryFragment.setArguments(b);
            tabHolderScrollingContent.put(position, categoryFragment);
            return categoryFragment;
        }
    }

    @Subscribe
    public void clickToFirstRecommend(ClickToFirstRecommenEvent event) {
        // Switches to the first page only when another page is current.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);//弹出框到首页
        }
    }

    @Subscribe
    public void showRecommendPopEvent(RecommendPopEvent event) {
        // Shows the pop whenever the event arrives, whatever the stored shown flag says.
        showRecommendPop();
    }
}
