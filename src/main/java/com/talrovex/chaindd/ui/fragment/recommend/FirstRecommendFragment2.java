/*
 * Loads a home feed in two chained requests, a carousel and then a page of posts, and merges both
 * into one shared list that a RecyclerView adapter displays. getDataFromNet turns each JSON
 * element into an Item with a typed payload and keeps paging state in offset, limit, topSize and
 * mResultTotal. loadData subscribes to it and splices the result into list, prepending on
 * pull-to-refresh and appending on load-more, both driven by the SmartRefreshLayout. A drop-down
 * interest panel is filled from a label request on unfold, posts the chosen labels on confirm, and
 * hides through fold. EventBus events for login, logout, drop-down and expand reset the feed,
 * toggle the panel or scroll to the top.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.DailyNews;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.HomePageAudio;
import com.talrovex.chaindd.bean.Item;
import com.talrovex.chaindd.bean.LableEntity;
import com.talrovex.chaindd.bean.SpecialTopicGroup;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.event.home.RecommendDropDownEvent;
import com.talrovex.chaindd.event.home.RecommendPopEvent;
import com.talrovex.chaindd.event.home.TransformersLayoutExpand;
import com.talrovex.chaindd.layoutmanager.MyLinearLayoutManager;
import com.talrovex.chaindd.listener.OnScrollListener;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.LabelService;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.adapter.article.InterestedContentAdapter;
import com.talrovex.chaindd.ui.adapter.home.FirstRecommendAdapter2;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FirstRecommendFragment2 extends BaseFragment implements TabHolderScrollingContent {
    View view;

    /**
     * Built in initFeedFlow over the same list instance, so the adapter reads list directly and
     * each change made to list here is followed by notifyDataSetChanged.
     */
    FirstRecommendAdapter2 adapter;
    // 首页post要放的区域 + 不一定加载
    List<Object> list = new ArrayList<>();
    private MyLinearLayoutManager mLayoutManager;

    private int index;
    /**
     * Page size sent with the posts request: 16 on the first request, then set to 8 by
     * getDataFromNet after each posts response, so every later refresh or load-more asks for 8.
     */
    private int limit = 16;
    /**
     * Paging cursor for the posts request; getDataFromNet adds limit to it on every posts
     * response, refreshes included, and only the login/logout handler and the interest confirm
     * reset it to 0.
     */
    private int offset = 0;

    /**
     * Marker Item of type TO_TOP. After a refresh it lands between the newly fetched posts and the
     * older ones already in list; loadData removes it before each later splice.
     */
    private Item toTopItem;//到顶

    /**
     * Counts successful loads, refresh or load-more; every ninth one triggers a RecommendPopEvent.
     * Only the interest confirm resets it.
     */
    private int mLoadDataNumber;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.cl_dropdown)
    ConstraintLayout mClDropDown;
    @BindView(R.id.group_dropdown)
    Group mGroupDropDown;
    @BindView(R.id.recyclerview_interested)
    RecyclerView mRecyclerviewInterested;
    @BindView(R.id.tv_article_num)
    TextView mTvArticleNum;
    /*骨架加载图*/
    private RecyclerViewSkeletonScreen mSkeletonScreen;
    /**
     * True until the first result or error hides the skeleton; the interest confirm sets it back
     * so the skeleton it re-shows is hidden after the next load.
     */
    private boolean isFirstRefresh = true;
    boolean isDoubleCLickRefresh = false;

    private boolean isTouch_Scroll;/*是否上下滑*/
    private OnScrollListener mListener;

/**
 * 兴趣内容
 * */
