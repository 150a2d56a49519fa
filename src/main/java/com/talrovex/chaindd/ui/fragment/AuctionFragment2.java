/*
 * Shows one auction's detail screen: a header with status, title, prize, time and a foldable
 * description, above a two-page pager with the article list at page 0 and the talk list at page 1.
 * onCreate reads the guid from the arguments, and onChildCreateView binds views, registers for
 * EventBus and calls refresh(). refresh() fetches the auction, then initTab builds the pager and
 * both tab strips and fills the header. getFragment creates the child list fragments on demand,
 * caches them and records them in tabHolderScrollingContent for the pager adapter and
 * adjustPosition. The nested scroll view's listener decides whether the outer view or the inner
 * lists scroll, and talk events keep the talk count in both strips current.
 */
package com.talrovex.chaindd.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.SelectTalkTabEvent;
import com.talrovex.chaindd.event.TalkEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.AuctionService;
import com.talrovex.chaindd.ui.adapter.AuctionAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.recommend.ViewPagerListFragment;
import com.talrovex.chaindd.util.AnimationUtil;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtShareTagPopWindow;
import com.talrovex.chaindd.widget.NoLineClickSpan;
import com.talrovex.chaindd.widget.ScrollChangeView;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionFragment2 extends BaseFragment implements LoadFunction {

    @BindView(R.id.auction_status)
    TextView auctionStatus;
    @BindView(R.id.auction_title)
    TextView auctionTitle;
    @BindView(R.id.auction_award)
    TextView auctionAward;
    @BindView(R.id.auction_time)
    TextView auctionTime;
    @BindView(R.id.auction_description)
    TextView auctionDescription;
    @BindView(R.id.bottom_arrow)
    ImageView bottomArrow;
    @BindView(R.id.auction_write_comment)
    ImageView auctionWriteComment;

    @BindView(R.id.auction_top_background)
    ImageView auctionTopBackground;
    /**
     * Tab strip that lives inside the scrolling header; its top edge is the threshold at which the
     * outer scroll hands over to the inner lists.
     */
    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;

    /**
     * Second strip bound to the same pager, made visible only once the header has scrolled past
     * slidingTab's top, so a strip stays on screen.
     */
    @BindView(R.id.tabstrip1)
    SlidingTabLayout slidingTab1;

    /**
     * Divider shown and hidden together with slidingTab1.
     */
    @BindView(R.id.tabstrip1_line)
    TextView tabstrip1Line;

    @BindView(R.id.view_pager)
    PageStripViewPager viewPager;

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView rightText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keyed by page position (0 articles, 1 talks) and filled by getFragment; callers read it with
     * valueAt, which follows sorted key order, so an index matches a position once both keys 0 and
     * 1 are present.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();

    /**
     * Cached child pages; refresh() sets both to null so the next getFragment call builds fresh
     * instances.
     */
    AuctionArticleListFragment auctionArticleListFragment;

    AuctionTalkListFragment auctionTalkListFragment;

    /**
     * Handed to the AuctionAdapter created in initTab.
     */
    List<Article> list = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.nested_scrollview)
    ScrollChangeView nestedScrollview;
    RecyclerViewUtil recyclerViewUtil;

    @BindView(R.id.background_layout)
    FrameLayout backgroundLayout;

    @BindView(R.id.header)
    LinearLayout header;
    AuctionAdapter mAdapter;

    Auction auction;

    /**
     * Read from the "auction_guid" argument in onCreate and passed to every request and child
     * page.
     */
    int auction_guid;

    int limit = 10;
    /**
     * Reset to 0 by the swipe-refresh listener before refresh() runs.
     */
    int offset = 0;

    int total = 0;

    /**
     * Set through setSourceZhuge; when non-empty, onNext puts the auction title and this value
     * into a JSONObject.
     */
    private String sourceZhuge = null;
    /**
     * Fold state of the description: lines holds its measured line count, and a folded description
     * shows 3 lines.
     */
    boolean isFolded = true;
    int lines = 0;

    private View view;

    /**
     * Per-page int pairs read by adjustPosition, where pair[0] is treated as a position and
     * pair[1] as an offset; cleared whenever adjustPosition runs while the top is not hidden.
     */
    private SparseArray<int[]> positionInfo = new SparseArray<>();
    /**
     * Fallback offset for adjustPosition; the first page-state change replaces a 0 with the
     * header's height.
     */
    private int scrollY;
    private boolean isDragging;
    /**
     * Read by adjustPosition to choose between restoring a page's scroll and clearing
     * positionInfo.
     */
    private boolean isTopHidden;

    /**
     * Attached to the article list once the header is scrolled away; on an upward scroll or no
     * movement (dy <= 0) it keeps the list scrollable and keeps the outer view's nested scrolling
     * off.
     */
    private final RecyclerView.OnScrollListener articleScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy <= 0) {
                ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                nestedScrollview.setNestedScrollingEnabled(false);
            }
        }
    };

    /**
     * Same hand-over as articleScrollListener, applied to the talk list at page 1.
     */
    private final RecyclerView.OnScrollListener talkScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy <= 0) {
                ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);
                nestedScrollview.setNestedScrollingEnabled(false);
            }
        }
    };

    /**
     * onCreate reads the guid back from these arguments, so a fragment created without this
     * factory has no arguments bundle and getArguments().getInt would throw.
     */
    public static AuctionFragment2 newInstance(int id) {
        AuctionFragment2 fragment = new AuctionFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("auction_guid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    List<Fragment> fragmentList;

    /**
     * Rebuilt on every initTab call, while titles is one list the outer class clears and refills
     * and hands to each new adapter.
     */
    SectionPagerBottomAdapter adapter;
    ArrayList<String> titles = new ArrayList<>();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onChildCreateView, because refresh() and getFragment use the guid.
        auction_guid = getArguments().getInt("auction_guid");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auction_new, container, false);
        // Binding comes first, since initView and every later step use the bound views.
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        // Both flags are reset before refresh(), so the check at the end of initSlidingTab and
        // initSlidingTab1 only sees values set after this screen opened.
        SharedPMananger.getInstance().putBoolean("has_article_list", false);
        SharedPMananger.getInstance().putBoolean("has_talk_list", false);
        initView();
        fragmentList = new ArrayList<>();
        // The spinner stays on until onNext or onError stops it.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setNestedScrollingEnabled(false);
        refresh();
        // A pull resets offset and calls refresh(), which discards the cached child pages and
        // rebuilds the tabs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                refresh();
            }
        });

        auctionWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user key sends the user to login; otherwise a CreateTalkFragment for
                // this auction opens, and a successful create comes back as a TalkEvent.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                } else {
                    CreateTalkFragment createTalkFragment = CreateTalkFragment.newInstance(auction_guid);
                    ((MainActivity) getContext()).startFragment(createTalkFragment, "CreateTalkFragment");
                }
            }
        });

        return view;

    }


    /**
     * Kept for the tab titles and the page choice in onNext; onEventCreateTalkSucess changes
     * number_of_talks afterwards.
     */
    int number_of_posts = 0;
    int number_of_talks = 0;

    /**
     * Runs on every successful refresh, so each response builds a new adapter and rebinds both
     * strips. Counts of 3 and 5, for example, give the titles "3篇文章" and "5条讨论".
     */
    public void initTab(int number_of_posts, int number_of_talks) {
        this.number_of_posts = number_of_posts;
        this.number_of_talks = number_of_talks;
        adapter = new SectionPagerBottomAdapter(getChildFragmentManager());
        titles.clear();
        titles.add(number_of_posts + "篇文章");
        titles.add(number_of_talks + "条讨论");
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
        // With a limit equal to the page count (2), both list pages stay alive, which the scroll
        // listener needs because it reaches into both at once.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        // The pager takes the full screen width and the screen height minus the pixel value of
        // 39dp; on a 1920 px screen where 39dp maps to 117 px, that gives 1803 px.
        int height = ScreenSizeUtil.getScreenHeight(getContext()) - ScreenSizeUtil.Dp2Px(getContext(), 39.0F);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        viewPager.setAdapter(adapter);
        // Both strips attach to the same pager; each may move it to page 1 according to the stored
        // list flags.
        initSlidingTab();
        initSlidingTab1();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new AuctionAdapter(getContext());
        mAdapter.setData(list);

    }

    /**
     * Sets the fixed title, hides the right-side controls, makes back dismiss the fragment and
     * installs the outer scroll listener that splits scrolling between header and lists.
     */
    public void initView() {
        title.setText("话题竞拍");
        rightImage.setVisibility(View.GONE);
        rightImage.setImageResource(R.drawable.share_black);
        rightText.setVisibility(View.GONE);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // fillViewport stretches the content to at least the viewport height.
        nestedScrollview.setFillViewport(true);
        nestedScrollview.setOnScrollChangeListener(new ScrollChangeView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollx, int scrolly, int oldScrollX, int oldScrollY) {

                Log.e("slidingTab", "scrollY:" + scrolly);
                Log.e("slidingTab", "oldScrollY:" + oldScrollY);
                Log.e("slidingTab", "SlidingTab.getTop():" + slidingTab.getTop());

                // Example: with slidingTab at 600 px, a scroll of 600 or more shows the sticky
                // strip, turns off outer nested scrolling and lets both lists scroll. Each
                // listener is removed before it is added, because this branch runs on every scroll
                // change and only one instance should stay attached.
                if (scrolly >= slidingTab.getTop()) {
                    slidingTab1.setVisibility(View.VISIBLE);
                    tabstrip1Line.setVisibility(View.VISIBLE);
                    nestedScrollview.setNestedScrollingEnabled(false);

                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);
                    RecyclerView articleList = ((AuctionArticleListFragment) getFragment(0)).getRecyclerView();
                    articleList.removeOnScrollListener(articleScrollListener);
                    articleList.addOnScrollListener(articleScrollListener);

                    RecyclerView talkList = ((AuctionTalkListFragment) getFragment(1)).getRecyclerView();
                    talkList.removeOnScrollListener(talkScrollListener);
                    talkList.addOnScrollListener(talkScrollListener);
                } else {
                    // Below the threshold the sticky copy hides, the lists stop taking scrolls and
                    // both go back to their first item, so the header shows with the lists at
                    // their start.
                    slidingTab1.setVisibility(View.GONE);
                    tabstrip1Line.setVisibility(View.GONE);

                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(false);
                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(false);
                    ((AuctionArticleListFragment) getFragment(0)).getRecyclerView().smoothScrollToPosition(0);
                    ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().smoothScrollToPosition(0);

                }
            }
        });
    }

    /**
     * Nulls the cached pages first, so the getFragment calls after the response create new
     * instances wired to the refresh layout.
     */
    public void refresh() {
        auctionArticleListFragment = null;
        auctionTalkListFragment = null;
        Map<String, String> params = new HashMap<>();
        params.put("fields", "tag_image;number_of_followers;is_current_user_following;hero_image;award;status;summary;time_started;share_link;link_title;link_url;number_of_posts;number_of_talks");
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        // The hero image is requested at an 11:25 aspect; a 1080 px width gives 11880 / 25 = 475
        // px with integer division.
        int height = width * 11 / 25;
        params.put("hero_image_size", ScreenSizeUtil.getImageSize(width, height));

        Api.createRX(AuctionService.class)
                .getAuctionMessage(auction_guid, params)
                .subscribe(new BaseSubscriber<Result<Auction>>() {
                    @Override
                    public void onNext(Result<Auction> response) {
                        auction = response.getResultData();
                        // The spinner stops before the null check, so an empty result still ends
                        // refreshing but leaves the tabs and header as they were.
                        swipeRefreshLayout.setRefreshing(false);
                        if (auction == null) {
                            return;
                        }
                        initTab(auction.getNumber_of_posts(), auction.getNumber_of_talks());
                        if (!TextUtils.isEmpty(sourceZhuge)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("竞拍名称", auction.getTitle());
                                jsonObject.put("来源", sourceZhuge);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (auction != null) {
                            auctionTitle.setText(auction.getTitle());
                            GlideUtil.loadPic(getContext(), auction.getHeroImageUrl(), auctionTopBackground);
                            // Times come as seconds; multiplying by 1000L does the math in long,
                            // so a count like 1600000000 gives milliseconds without int overflow.
                            String timeStr = TimeUtil.LongToStringFormat2(auction.getTime_started() * 1000L) + "到" + TimeUtil.LongToStringFormat2(auction.getTime_ended() * 1000L);
                            // Only the three known status strings get a label; any other status
                            // leaves the status text empty.
                            String status = "";
                            if ("pre-publish".equals(auction.getStatus())) {
                                status = "预热中";
                            } else if ("published".equals(auction.getStatus())) {
                                status = "进行中";
                            } else if ("closed".equals(auction.getStatus())) {
                                status = "已结束";
                            }
                            auctionStatus.setText(status);
                            auctionTime.setText(Html.fromHtml("<b>竞拍时间：</b>" + timeStr));
                            auctionAward.setText(Html.fromHtml("<b>竞拍奖品：</b>" + auction.getAward()));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            // String.valueOf turns a null summary into the text "null" instead of
                            // failing.
                            spannableStringBuilder.append(Html.fromHtml("<b>竞拍概述：</b>")).append(String.valueOf(auction.getSummary()));
                            // The link line is added only when link_url is non-empty. spanStart is
                            // taken after the bold label, so only the URL text is clickable, drawn
                            // orange without underline, and it opens a WebViewFragment.
                            if (!TextUtils.isEmpty(auction.getLink_url())) {
                                spannableStringBuilder.append(Html.fromHtml("<br/> <b>" + auction.getLink_title() + "：</b>"));
                                int spanStart = spannableStringBuilder.length();
                                spannableStringBuilder.append(auction.getLink_url());
                                spannableStringBuilder.setSpan(new NoLineClickSpan(auction.getLink_url(), getContext()) {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(ContextCompat.getColor(getContext(), R.color.text_orange));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        WebViewFragment fragment = WebViewFragment.newInstance(auction.getLink_url());
                                        ((MainActivity) getContext()).startFragment(fragment, "WebViewFragment");
                                    }
                                }, spanStart, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }

                            auctionDescription.setText(spannableStringBuilder);
                            // Without LinkMovementMethod the TextView would not pass touches to
                            // the click span.
                            auctionDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            // Clears any earlier fold so the full text is laid out before the line
                            // count is read.
                            auctionDescription.setMinLines(0);
                            auctionDescription.setMaxLines(Integer.MAX_VALUE);
                            // Posted so getLineCount reflects the wrapped layout; 5 measured
                            // lines, for example, fold to 3 with the arrow shown, while 3 or fewer
                            // hide the arrow.
                            auctionDescription.post(new Runnable() {
                                @Override
                                public void run() {
                                    lines = auctionDescription.getLineCount();
                                    if (lines > 3) {
                                        isFolded = true;
                                        auctionDescription.setLines(3);
                                        bottomArrow.setVisibility(View.VISIBLE);
                                        AnimationUtil.rotationAnimation(bottomArrow, 0);

                                    } else {
                                        bottomArrow.setVisibility(View.GONE);
                                        isFolded = false;
                                    }
                                }
                            });
                            // Unfolding shows all measured lines; folding back to 3 also scrolls
                            // the outer view to the top so the shortened header is in view.
                            bottomArrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isFolded) {
                                        AnimationUtil.rotationAnimation(bottomArrow, 180);
                                        auctionDescription.setLines(lines);
                                        isFolded = false;
                                    } else {
                                        AnimationUtil.rotationAnimation(bottomArrow, 0);
                                        auctionDescription.setLines(3);
                                        isFolded = true;
                                        nestedScrollview.scrollTo(0, 0);
                                    }

                                }
                            });

                        }
                        rightText.setEnabled(true);
                        // Both lists start with their own scrolling off, so drags move the outer
                        // view until the scroll listener passes the threshold.
                        viewPager.getAdapter().notifyDataSetChanged();
                        ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(false);
                        ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(false);
                        // Opens on the talk page when there are no articles but some talks, e.g. 0
                        // posts and 4 talks selects page 1.
                        if (number_of_posts == 0 && number_of_talks > 0) {
                            viewPager.setCurrentItem(1);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the spinner stops; the previous tabs and header stay.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMore() {
        ((AuctionArticleListFragment) getFragment(0)).loadMore();
        ((AuctionTalkListFragment) getFragment(1)).loadMore();
    }


    /**
     * A value set after the response arrives is used only on the next refresh.
     */
    public void setSourceZhuge(String zhuge) {
        this.sourceZhuge = zhuge;
    }


    @OnClick(R.id.right_image)
    public void share() {
        // auction stays null until the first successful response and is replaced on each refresh.
        BtShareTagPopWindow btShareTagPopWindow = new BtShareTagPopWindow(getContext(), auction);
        btShareTagPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Inner class so getItem can use the outer getFragment and tabHolderScrollingContent; the page
     * count follows the titles list, which is 2 after initTab.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {

        private List<String> titles = new ArrayList<>();

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(List<String> titles) {
            // Keeps the given list itself, so clearing or refilling the outer titles changes this
            // adapter's titles too.
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // An entry already recorded as a ViewPagerListFragment is reused; otherwise
            // getFragment supplies the cached or new page and receives its index under "index".
            Fragment fragment;
            if (tabHolderScrollingContent.get(position) != null
                    && tabHolderScrollingContent.get(position) instanceof ViewPagerListFragment) {
                fragment = (ViewPagerListFragment) tabHolderScrollingContent.get(position);
            } else {
                Bundle args = new Bundle();
                args.putInt("index", position);
                fragment = getFragment(position);
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }


    @Subscribe
    public void onEventComment(CommentEvent commentEvent) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustPosition(1, tabHolderScrollingContent.valueAt(1));
            }
        }, 300);
    }

    @Subscribe
    public void onEventSelectTalkTab(SelectTalkTabEvent selectTalkTabEvent) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);

    }


    /**
     * Builds each page at most once until refresh() clears the cache, gives it the shared refresh
     * layout and records it under its position; any position other than 0 yields the talk list.
     */
    public BaseFragment getFragment(int position) {//0是文章列表，1是讨论列表
        if (position == 0) {
            if (auctionArticleListFragment == null) {
                auctionArticleListFragment = AuctionArticleListFragment.newInstance(auction_guid);
                auctionArticleListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionArticleListFragment);
            }
            return auctionArticleListFragment;
        } else {
            if (auctionTalkListFragment == null) {
                auctionTalkListFragment = AuctionTalkListFragment.newInstance(auction_guid);
                auctionTalkListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionTalkListFragment);
            }
            return auctionTalkListFragment;
        }
    }


    /**
     * Walks the strip's child views and expects a SlidingTabStrip whose two items are
     * LinearLayouts starting with a TextView; the first tab is bolded to match the initial page 0.
     */
    private void initBoldTab() {
        SlidingTabStrip head = (SlidingTabStrip) slidingTab.getChildAt(0);
        LinearLayout tabItem = (LinearLayout) head.getChildAt(0);
        TextView textView0 = (TextView) tabItem.getChildAt(0);
        textView0.setTypeface(null, Typeface.BOLD);

        LinearLayout tabItem1 = (LinearLayout) head.getChildAt(1);
        TextView textView1 = (TextView) tabItem1.getChildAt(0);
        textView1.setTypeface(null, Typeface.NORMAL);
    }

    private void initBoldTab1() {
        SlidingTabStrip head = (SlidingTabStrip) slidingTab1.getChildAt(0);
        LinearLayout tabItem = (LinearLayout) head.getChildAt(0);
        TextView textView0 = (TextView) tabItem.getChildAt(0);
        textView0.setTypeface(null, Typeface.BOLD);

        LinearLayout tabItem1 = (LinearLayout) head.getChildAt(1);
        TextView textView1 = (TextView) tabItem1.getChildAt(0);
        textView1.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Configures the sticky strip the same way as slidingTab and bolds the selected tab in it.
     */
    private void initSlidingTab1() {
        slidingTab1.setFullTab(false);
        slidingTab1.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        slidingTab1.setDividerColors(Color.TRANSPARENT);
        slidingTab1.setCustomTabView(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab1.setViewPager(viewPager);
        initBoldTab1();
        slidingTab1.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


                // A zero scrollY is replaced by the header height on the first state change,
                // giving adjustPosition a fallback offset.
                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                SlidingTabStrip head = (SlidingTabStrip) slidingTab1.getChildAt(0);
                LinearLayout tabItem = (LinearLayout) head.getChildAt(position);
                TextView textView0 = (TextView) tabItem.getChildAt(0);
                textView0.setTypeface(null, Typeface.BOLD);

                // 1 - position picks the other tab, which works because there are exactly two
                // pages: 0 gives 1 and 1 gives 0.
                LinearLayout tabItem1 = (LinearLayout) head.getChildAt(1 - position);
                TextView textView1 = (TextView) tabItem1.getChildAt(0);
                textView1.setTypeface(null, Typeface.NORMAL);

                // The 300 ms delay lets the selected page settle before its scroll and the header
                // offset are restored.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a swipe toward the right, position is the page being left, so the next
                // page is adjusted; from page 0 toward page 1 this adjusts page 1.
                if (positionOffsetPixels > 0) {
                    // 向右滑动时调整 position + 1 页
                    int scrollFinishPosition = viewPager.getState() == PageStripViewPager.State.GOING_RIGHT ? position + 1 : position;
                    adjustPosition(scrollFinishPosition, tabHolderScrollingContent.valueAt(scrollFinishPosition));
                }
            }
        });
        // The talk page is preselected only when the stored flags say there is a talk list and no
        // article list.
        if (!SharedPMananger.getInstance().getBoolean("has_article_list")
                && SharedPMananger.getInstance().getBoolean("has_talk_list")
        ) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Same setup as initSlidingTab1, applied to the strip inside the header, so either strip
     * switches pages and restores positions the same way.
     */
    private void initSlidingTab() {
        slidingTab.setFullTab(false);
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        slidingTab.setDividerColors(Color.TRANSPARENT);
        slidingTab.setCustomTabView(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);
        initBoldTab();
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


                scrollY = scrollY == 0 ? header.getHeight() : scrollY;
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                SlidingTabStrip head = (SlidingTabStrip) slidingTab.getChildAt(0);
                LinearLayout tabItem = (LinearLayout) head.getChildAt(position);
                TextView textView0 = (TextView) tabItem.getChildAt(0);
                textView0.setTypeface(null, Typeface.BOLD);

                LinearLayout tabItem1 = (LinearLayout) head.getChildAt(1 - position);
                TextView textView1 = (TextView) tabItem1.getChildAt(0);
                textView1.setTypeface(null, Typeface.NORMAL);

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adjustPosition(position, tabHolderScrollingContent.valueAt(position));
                    }
                }, 300);


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    // 向右滑动时调整 position + 1 页
                    int scrollFinishPosition = viewPager.getState() == PageStripViewPager.State.GOING_RIGHT ? position + 1 : position;
                    adjustPosition(scrollFinishPosition, tabHolderScrollingContent.valueAt(scrollFinishPosition));
                }
            }
        });
        if (!SharedPMananger.getInstance().getBoolean("has_article_list")
                && SharedPMananger.getInstance().getBoolean("has_talk_list")
        ) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * With the top hidden, the page's scroll is restored from its recorded pair, or from position
     * 1 and scrollY when none is recorded; otherwise all recorded pairs are cleared, though the
     * pair read beforehand is still used. The header translation is then reset, and moved by
     * pair[1] only when the pair records position 0.
     */
    private void adjustPosition(int pos, TabHolderScrollingContent tabHolderScrollingContent) {

        // 取出记录的 position 和偏移值
        int[] pair = positionInfo.get(pos);
        if (isTopHidden) {
            // 已经隐藏，切换时做处理
            tabHolderScrollingContent.adjustScroll(
                    pair != null ? pair[0] : 1,
                    pair != null ? pair[1] : scrollY);
            ViewHelper.setTranslationY(header, 0);
        } else {
            // 没有隐藏
            positionInfo.clear();
        }
        ViewHelper.setTranslationY(header, 0);

        if (pair != null && pair[0] == 0) {
            // 按记录的偏移值移动 header
            ViewHelper.setTranslationY(header, pair[1]);
        }

    }


    @Subscribe
    public void onEventCreateTalkSucess(TalkEvent talkEvent) {

        // A successful create raises the count after lifting a negative value to 0; any other
        // event lowers it with a floor of 0, so 0 becomes -1 and then 0 again.
        if (talkEvent.getEventId() == TalkEvent.CREATE_TALK_SUCCESS) {
            if (number_of_talks < 0) {
                number_of_talks = 0;
            }
            number_of_talks++;
        } else {
            number_of_talks--;
            if (number_of_talks < 0) {
                number_of_talks = 0;
            }
        }
        // Changes the tab TextViews in both strips directly rather than the titles list, so a
        // later initTab resets them from the server counts.
        SlidingTabStrip head = (SlidingTabStrip) slidingTab.getChildAt(0);
        LinearLayout tabItem1 = (LinearLayout) head.getChildAt(1);
        TextView textView1 = (TextView) tabItem1.getChildAt(0);
        textView1.setText(number_of_talks + "条讨论");

        SlidingTabStrip head1 = (SlidingTabStrip) slidingTab1.getChildAt(0);
        LinearLayout tabItem2 = (LinearLayout) head1.getChildAt(1);
        TextView textView4 = (TextView) tabItem2.getChildAt(0);
        textView4.setText(number_of_talks + "条讨论");
        ((AuctionTalkListFragment) getFragment(1)).refresh();
        ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().getLayoutManager().scrollToPosition(0);


        // The Handler binds to the calling thread's Looper; after 200 ms it scrolls the outer view
        // by the header's measured height, so the talk list sits just under the strip.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int headerHeight = header.getMeasuredHeight();
                    nestedScrollview.scrollTo(0, headerHeight);
                }
            }
        }.sendEmptyMessageDelayed(0, 200);
        // Shows the talk page so the refreshed list is visible.
        viewPager.setCurrentItem(1);

    }


}
