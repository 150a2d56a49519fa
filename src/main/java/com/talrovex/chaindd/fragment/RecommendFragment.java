/*
 * Hosts the home page's channel tabs: a ViewPager of per-channel fragments with a SlidingTabLayout
 * strip above it. The field list is the shared backing data for the adapter and the strip. It is
 * filled from the network, merged with the local database by a stored timestamp, or, when offline,
 * from the database on a worker thread. After each refill the adapter is notified, the strip is
 * rebuilt and the first tab is selected. EventBus events from the channel manager reload the
 * visible channels or move between pages, and page changes restyle the tab text and reposition the
 * header through adjustPosition.
 */
package com.talrovex.chaindd.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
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
import butterknife.Unbinder;

import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.DataBean;
import com.talrovex.chaindd.bean.NewDataBean;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.event.ChannelEventB;
import com.talrovex.chaindd.event.ClickToFirstRecommenEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.channelmanager.ChannelManagerFragment;
import com.talrovex.chaindd.fragment.recommend.CategoryFragment;
import com.talrovex.chaindd.fragment.recommend.FirstRecommendFragment2;
import com.talrovex.chaindd.fragment.recommend.SearchFragment;
import com.talrovex.chaindd.fragment.recommend.ViewPagerListFragment;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.sqliteHelper.DaoUtils;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as click listener for the retry text and the channel menu, and as page listener only to
 * record the selected page in position.
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.id_search)
    ImageView searchIcon;

    @BindView(R.id.page_strip_viewpager)
    PageStripViewPager viewPager;

    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;
    @BindView(R.id.line)
    View mLine;
    /**
     * Binding made in onCreateView and released in onDestroyView; bind is the separate binding
     * made in onChildCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.afresh_request)
    TextView afreshRequest;

    @BindView(R.id.network_error)
    LinearLayout networkError;

    @BindView(R.id.recommend_management_menu)
    LinearLayout management_menu;
    /**
     * Root view inflated in onChildCreateView; onPageSelected posts its delayed header correction
     * on it.
     */
    View view;
    private SectionPagerBottomAdapter adapter;
    private Unbinder bind;
    /**
     * Page fragments created by getFragment, keyed by page index; getItem reuses an entry only if
     * it is a ViewPagerListFragment, and the page handlers pass entries to adjustPosition.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<TabHolderScrollingContent>();
    /**
     * Takes the header's height on the first scroll-state change (it is 0 until then) and serves
     * as the default offset in adjustPosition.
     */
    private int scrollY;
    private boolean isDragging;
    private boolean isTopHidden;
    /**
     * Looked up by page index in adjustPosition: when element 0 is 0, the header is translated by
     * element 1.
     */
    private SparseArray<int[]> positionInfo = new SparseArray<int[]>();
    /**
     * Visible channels backing the adapter and the tab strip. The adapter holds this same list
     * object, so it is cleared and refilled in place and never replaced.
     */
    private List<DataBean> list = new ArrayList<>();
    /**
     * Last page index reported by onPageSelected; the ChannelEventB handler compares a deleted
     * channel's page against it.
     */
    private int position;
    /**
     * Gets the current page's title each time the channel manager is opened; the ChannelEvent
     * handler uses only the last entry to find the page to return to.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private Subscription categorySubscription;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        bind = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so channel events keep arriving until the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        management_menu.setOnClickListener(this);
        // The adapter receives the list field itself; editing list and then calling
        // notifyDataSetChanged is how the page count changes.
        adapter = new SectionPagerBottomAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit of 50 keeps up to 50 pages on each side of the current one alive, so swiping
        // does not recreate them.
        viewPager.setOffscreenPageLimit(50);
        viewPager.setOnPageChangeListener(this);
        afreshRequest.setOnClickListener(this);
        // initSlidingTab runs before initData because loading ends in populateTabStrip and
        // initTabSelected, which use the strip already bound to viewPager.
        initSlidingTab();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in onChildCreateView; onDestroyView releases the one from
        // onCreateView.
        bind.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs when the channel manager reports a change: reloads the visible channels from the
     * database and returns to the page the user was on before opening it.
     */
    @Subscribe
    public void Event(ChannelEvent event) {
        if (event.getName().equals(ChannelManagerFragment.class.getName()) && event != null) {
            int page = 0;
            DaoUtils.getInstancce(getActivity()).setSelect(false);
            list.clear();
            // Only channels with their visible flag set go into list, in database order.
            List<DataBean> item = DaoUtils.getInstancce(getActivity()).queryCategory();
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).getIsVisible() ? true : false) {
                    list.add(item.get(i));
                }
            }
            // Takes the last index whose title equals the most recently recorded title, and page
            // stays 0 if none matches. For example, if mList ends with the title now at index 4 of
            // list, page becomes 4.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTitle().equals(mList.get(mList.size() - 1))) {
                    page = i;
                }
            }
            // The adapter count must change before populateTabStrip rebuilds the tab views. The
            // rebuilt views lose their styling, so the selected tab is set to bold and
            // orange again here.
            adapter.notifyDataSetChanged();
            slidingTab.populateTabStrip();
            int currentItem = viewPager.getCurrentItem();
            ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(currentItem)).getChildAt(0)).setTypeface(null, Typeface.BOLD); //选中状态字体样式
            ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(currentItem)).getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.text_orange));
            if (currentItem != page) {
                viewPager.setCurrentItem(page);
            }

        }
    }

    /**
     * The type "jump" moves to the event's page. "delete" falls back to page 0 only when the
     * deleted page is the one last selected (position). Any other type only runs the setSelect
     * call.
     */
    @Subscribe
    public void Event(ChannelEventB event) {
        if (event.getName().equals(ChannelManagerFragment.class.getName()) && event != null) {
            DaoUtils.getInstancce(getActivity()).setSelect(false);
            if (event.getType().equals("jump")) {
                viewPager.setCurrentItem(event.getPage());
            } else if (event.getType().equals("delete")) {
                if (event.getPage() == position) {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * When online, fetches categories on an io thread and turns the response into the visible
     * channel list inside map, doing the database work there. The result is delivered on the main
     * thread. When offline, loading is left to loadLocalData.
     */
    private void initData() {
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            // Kept so onDestroyView can unsubscribe, which stops a pending result from reaching
            // views that have been released.
            categorySubscription = Api.createV2Api(RecommendService.class).getCategoryEntity("asc")
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Result<NewDataBean>, List<DataBean>>() {
                        @Override
                        public List<DataBean> call(Result<NewDataBean> newDataBeanResult) {
                            List<DataBean> mList = new ArrayList<DataBean>();
                            List<DataBean> mQueryList;
                            List<DataBean> mNetWorkList;
                            // Empty database (first run): a locally created channel is put at
                            // index 0 of the server categories, and all of them are stored and
                            // returned unfiltered. The server timestamp is then recorded.
                            if (DaoUtils.getInstancce(getActivity()).queryCategory().isEmpty()) {
                                List<DataBean> resultData = newDataBeanResult.getResultData().getCategories();
                                DataBean dataBean = new DataBean();
                                dataBean.setTitle("推荐");
                                resultData.add(0, dataBean);
                                DaoUtils.getInstancce(getActivity()).insertCategory(resultData);
                                mList.addAll(resultData);
                                SharedPMananger.getInstance().setChannelTime(newDataBeanResult.getResultData().getTime_updated());
                            } else {//本地有数据
                                // Stored data is current when the server timestamp is not newer
                                // than the saved one, e.g. server 100 against saved 100; the
                                // visible stored channels are then returned unchanged. A
                                // non-numeric timestamp throws here and reaches onError.
                                if (Integer.parseInt(newDataBeanResult.getResultData().getTime_updated()) <= SharedPMananger.getInstance().getChannelTime()) {
                                    List<DataBean> list = DaoUtils.getInstancce(getActivity()).queryCategory();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).isVisible()) {
                                            mList.add(list.get(i));
                                        }
                                    }

                                } else {//网络上有更新，与本地数据合并
                                    // A newer server list is merged by guid. isHave is reset on
                                    // every stored row and then marks the rows the server also
                                    // lists.
                                    mQueryList = DaoUtils.getInstancce(getActivity()).queryCategory();
                                    SharedPMananger.getInstance().setChannelTime(newDataBeanResult.getResultData().getTime_updated());
                                    for (int i = 0; i < mQueryList.size(); i++) {
                                        mQueryList.get(i).setIsHave(false);//初始化是否有数据标识
                                    }
                                    mNetWorkList = newDataBeanResult.getResultData().getCategories();
                                    boolean ishave;
                                    for (int i = 0; i < mNetWorkList.size(); i++) {
                                        ishave = false;
                                        for (int j = 0; j < mQueryList.size(); j++) {
                                            if (j == 0) { //跳过本地第一个“推荐”频道
                                                continue;
                                            }
                                            // A match keeps the stored row with its order and
                                            // visibility and only writes a changed title to the
                                            // database. The break stops at the first stored row
                                            // with the same guid.
                                            if (mQueryList.get(j).getGuid().equals(mNetWorkList.get(i).getGuid())) {
                                                ishave = true;//网络上有一个相同的就结束循环
                                                DataBean dataBean = mQueryList.get(j);
                                                dataBean.isHave = true;

                                                if (!mQueryList.get(j).getTitle().equals(mNetWorkList.get(i).getTitle())) {//名字不相同更新名字
                                                    mQueryList.get(j).setTitle(mNetWorkList.get(i).getTitle());
                                                    DaoUtils.getInstancce(getActivity()).updateTitle(mQueryList.get(j));

                                                }
                                                break;
                                            }
                                        }
                                        // Server channels not stored yet are inserted as visible.
                                        // They are not added to mQueryList, so they are missing
                                        // from the list returned now and appear on the next read
                                        // of the database.
                                        if (!ishave) {

                                            DataBean newDateBean = mNetWorkList.get(i);
                                            newDateBean.isHave = true;
                                            newDateBean.setIsVisible(true);
                                            DaoUtils.getInstancce(getActivity()).insertNotHave(mNetWorkList.get(i));
                                            //本地没有的频道插入数据库
                                        }
                                    }
                                    for (int i = 0; i < mQueryList.size(); i++) {//isHave为true就是两个地方都有，false只有本地，集合删除本地
                                        // Stored rows the server no longer lists are deleted from
                                        // the database and from mQueryList, except index 0. i--
                                        // makes up for the shift after remove: deleting index 2 of
                                        // 5 moves the old index 3 to 2, which the next pass then
                                        // checks.
                                        if (!mQueryList.get(i).isHave & i != 0) {
                                            DataBean dataBean = mQueryList.get(i);
                                            mQueryList.remove(dataBean);
                                            DaoUtils.getInstancce(getActivity()).deleteNotHave(dataBean);
                                            i--;
                                        }
                                    }

                                    // Returns the surviving stored channels with their visible
                                    // flag set, in stored order.
                                    for (int i = 0; i < mQueryList.size(); i++) {
                                        if (mQueryList.get(i).isVisible()) {
                                            mList.add(mQueryList.get(i));
                                        }

                                    }

                                }


                            }

                            return mList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DataBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the previous channels and tabs stay as they were; the
                            // network error view is shown only when there are none.
                            e.printStackTrace();
                            if (list.isEmpty()) {
                                networkError.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNext(List<DataBean> dataBeans) {
                            // Refills list in place for the shared adapter. The adapter is
                            // notified before the strip is rebuilt so the strip sees the new
                            // count, then the first tab is selected.
                            networkError.setVisibility(View.GONE);
                            if (list.size() > 0) {
                                list.clear();
                            }
                            list.addAll(dataBeans);
                            adapter.notifyDataSetChanged();
                            if (slidingTab != null) {
                                slidingTab.populateTabStrip();
                            }

                            initTabSelected();
                        }
                    });
        } else {
            loadLocalData();
        }
    }

    /**
     * Reads the stored channels off the main thread and hands the visible ones back through
     * handler. The network-error view is shown only when the database has no channels at all.
     */
    public void loadLocalData() {
        // The Handler belongs to the thread that calls loadLocalData, here the main thread, so
        // handleMessage and posted runnables touch views there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (list.size() > 0) {
                            list.clear();
                        }
                        List<DataBean> mList = (List<DataBean>) msg.obj;
                        // The adapter and strip are refreshed only when at least one visible
                        // channel arrived.
                        if (mList != null && mList.size() > 0) {
                            list.addAll(mList);
                            adapter.notifyDataSetChanged();
                            if (slidingTab != null) {
                                slidingTab.populateTabStrip();
                            }
                            initTabSelected();
                        }
                        break;

                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DataBean> mList = new ArrayList<>();
                List<DataBean> list = DaoUtils.getInstancce(getActivity()).queryCategory();
                // Declared final so the posted runnable can read it; the visibility change itself
                // runs on the handler's thread, not on this worker.
                final boolean noData = list.size() == 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        networkError.setVisibility(noData ? View.VISIBLE : View.GONE);
                    }
                });
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isVisible()) {
                        mList.add(list.get(i));
                    }

                }
                // Message.obtain(handler) takes a pooled message already targeted at handler; what
                // 0 is the only case handleMessage acts on.
                Message message = Message.obtain(handler);
                message.obj = mList;
                message.what = 0;
                handler.sendMessage(message);

            }
        }).start();
    }


    /**
     * Called after every refill of list, so loading channels always ends on page 0. The strip
     * scrolls to the current item before the switch, and tab 0 is styled bold orange directly.
     */
    public void initTabSelected() {//选中第一个推荐页面
        if (viewPager != null) {
            slidingTab.scrollToTab(viewPager.getCurrentItem(), 0);
            viewPager.setCurrentItem(0);
            ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0)).setTypeface(null, Typeface.BOLD);
            ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.text_orange));
        }
    }


    /**
     * Sets the strip's colors, spacing and tab layout, binds it to viewPager, and installs the
     * page listener that restyles the tabs and repositions the header.
     */
    private void initSlidingTab() {
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        slidingTab.setDividerColors(Color.TRANSPARENT);
        slidingTab.setDividerWidth(ScreenSizeUtil.Dp2Px(getContext(), 32));
        slidingTab.setCustomTabView(R.layout.sliding_tab_recommend_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        ((SlidingTabStrip) slidingTab.getChildAt(0)).setSameWidthWithTitle(false);
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int state) {
                // scrollY takes the header height on the first state change and keeps its value
                // after that.
                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTypeface(null, Typeface.BOLD); //选中状态字体样式
                ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.text_orange));
                // All other tabs up to adapter.getCount() are reset to normal weight and black, so
                // only the selected tab stays bold orange.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (position != i) {
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                        ((TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
                adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                // Selecting any page other than index 3 posts a stop_play event.
                if (position != 3) {
                    EventBus.getDefault().post(new UsuallyEvent("stop_play"));
                }
                /*延迟后再次校正位置*/
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);
                // Passes the selected page's title to ZhugeUtil.
                ZhugeUtil.getInstance().oneElementObject("首页-点击频道", "频道名称", viewPager.getAdapter().getPageTitle(position).toString());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Acts only while the offset is non-zero. When the pager reports GOING_RIGHT, the
                // incoming page is position + 1 and that page is adjusted, e.g. swiping from page
                // 2 toward 3 adjusts page 3.
                if (positionOffsetPixels > 0) {
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        position++;
                    }
                    adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                }
            }
        });


    }

    /**
     * arr is read before any clear, so this call still uses the saved values. In the hidden state
     * the page content is scrolled to the saved pair, or to 1 and scrollY if none is saved. In all
     * cases the header is reset to 0 and then moved by arr[1] when arr[0] is 0.
     */
    private void adjustPosition(int position, TabHolderScrollingContent fragmentContent) {
        int[] arr = positionInfo.get(position);//从存储的集合取出该页的位置信息
        if (isTopHidden) {//假如隐藏
            fragmentContent.adjustScroll(arr != null ? arr[0] : 1, arr != null ? arr[1] : scrollY);
            ViewHelper.setTranslationY(header, 0);//如果页面隐藏就恢复所有位移
        } else {
            positionInfo.clear();
        }
        ViewHelper.setTranslationY(header, 0);
        if (arr != null && arr[0] == 0) {            //header 按保存的偏移量移动
            ViewHelper.setTranslationY(header, arr[1]);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.afresh_request:
                // Retry reloads only when a network is available; otherwise it only shows a toast.
                if (NetWorkCheckUtil.getInstance().checkNet()) {
                    initData();
                } else {
                    BtToast.makeText("请检查当前网络连接");
                }
                break;
            case R.id.recommend_management_menu:
                // Records the current page's title before opening the channel manager so the
                // ChannelEvent handler can return to the page with that title.
                mList.add(list.get(viewPager.getCurrentItem()).getTitle());
                ChannelManagerFragment fragment = new ChannelManagerFragment();
                ((MainActivity) getActivity()).startFragment(fragment, ChannelManagerFragment.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This listener is set directly on viewPager; the strip installs its own listener in
        // initSlidingTab.
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views again on the root that BaseFragment returns, giving the Unbinder that
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending category request so its callbacks do not run against the views released
        // just below.
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Page titles and count come from the shared list. Returning POSITION_NONE from
     * getItemPosition makes every notifyDataSetChanged drop and recreate the current pages, so a
     * reordered or shortened list does not keep old fragments at shifted indexes.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {

        private List<DataBean> titles;

        public SectionPagerBottomAdapter(FragmentManager fm, List<DataBean> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Reuses a cached fragment only when it is a ViewPagerListFragment; otherwise
            // getFragment builds a new one and overwrites the cache entry.
            if (tabHolderScrollingContent.get(position) != null && tabHolderScrollingContent.get(position) instanceof ViewPagerListFragment) {
                fragment = (ViewPagerListFragment) tabHolderScrollingContent.get(position);
            } else {
                fragment = getFragment(position, titles);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;

        }

    }

    /**
     * Page 0 is always a FirstRecommendFragment2, and every other page is a CategoryFragment for
     * that channel's guid. Both receive their index as an argument and are cached in
     * tabHolderScrollingContent under that index.
     */
    public BaseFragment getFragment(int position, List<DataBean> titles) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        if (position == 0) {
            fragment = new FirstRecommendFragment2();
            bundle.putInt("index", position);
            fragment.setArguments(bundle);
            ((SparseArrayCompat) tabHolderScrollingContent).put(position, fragment);

        } else {
            fragment = new CategoryFragment();
            bundle.putInt("index", position);
            bundle.putString(CategoryFragment.category_guid, titles.get(position).getGuid());
            fragment.setArguments(bundle);
            ((SparseArrayCompat) tabHolderScrollingContent).put(position, fragment);

        }
        return fragment;
    }

    /**
     * Opens SearchFragment through MainActivity; the view binder wires it to the search icon's
     * click.
     */
    @OnClick(R.id.id_search)
    public void searchArticle() {
        ((MainActivity) getActivity()).startFragment(new SearchFragment(), SearchFragment.class.getName());
        ZhugeUtil.getInstance().oneElementObject("进入搜索", "点击页面", "首页");
    }

    @Subscribe
    public void clickToFirstRecommend(ClickToFirstRecommenEvent event) {
        // Moves to page 0 unless the current page is index 1, which is left as it is.
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(0);
        }
    }
}