private ArrayList<LableEntity> mInterestList = new ArrayList<>();
    /**
     * Wraps the same mInterestList instance, so fold and unfold only mutate that list and then
     * call notifyDataSetChanged.
     */
    private InterestedContentAdapter mInterestedAdapter = new InterestedContentAdapter(mInterestList);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, since its result is dereferenced directly.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_first_recommend, null);
        ButterKnife.bind(this, view);
        // Registers this fragment so the @Subscribe methods below receive login/logout, drop-down
        // and expand events.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initFeedFlow needs the views bound in onChildCreateView and ends by starting the first
        // load; getDataFromNet also needs the host activity to be MainActivity.
        initFeedFlow();
        initInterestedLayout();
    }

    private void initInterestedLayout() {
        mRecyclerviewInterested.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerviewInterested.setAdapter(mInterestedAdapter);
    }

    private void initFeedFlow() {
        // Created only once, so the same marker instance is the one that list.contains,
        // list.remove and items.contains look for across loads.
        if (toTopItem == null) {
            toTopItem = new Item();
            toTopItem.setItem_type("TO_TOP");
        }
        adapter = new FirstRecommendAdapter2(getContext(), list);
        // Tapping the marker scrolls to the top and calls autoRefresh, which shows the header and
        // reaches refresh() through onRefresh below.
        adapter.setOnClickToTop(() -> {
            listview.smoothScrollToPosition(0);
            smartRefreshLayout.autoRefresh();
        });
        mLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.setHasFixedSize(true);

        listview.setAdapter(adapter);

        // The skeleton covers the real adapter only before the first load; hideSkeleton in
        // loadData takes it down on the first result or error.
        if (isFirstRefresh) {
            mSkeletonScreen = Skeleton.bind(listview)
                    .adapter(adapter)
                    .angle(30)
                    .color(R.color.white80)
                    .duration(1200)
                    .load(R.layout.item_skeleton_recommend_article)
                    .show();
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Offline load-more still calls finishLoadMore so the footer leaves its loading
                // state.
                if (NetWorkCheckUtil.getInstance().checkNet()) {
                    loadData(false);
                } else {
                    BtToast.makeText(R.string.net_error);
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //加载数据
                refresh();
            }
        });
        // Starts the initial load directly, without the header animation that autoRefresh would
        // show.
        refresh();
    }

    @OnClick(R.id.cl_dropdown_layout)
    public void clickDropDownLayout() {

    }

    /**
     * 点击折叠
     */
    @OnClick(R.id.iv_fold)
    public void clickFoldBtn() {
        fold();
    }

    /**
     * 选中兴趣之后点击按钮
     */
    @OnClick(R.id.btn_confirm)
    public void clickConfirmBtn() {
        //判定是否登录
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            AccountHelperKt.go2AccountLogin((BaseActivity) requireActivity());
            fold();
            return;
        }
        //上传兴趣列表
        Subscription subscription = Api.createRX(LabelService.class)
                .postLabel(mInterestedAdapter.getSelectedTag())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> stringResult) {
                        if (stringResult.isError()) return;
                        //成功直接刷新
                        offset = 0;
                        list.clear();
                        mLoadDataNumber = 0;
                        isFirstRefresh = true;
                        mSkeletonScreen.show();
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.autoRefresh();
                        fold();
                    }
                });
        // Kept in mSubscriptions so onDestroy unsubscribes it.
        mSubscriptions.add(subscription);
    }

    /**
     * 点击蒙版暂时隐藏
     */
    @OnClick(R.id.group_dropdown)
    public void clickDropDownMaskLayer() {
        fold();
    }


    private void refresh() {
        // Online, it loads as a refresh and posts a ChannelEvent carrying
        // "FirstRecommendFragment2" and 0. Offline, it toasts and closes the header after 2000 ms
        // so it does not keep spinning.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            loadData(true);
            EventBus.getDefault().post(new ChannelEvent("FirstRecommendFragment2", 0));
        } else {
            BtToast.makeText(R.string.net_error);
            this.smartRefreshLayout.finishRefresh(2000);
        }
    }

    /**
     * Subscribes to getDataFromNet and splices its emitted list into list; isRefresh chooses
     * between prepending and appending. Offline, it only shows a toast and leaves the header and
     * footer to the caller.
     */
    private void loadData(final boolean isRefresh) {
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            mSubscriptions.add(getDataFromNet(isRefresh).subscribe(new Subscriber<List<Object>>() {
                @Override
                public void onError(Throwable e) {
                    // Errors still hide the skeleton and end the header or footer, so the layout
                    // leaves its loading state; list is left unchanged.
                    hideSkeleton();
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(2000, true, false);
                    } else {
                        smartRefreshLayout.finishLoadMore(0, true, false);
                    }
                }

                private void hideSkeleton() {
                    // Runs at most once per isFirstRefresh cycle: the flag flips to false, so
                    // later loads leave the skeleton alone.
                    if (isFirstRefresh) {
                        isFirstRefresh = false;
                        mSkeletonScreen.hide();
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(List<Object> items) {
                    //首次刷新后隐藏骨架图
                    hideSkeleton();

                    // Counted before the modulo checks below, so the 9th, 18th, 27th... load posts
                    // RecommendPopEvent.
                    mLoadDataNumber++;
                    //数据填进去判定
                    if (adapter.getItemCount() == 0) {//初始化
                        list.addAll(items);
                    } else {
                        // On refresh, getDataFromNet has already removed the old carousel from
                        // list's front and items begins with the new topSize carousel entries.
                        // Those go back to the front and the new posts are inserted right after
                        // them, above older content. Example: topSize 3 and 12 items give
                        // topArticles 0..2 and normalArticles 3..11, the last being the marker
                        // when it was appended.
                        if (isRefresh) {
                            if (list.contains(toTopItem)) {
                                list.remove(toTopItem);
                            }
                            // items.size() is at least topSize, because on a refresh topSize was
                            // set from this same response's carousel before the posts were
                            // appended.
                            List<Object> topArticles = items.subList(0, topSize);
                            List<Object> normalArticles = items.subList(topSize, items.size());
                            list.addAll(0, topArticles);
                            list.addAll(topArticles.size(), normalArticles);
                        } else {
                            // On load-more the marker is dropped and the new page is appended at
                            // the end.
                            if (list.contains(toTopItem)) {
                                list.remove(toTopItem);
                            }
                            list.addAll(items);
                        }
                    }
                    // offset has already been advanced for this page. Example: with a total of 20,
                    // the first page gives offset 16, so more remains; the next gives 24 >= 20, so
                    // no more data.
                    boolean noMoreData = offset >= mResultTotal;
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(2000, true, noMoreData);
                        // The shown count excludes carousel entries and the marker. Example: 3
                        // carousel entries, 8 posts and the marker make 12 items, shown as 12 - 1
                        // - 3 = 8.
                        if (!items.contains(toTopItem)) {
                            mTvArticleNum.setText(getString(R.string.refresh_data,
                                    String.valueOf(items.size() - topSize)));
                        } else {
                            mTvArticleNum.setText(getString(R.string.refresh_data,
                                    String.valueOf(items.size() - 1 - topSize)));
                        }
                        // Waits 2000 ms, the same delay given to finishRefresh, then slides the
                        // count in; on refreshes the pop-event check runs here, after that delay.
                        Observable
                                .timer(2000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(i -> {
                                    showArticleAnim();
                                    //每加载9次
                                    if (mLoadDataNumber % 9 == 0) {
                                        EventBus.getDefault().post(new RecommendPopEvent());
                                    }
                                }, Throwable::printStackTrace);
                    } else {
                        //每加载9次
                        if (mLoadDataNumber % 9 == 0) {
                            EventBus.getDefault().post(new RecommendPopEvent());
                        }
                        smartRefreshLayout.finishLoadMore(0, true, noMoreData);
                    }
                    // A full rebind follows each splice, since list may have changed at several
                    // positions at once.
                    adapter.notifyDataSetChanged();
                }
            }));
        } else {
            BtToast.makeText(getContext().getResources().getString(R.string.net_error));
        }
    }

    /**
     * 展示刷新文章数动画
     */
    private void showArticleAnim() {
        // Returns when the fragment has no context, which can happen because this runs from a
        // delayed timer and the dp conversion needs a context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        int startY = ScreenSizeUtil.Dp2Px(context, -35);
        int endY = ScreenSizeUtil.Dp2Px(context, 15);
        // Slides the count from -35 dp to 15 dp in 500 ms, holds it for 1600 ms, then slides back
        // in 300 ms, 2400 ms in all.
        ObjectAnimator articleShowUpAnimation = ObjectAnimator.ofFloat(mTvArticleNum, "translationY", startY, endY);
        articleShowUpAnimation.setDuration(500);
        ObjectAnimator articleShowHold = ObjectAnimator.ofFloat(mTvArticleNum, "translationY", endY, endY);
        articleShowHold.setDuration(1600);
        ObjectAnimator articleShowDownAnimation = ObjectAnimator.ofFloat(mTvArticleNum, "translationY", endY, startY);
        articleShowDownAnimation.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(articleShowUpAnimation, articleShowHold, articleShowDownAnimation);
        set.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and list are fields that outlive the view, so the adapter is told the view
        // is gone.
        adapter.setIsOndestroy(true);
    }


    /**
     * Reads the object cached under key and emits it once, or completes without an item when
     * nothing is stored; the cast assumes the stored object is a List.
     */
    public Observable<List<Object>> getDataFromLocal(String key) {
        List<Object> tokenList = (List<Object>) SaveToDataUtils.getInstance().readObjectFromLocal(key);
        if (tokenList == null) {
            return Observable.empty();
        } else {
            return Observable.just(tokenList);
        }
    }

    /**
     * Carousel entries at the front of list; set on each refresh from the carousel response and
     * handed to the adapter on every load.
     */
    private int topSize = 0;
    /**
     * Total reported by the last posts response, compared with offset to decide noMoreData.
     */
    private int mResultTotal = 0;

    /**
     * 这里由两个api得到list,一个衔接到另一个,所以是一个顺序url,轮播图文章
     */
    public Observable<List<Object>> getDataFromNet(final boolean isRefresh) {
        int screenW = ScreenSizeUtil.getScreenWidth(getContext());
        // Carousel image height keeps a 330:750 ratio to the screen width; for 1080 px, 1080 * 330
        // / 750 = 475 with integer division, sent as ["1080_475"].
        int h = screenW * 330 / 750;
        String topImageSize = "[\"" + screenW + "_" + h + "\"]";

        String tagSize = ScreenSizeUtil
                .getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 155),
                        ScreenSizeUtil.Dp2Px(getContext(), 95));
        String searchSize = ScreenSizeUtil
                .getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 100),
                        ScreenSizeUtil.Dp2Px(getContext(), 75));
        String articleSize = ScreenSizeUtil
                .getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 140),
                        ScreenSizeUtil.Dp2Px(getContext(), 105));
        String homePageAvatarSize = ScreenSizeUtil
                .getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 110),
                        ScreenSizeUtil.Dp2Px(getContext(), 110));
        // Query map for the posts request: one image size per content kind, plus limit and offset.
        Map<String, String> cataMap = new HashMap<>(16);
        // 短文所需字段
        cataMap.put("post_fields", "e_tags");
        // 首页焦点
        cataMap.put("homepage_top_group_image_size", topImageSize);
        // 首页广告
        cataMap.put("ad_image_size", topImageSize);
        // 首页焦点文
        cataMap.put("focus_post_image_size", topImageSize);
        // 首页事件
        cataMap.put("event_image_size", topImageSize);
        // 首页专题
        cataMap.put("tag_special_background_image_size", topImageSize);
        // 信息流中专题 155*95
        cataMap.put("homepage_tag_group_image_size", tagSize);
        // 人物、专题搜索结果 155*95
        cataMap.put("tag_image_size", tagSize);
        // 首页动态，无状态 100*75
        cataMap.put("thumb_image_size", searchSize);
        // 原生广告 100*75
        cataMap.put("native_ad_image_size", searchSize);
        // 热门文章图片 140*105
        cataMap.put("hotlist_post_image_size", articleSize);
        // 首页short_articles 140*105
        cataMap.put("homepage_article_group_image_size", articleSize);
        // 文集专栏文章列表 140*105
        cataMap.put("special_column_post_image_size", articleSize);
        // 首页动态头像 110*110
        cataMap.put("user_avatar_size", homePageAvatarSize);

        cataMap.put("limit", limit + "");
        cataMap.put("offset", offset + "");

        // The host must be MainActivity; the cast throws otherwise.
        DbManager dbManager = ((MainActivity) getActivity()).getDBManager();
        // Created per call and shared by both steps: the carousel step clears and fills it, and
        // the posts step appends to it.
        List<Object> items = new ArrayList<>();

        // The carousel request runs on io and its result is handled on the main thread, so the
        // flatMap below can change list and notify the adapter directly.
        return Api.createApi(RecommendService.class).getHomeCarouselList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(
                resultData -> {
                    int size = resultData.getResultData().size();
                    items.clear();
                    try {
                        Gson gson = GsonUtil.getInstance();
                        for (int i = 0; i < size; i++) {
                            // Each element is turned back into JSON so it can be read three ways:
                            // as Item for its view type, as JSONObject for raw fields, and as the
                            // bean class for that type.
                            String curResultDataJson = gson.toJson(resultData.getResultData().get(i));
                            if (curResultDataJson != null) {
                                Item item = gson.fromJson(curResultDataJson, Item.class);
                                if (item != null) {
                                    JSONObject itemObject = new JSONObject(curResultDataJson);
                                    Object iListItem = null;
                                    // Only view types ARTICLE_TOP (Article) and HOMEPAGE_TOP_GROUP
                                    // (raw List) get a parsed payload in the carousel. Other types
                                    // keep a null payload.
                                    switch (Item.getItemViewType(item)) {
                                        case Item.ARTICLE_TOP:
                                            iListItem = gson.fromJson(itemObject.toString(), Article.class);
                                            ((Article) iListItem).formedTimestamp();
                                            ((Article) iListItem).formedReadCount();
                                            dbManager.addDownArticleGuid("down_article_guid", iListItem);
                                            break;
                                        case Item.HOMEPAGE_TOP_GROUP:
                                            if (itemObject.has("items")) {
                                                iListItem = gson.fromJson(itemObject.getJSONArray("items").toString(), List.class);
                                            }
                                            break;
                                    }
                                    item.setItem(iListItem);
                                    // On a load-more the carousel is still parsed, but its Items
                                    // are not kept.
                                    if (isRefresh) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse error stops the loop; Items already added stay, and the chain
                        // still goes on to the posts request.
                        e.printStackTrace();
                        BtToast.makeText("出错了");
                    }
                    if (isRefresh) {
                        // Takes the previous topSize entries off list's front so loadData can put
                        // the new carousel there; skipped when list is empty.
                        if (list.size() != 0) {
                            // 先移除上一次的置顶内容
                            for (int i = 0; i < this.topSize; i++) {
                                Object old = list.remove(0);
                                if (old instanceof Article) {
                                    Log.e("TAG", ((Article) old).getTitle());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // topSize becomes the number of carousel items parsed from the response.
                        this.topSize = items.size();
                    }
                    // Called on every load, so the adapter gets topSize on load-more too, where it
                    // keeps its last value.
                    adapter.setTopSize(this.topSize);
                    // Chained so the posts result reaches map with the carousel Items already in
                    // items.
                    return Api.createApi(RecommendService.class).getHomePostsList(cataMap).subscribeOn(Schedulers.io());
                }
        ).map(resultData -> {
            int size = resultData.getResultData().size();
            // Uses the limit of this request, before it changes below: the first call moves offset
            // from 0 to 16, the next from 16 to 24.
            offset = offset + limit;
            mResultTotal = resultData.getTotal();
            try {
                Gson gson = GsonUtil.getInstance();
                for (int i = 0; i < size; i++) {
                    String curResultDataJson = gson.toJson(resultData.getResultData().get(i));
                    if (curResultDataJson != null) {
                        Item item = gson.fromJson(curResultDataJson, Item.class);
                        if (item != null) {
                            JSONObject itemObject = new JSONObject(curResultDataJson);
                            Object iListItem = null;
                            switch (Item.getItemViewType(item)) {
                                case Item.SPECIAL_COLUMN_POSTS:
                                case Item.HOTLIST:
                                case Item.HOMEPAGE_ARTICLE_GROUP:
                                    // SPECIAL_COLUMN_POSTS, HOTLIST and HOMEPAGE_ARTICLE_GROUP carry
                                    // a nested "items" array of articles. Without that array, a
                                    // null payload is recorded.
                                    if (itemObject.has("items")) {
                                        iListItem = gson.fromJson(itemObject.getJSONArray("items").toString(),
                                                new ArticleListToken(this).getType());
                                    }
                                    // Records the payload under "down_article_guid" even when it
                                    // is null because the array was missing.
                                    dbManager.addDownArticleGuid("down_article_guid", iListItem);
                                    break;
                                case Item.FOCUS_POST:
                                case Item.POST:
                                case Item.ARTICLE_TOP:
                                    iListItem = gson.fromJson(itemObject.toString(), Article.class);
                                    ((Article) iListItem).formedTimestamp();
                                    ((Article) iListItem).formedReadCount();
                                    dbManager.addDownArticleGuid("down_article_guid", iListItem);
                                    break;
                                case Item.AD:
                                case Item.NATIVE_AD:
                                    iListItem = gson.fromJson(itemObject.toString(), Ad.class);
                                    break;
                                case Item.TAG_SPECIAL:
                                    iListItem = gson.fromJson(itemObject.toString(), SpecialTopicGroup.class);
                                    break;
                                case Item.HOMEPAGE_TOP_GROUP:
                                    if (itemObject.has("items")) {
                                        iListItem = gson.fromJson(itemObject.getJSONArray("items").toString(), List.class);
                                    }
                                    break;
                                case Item.HOMEPAGE_TAG_GROUP:
                                    if (itemObject.has("items")) {
                                        iListItem = gson.fromJson(itemObject.getJSONArray("items").toString(),
                                                new TagListToken(this).getType());
                                    }
                                    break;
                                case Item.HOMEPAGE_AUTHOR_GROUP:
                                    if (itemObject.has("items")) {
                                        iListItem = gson.fromJson(itemObject.getJSONArray("items").toString(),
                                                new UserListToken(this).getType());
                                    }
                                    break;
                                case Item.EVENT:
                                    iListItem = gson.fromJson(itemObject.toString(), Event.class);
                                    break;
                                case Item.AUDIO:
                                    iListItem = gson.fromJson(itemObject.toString(), HomePageAudio.class);
                                    break;
                                case Item.DAIRY_NEWS:
                                    iListItem = gson.fromJson(itemObject.toString(), DailyNews.class);
                                    break;
                                case Item.TYPE_WORDS:
                                    iListItem = gson.fromJson(itemObject.toString(), Word.class);
                                    break;
                            }
                            // Types without a case keep a null payload but are still added to
                            // items.
                            item.setItem(iListItem);
                            items.add(item);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                BtToast.makeText("出错了");
            }
            if (offset == 0) {
                SaveToDataUtils.getInstance().writeObjectIntoLocal("home_list", items);
            }
            // limit still holds this request's value here, so the marker is appended only once
            // limit is 8 (never on the first 16-item page), and only on refreshes that brought
            // posts beyond the carousel.
            if (limit == 8) {
                if (isRefresh && items.size() - topSize > 0) {
                    items.add(toTopItem);
                }
            }
            // Every page after the first asks for 8.
            limit = 8;
            return items;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UsuallyEvent event) {
        // Null events, empty messages and any message other than login or logout success are
        // ignored.
        if (event == null) return;
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) return;
        // Login and logout reset the cursor, the carousel count and the total and empty the list,
        // so the refresh from autoRefresh takes loadData's empty-adapter branch and flatMap
        // removes nothing.
        if (msg.equals(UsuallyEvent.LOGIN_SUCCESS) || msg.equals(UsuallyEvent.LOGOUT_SUCCESS)) {
            offset = 0;// 登录之后，此值不归零 下拉不能刷新出新的内容
            topSize = 0;
            mResultTotal = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.autoRefresh();
            fold();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {

    }

    /**
     * Holds the feed, label and label-post subscriptions; clearing it in onDestroy unsubscribes
     * each one still held.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Subscribe
    public void onReceiveDropDownEvent(RecommendDropDownEvent event) {
        // Uses EventBus's default posting thread mode, so the thread that posts the event runs
        // fold or unfold.
        if (event.isFold()) {
            fold();
        } else {
            unfold();
        }
    }

    @Subscribe
    public void onTransformersLayoutExpandEvent(TransformersLayoutExpand event) {
        listview.smoothScrollToPosition(0);
    }

    /**
     * 收起
     */
    private void fold() {
        // Does nothing if the panel is already hidden. Otherwise the panel slides 500 dp up in 500
        // ms; the group is hidden and the interest list emptied only when the animation ends, so
        // the next unfold starts from an empty list.
        if (mGroupDropDown.getVisibility() == View.GONE) {
            return;
        }
        int startY = 0;
        int endY = ScreenSizeUtil.Dp2Px(requireContext(), -500);
        ObjectAnimator articleShowDownAnimation = ObjectAnimator.ofFloat(mClDropDown, "translationY", startY, endY);
        articleShowDownAnimation.setDuration(500);
        articleShowDownAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mGroupDropDown.setVisibility(View.GONE);
                mInterestList.clear();
                mInterestedAdapter.notifyDataSetChanged();
            }
        });
        articleShowDownAnimation.start();
    }

    /**
     * 展开
     */
    private void unfold() {
        // Does nothing if the panel is already visible. The panel appears only after the label
        // request succeeds; an error result leaves it hidden.
        if (mGroupDropDown.getVisibility() == View.VISIBLE) {
            return;
        }
        //获取兴趣列表
        Subscription subscription = Api.createRX(LabelService.class)
                .getLabel()
                .subscribe(new BaseSubscriber<ResultList<LableEntity>>() {
                    @Override
                    public void onNext(ResultList<LableEntity> lableEntityResultList) {
                        if (lableEntityResultList.isError()) return;
                        mInterestList.clear();
                        mInterestList.addAll(lableEntityResultList.getResultData());
                        mInterestedAdapter.notifyDataSetChanged();

                        // Made visible before the slide so the panel can be seen as it moves from
                        // -500 dp to 0 over 500 ms.
                        mGroupDropDown.setVisibility(View.VISIBLE);
                        int startY = ScreenSizeUtil.Dp2Px(requireContext(), -500);
                        int endY = 0;
                        ObjectAnimator articleShowUpAnimation = ObjectAnimator.ofFloat(mClDropDown, "translationY", startY, endY);
                        articleShowUpAnimation.setDuration(500);
                        articleShowUpAnimation.start();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes each subscription still held in mSubscriptions so their callbacks do not
        // run after destruction.
        mSubscriptions.clear();
    }

    /**
     * Subclassing TypeToken keeps the generic type List<Article> at runtime, so Gson builds
     * Article elements; the raw List.class used for HOMEPAGE_TOP_GROUP gives Gson's default map
     * objects instead.
     */
    static class ArticleListToken extends TypeToken<List<Article>>{
        final FirstRecommendFragment2 fragment;

        ArticleListToken(FirstRecommendFragment2 fragment) {
            super();
            this.fragment = fragment;
        }
    }

    /**
     * Same pattern for List<Tag>, used for HOMEPAGE_TAG_GROUP items.
     */
    static class TagListToken extends TypeToken<List<Tag>>{
        final FirstRecommendFragment2 fragment;

        TagListToken(FirstRecommendFragment2 fragment) {
            super();
            this.fragment = fragment;
        }
    }

    /**
     * Same pattern for List<User>, used for HOMEPAGE_AUTHOR_GROUP items.
     */
    static class UserListToken extends TypeToken<List<User>>{
        final FirstRecommendFragment2 fragment;

        UserListToken(FirstRecommendFragment2 fragment) {
            super();
            this.fragment = fragment;
        }
    }
}
