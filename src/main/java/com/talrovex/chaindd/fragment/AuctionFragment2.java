/*
 * Shows one auction: a header with hero image, status, time span, award and a foldable
 * description, and below it a two-page pager holding an article list (page 0) and a talk list
 * (page 1). onCreate reads auction_guid from the arguments, onChildCreateView binds views and
 * calls refresh, and refresh's response drives initTab and the header fill. The list fragments are
 * made lazily by getFragment, cached in fields and in tabHolderScrollingContent, and dropped by
 * each refresh so the next call builds new ones. A scroll listener shows a pinned copy of the tab
 * strip and switches vertical scrolling between the outer scroll view and the lists. Event bus
 * handlers update the talk count and reposition pages.
 */
package com.talrovex.chaindd.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.AuctionAdapter;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.SelectTalkTabEvent;
import com.talrovex.chaindd.event.TalkEvent;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.fragment.recommend.ViewPagerListFragment;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.AuctionService;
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

public class AuctionFragment2 extends BaseFragment implements LoadFunction{
    @BindView(R.id.back)
    ImageView leftImage;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right_image)
    ImageView rightImage;

    @BindView(R.id.id_right_text)
    TextView idRightText;

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.auction_top_background)
    ImageView auctionTopBackground;

    @BindView(R.id.auction_title)
    TextView auctionTitle;

    @BindView(R.id.background_layout)
    FrameLayout backgroundLayout;

    @BindView(R.id.auction_status)
    TextView auctionStatus;

    @BindView(R.id.auction_time)
    TextView auctionTime;

    @BindView(R.id.auction_award)
    TextView auctionAward;

    @BindView(R.id.auction_description)
    TextView auctionDescription;

    @BindView(R.id.bottom_arrow)
    ImageView bottomArrow;

    @BindView(R.id.tabstrip)
    SlidingTabLayout slidingTab;
    @BindView(R.id.tabstrip1)
    SlidingTabLayout slidingTab1;

    @BindView(R.id.header)
    LinearLayout header;

    @BindView(R.id.tabstrip1_line)
    TextView tabstrip1Line;


    @BindView(R.id.view_pager)
    PageStripViewPager viewPager;

    @BindView(R.id.nested_scrollview)
    ScrollChangeView nestedScrollview;

    @BindView(R.id.auction_write_comment)
    ImageView auctionWriteComment;

    /**
     * Replaced with a new adapter on every initTab call, i.e. after each successful refresh.
     */
    private SectionPagerBottomAdapter adapter;
    /**
     * Read in onCreate and passed both to the auction request and to each list fragment.
     */
    int auction_guid;
    List<Fragment> fragmentList;
    RecyclerViewUtil recyclerViewUtil;
    private View view;
    /**
     * Keyed by page index (0 articles, 1 talks) and filled only by getFragment; getItem and
     * adjustPosition read it back.
     */
    SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();
    private String sourceZhuge = null;

    private boolean isDragging;
    /**
     * Header height captured on the first page-scroll-state change and kept afterwards;
     * adjustPosition uses it as the default scroll offset.
     */
    private int scrollY;
    private boolean isTopHidden;
    /**
     * Guards adding the RecyclerView scroll listeners once per pair of list fragments; refresh
     * resets it because it also discards those fragments.
     */
    private boolean scrollListenersAdded;

    AuctionAdapter mAdapter;

    List<Article> list = new ArrayList<>();
    int limit = 10;
    /**
     * Paging offset; a pull-to-refresh sets it back to 0 before reloading.
     */
    int offset = 0;
    int total = 0;

    /**
     * Fold state of the description: lines is the full line count measured after layout, and
     * folding shows 3 of them.
     */
    boolean isFolded = true;
    int lines = 0;

    /**
     * Per-page pair read by adjustPosition: arr[0] and arr[1] become the adjustScroll arguments,
     * and arr[0] == 0 also moves the header by arr[1].
     */
    private SparseArray<int[]> positionInfo = new SparseArray<>();

    ArrayList<String> titles = new ArrayList<>();
    /**
     * Counts from the last initTab; the talk count is then changed in place by TalkEvent.
     */
    int number_of_posts = 0;
    int number_of_talks = 0;

    /**
     * Storing the guid in the arguments bundle lets it survive fragment recreation; onCreate reads
     * it back from there.
     */
    public static AuctionFragment2 newInstance(int auction_guid) {
        AuctionFragment2 fragment = new AuctionFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("auction_guid", auction_guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        auction_guid = getArguments().getInt("auction_guid");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because share() anchors its popup on it and the event handlers post
        // delayed work through it.
        view = inflater.inflate(R.layout.fragment_auction_new, container, false);
        ButterKnife.bind(this, view);
        // Registers the @Subscribe methods below for comment, tab and talk events.
        EventBusUtil.register(this);

        // Both flags start false here; initSlidingTab and initSlidingTab1 open the talk page only
        // when has_talk_list is true and has_article_list is false.
        SharedPMananger.getInstance().putBoolean("has_article_list", false);
        SharedPMananger.getInstance().putBoolean("has_talk_list", false);
        initView();
        fragmentList = new ArrayList<>();
        // The spinner is shown before the first request and cleared in both onNext and onError.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setNestedScrollingEnabled(false);
        refresh();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                refresh();
            }
        });

        auctionWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user key means no logged-in user, so the login screen opens instead of
                // the talk editor.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity) getContext()).startFragment(fragment, LoginFragment.class.getName());
                } else {
                    CreateTalkFragment fragment = CreateTalkFragment.newInstance(auction_guid);
                    ((MainActivity) getContext()).startFragment(fragment, "CreateTalkFragment");
                }
            }
        });
        return view;
    }

    /**
     * Rebuilds the pager for the given counts: a new adapter, two titles, both tab strips attached
     * to the same pager. It must run after the views are bound; refresh calls it from onNext. The
     * pager height is the screen height minus 39 dp: a 1920 px screen at density 3 gives 1920 -
     * 117 = 1803 px.
     */
    public void initTab(int number_of_posts, int number_of_talks) {
        this.number_of_posts = number_of_posts;
        this.number_of_talks = number_of_talks;

        adapter = new SectionPagerBottomAdapter(getChildFragmentManager());

        // setTitles keeps this same list, so it is cleared and refilled instead of replaced; the
        // two entries are the post count and the talk count, each followed by its label.
        titles.clear();
        titles.add(number_of_posts + "篇文章");
        titles.add(number_of_talks + "条讨论");

        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
        // With a limit equal to the page count (2), neither list fragment is destroyed when the
        // other page is shown, so the cached instances stay valid.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        int height = ScreenSizeUtil.getScreenHeight(getContext()) - ScreenSizeUtil.Dp2Px(getContext(), 39);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        viewPager.setAdapter(adapter);

        // initSlidingTab runs first, then initSlidingTab1; each sets its own page change listener
        // and may switch to page 1.
        initSlidingTab();
        initSlidingTab1();

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new AuctionAdapter(getContext());
        mAdapter.setData(list);
    }

    public void initView() {
        title.setText("话题竞拍");
        // The share image is hidden here, so the share click only fires if something later makes
        // it visible.
        rightImage.setVisibility(View.GONE);
        rightImage.setImageResource(R.drawable.share_black);
        idRightText.setVisibility(View.GONE);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nestedScrollview.setFillViewport(true);
        // Once the tab strip scrolls past the top, show the pinned copy and hand scrolling to the lists
        nestedScrollview.setOnScrollChangeListener(new ScrollChangeView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("slidingTab", "scrollY:" + scrollY);
                Log.e("slidingTab", "oldScrollY:" + oldScrollY);
                Log.e("slidingTab", "SlidingTab.getTop():" + slidingTab.getTop());
                // slidingTab.getTop() is the inline strip's offset inside the scroll content, so
                // scrollY at or past it means the strip has reached the top. Example: top 600 and
                // scrollY 620 show the pinned strip and let the lists scroll; scrollY 580 takes
                // the else branch.
                if (scrollY >= slidingTab.getTop()) {
                    slidingTab1.setVisibility(View.VISIBLE);
                    tabstrip1Line.setVisibility(View.VISIBLE);
                    // Disabling nested scrolling here passes vertical drags to the list instead of
                    // the outer scroll view.
                    nestedScrollview.setNestedScrollingEnabled(false);
                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);

                    // This branch runs on every scroll event past the strip, so the flag keeps
                    // each RecyclerView from getting duplicate listeners.
                    if (!scrollListenersAdded) {
                        scrollListenersAdded = true;
                        ((AuctionArticleListFragment) getFragment(0)).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // dy <= 0 is an upward scroll or none; the list stays scrollable
                                // and the outer view stays locked.
                                if (dy <= 0) {
                                    ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(true);
                                    nestedScrollview.setNestedScrollingEnabled(false);
                                }
                            }
                        });

                        ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (dy <= 0) {
                                    ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(true);
                                    nestedScrollview.setNestedScrollingEnabled(false);
                                }
                            }
                        });
                    }
                } else {
                    // Below the threshold the pinned strip is hidden, the lists stop scrolling and
                    // are sent back to their first item, so they start from the top when pinned
                    // again.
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
     * A two-page FragmentStatePagerAdapter whose page count follows the titles list given by
     * initTab.
     */
    public class SectionPagerBottomAdapter extends FragmentStatePagerAdapter {
        private List<String> titles = new ArrayList<>();

        public SectionPagerBottomAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position past the titles list.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // A cached entry is reused only if it is a ViewPagerListFragment; otherwise
            // getFragment supplies (and caches) the page, and it receives its index in a new
            // arguments bundle.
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


    /**
     * Nulling both list fragments makes the next getFragment build fresh ones; the request asks
     * only for the listed fields, and its image size follows an 11:25 ratio. Example: width 1080
     * gives height 11 * 1080 / 25 = 475 (integer division drops 0.2).
     */
    public void refresh() {
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        int height = 11 * width / 25;
        auctionArticleListFragment = null;
        auctionTalkListFragment = null;
        scrollListenersAdded = false;

        Map<String, String> map = new HashMap<>();
        map.put("fields", "tag_image;number_of_followers;is_current_user_following;hero_image;award;status;summary;time_started;share_link;link_title;link_url;number_of_posts;number_of_talks");
        map.put("hero_image_size", ScreenSizeUtil.getImageSize(width, height));

        Api.createRX(AuctionService.class)
                .getAuctionMessage(auction_guid, map)
                .subscribe(new BaseSubscriber<Result<Auction>>() {
                    @Override
                    public void onNext(Result<Auction> auctionResult) {
                        // auction is stored before the null check, so a null result also clears
                        // what share() would use.
                        auction = auctionResult.getResultData();
                        swipeRefreshLayout.setRefreshing(false);
                        if (auction == null) {
                            return;
                        }
                        // The pager is built before the header is filled; both depend on this
                        // response.
                        initTab(auction.getNumber_of_posts(), auction.getNumber_of_talks());
                        if (!TextUtils.isEmpty(sourceZhuge)) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("竞拍名称", auction.getTitle());
                                object.put("来源", sourceZhuge);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        if (auction != null) {
                            auctionTitle.setText(auction.getTitle());
                            GlideUtil.loadPic(getContext(), auction.getHeroImageUrl(), auctionTopBackground);
                            // The start and end times are multiplied by 1000L to turn seconds into
                            // milliseconds; the long literal makes the product long.
                            String time = TimeUtil.LongtoStringFormat2(auction.getTime_started() * 1000L) + "到" + TimeUtil.LongtoStringFormat2(auction.getTime_ended() * 1000L);
                            String status = "";
                            // A status other than these three leaves the label empty.
                            if ("pre-publish".equals(auction.getStatus())) {
                                status = "预热中";
                            } else if ("published".equals(auction.getStatus())) {
                                status = "进行中";
                            } else if ("closed".equals(auction.getStatus())) {
                                status = "已结束";
                            }
                            auctionStatus.setText(status);
                            auctionTime.setText(Html.fromHtml("<b>竞拍时间：</b>" + time));
                            auctionAward.setText(Html.fromHtml("<b>竞拍奖品：</b>" + auction.getAward()));
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            sb.append(Html.fromHtml("<b>竞拍概述：</b>")).append(String.valueOf(auction.getSummary()));
                            if (!TextUtils.isEmpty(auction.getLink_url())) {
                                sb.append(Html.fromHtml("<br/> <b>" + auction.getLink_title() + "：</b>"));
                                // start is taken after the label is appended, so the clickable
                                // span covers only the URL text.
                                int start = sb.length();
                                sb.append(auction.getLink_url());
                                ClickableSpan clickSpan = new NoLineClickSpan(auction.getLink_url(), getContext()) {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        //设置文字颜色
                                        ds.setColor(ContextCompat.getColor(getContext(), R.color.text_orange));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        WebViewFragment fragment = WebViewFragment.newInstance(auction.getLink_url());
                                        ((MainActivity) getContext()).startFragment(fragment, "WebViewFragment");
                                    }
                                };
                                // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its
                                // start but not at its end.
                                sb.setSpan(clickSpan, start, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }

                            auctionDescription.setText(sb);
                            // Without LinkMovementMethod the TextView does not pass touches to the
                            // ClickableSpan.
                            auctionDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            // Limits are lifted first so that the count read in the posted
                            // Runnable is the full line count, not a previous fold.
                            auctionDescription.setMinLines(0);
                            auctionDescription.setMaxLines(Integer.MAX_VALUE);
                            // post defers the line count until after layout, when getLineCount()
                            // reflects the new text.
                            auctionDescription.post(new Runnable() {
                                @Override
                                public void run() {
                                    lines = auctionDescription.getLineCount();

                                    // Example: 5 lines show 3 with the arrow visible, and a tap
                                    // expands to 5; 3 lines or fewer hide the arrow and never
                                    // fold.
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

                            bottomArrow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Folding also scrolls the outer view back to the top, since
                                    // the content above the strip gets shorter.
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
                        idRightText.setEnabled(true);
                        viewPager.getAdapter().notifyDataSetChanged();
                        ((AuctionArticleListFragment) getFragment(0)).setRecyclerViewScrollEnable(false);
                        ((AuctionTalkListFragment) getFragment(1)).setRecyclerViewScrollEnable(false);

                        // Example: 0 posts and 4 talks open the talk page; any post count above 0
                        // keeps page 0.
                        if (number_of_posts == 0 && number_of_talks > 0) {
                            viewPager.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
     * Only read in refresh's onNext, so it must be set before the response arrives to take effect.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @OnClick(R.id.right_image)
    public void share() {
        BtShareTagPopWindow popWindow = new BtShareTagPopWindow(getContext(), auction);
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    @Subscribe
    public void onEventComment(CommentEvent event) {
        // 300 ms after a comment event, repositions page 1 (talks) using the entry at index 1 of
        // tabHolderScrollingContent.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustPosition(1, tabHolderScrollingContent.valueAt(1));
            }
        }, 300L);
    }

    @Subscribe
    public void onEventSelectTalkTab(SelectTalkTabEvent event) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    /**
     * auction holds the last response data; the two list fields are the lazily built page caches
     * that refresh nulls.
     */
    Auction auction;
    AuctionArticleListFragment auctionArticleListFragment;
    AuctionTalkListFragment auctionTalkListFragment;

    /**
     * Position 0 returns the article list and any other position the talk list. Each is created on
     * first request, shares this fragment's swipeRefreshLayout, and is registered in
     * tabHolderScrollingContent under its position.
     */
    public BaseFragment getFragment(int position) {
        if (position == 0) {
            if (auctionArticleListFragment == null) {
                auctionArticleListFragment = (AuctionArticleListFragment.newInstance(auction_guid));
                auctionArticleListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionArticleListFragment);
            }
            return auctionArticleListFragment;
        } else {
            if (auctionTalkListFragment == null) {
                auctionTalkListFragment = (AuctionTalkListFragment.newInstance(auction_guid));
                auctionTalkListFragment.setSwipeRefreshLayout(swipeRefreshLayout);
                tabHolderScrollingContent.put(position, auctionTalkListFragment);
            }
            return auctionTalkListFragment;
        }
    }

    private void initBoldTab() {
        // Reaches the label through the strip's layout: child 0 is the SlidingTabStrip, each of
        // its children is one tab LinearLayout, and that layout's child 0 is the text. Tab 0
        // starts bold and tab 1 normal.
        TextView boldText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0);
        boldText.setTypeface(null, Typeface.BOLD);

        TextView normalText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1)).getChildAt(0);
        normalText.setTypeface(null, Typeface.NORMAL);
    }

    private void initBoldTab1() {
        TextView boldText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(0)).getChildAt(0);
        boldText.setTypeface(null, Typeface.BOLD);

        TextView normalText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1)).getChildAt(0);
        normalText.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Configures the pinned strip the same way as initSlidingTab; both strips listen to one pager,
     * so page events reach both listeners.
     */
    private void initSlidingTab1() {
        slidingTab1.setFullTab(false);
        slidingTab1.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        slidingTab1.setDividerColors(0);

        slidingTab1.setCustomTabView(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab1.setViewPager(viewPager);

        initBoldTab1();


        slidingTab1.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // scrollY takes the header height the first time a page scroll state changes, and
                // keeps its value after that.
                scrollY = (scrollY == 0) ?
                        header.getHeight() : scrollY;
                // isDragging is true only while the user's finger moves the pager.
                isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                TextView boldText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(position)).getChildAt(0);
                boldText.setTypeface(null, Typeface.BOLD);

                // 1 - position picks the other tab, which assumes exactly two pages.
                TextView normalText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1 - position)).getChildAt(0);
                normalText.setTypeface(null, Typeface.NORMAL);

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // valueAt takes an index into the sorted keys, which matches the page only
                        // while both keys 0 and 1 are stored.
                        adjustPosition(position, (tabHolderScrollingContent.valueAt(position)));
                    }
                }, 300L);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // positionOffsetPixels is 0 once a page has settled, so this runs only mid-swipe;
                // a swipe going right targets position + 1, e.g. dragging from page 0 adjusts page
                // 1.
                if (positionOffsetPixels > 0) {
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        position += 1;
                    }
                    adjustPosition(position, (tabHolderScrollingContent.valueAt(position)));
                }
            }
        });
        // Runs after the pager is attached, so the talk page is chosen only under the stored flags
        // described in onChildCreateView.
        if (!SharedPMananger.getInstance().getBoolean("has_article_list") && SharedPMananger.getInstance().getBoolean("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Configures the inline strip: orange indicator, no divider, a custom tab layout whose text
     * view is R.id.text, then the same page listener as the pinned strip.
     */
    private void initSlidingTab() {
        slidingTab.setFullTab(false);
        slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
        slidingTab.setDividerColors(0);

        slidingTab.setCustomTabView(R.layout.sliding_tab_auction_item_view, R.id.text);
        slidingTab.setViewPager(viewPager);

        initBoldTab();
        slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollY = (scrollY == 0) ?
                        header.getHeight() : scrollY;
                isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                TextView boldText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0);
                boldText.setTypeface(null, Typeface.BOLD);

                TextView normalText = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1 - position)).getChildAt(0);
                normalText.setTypeface(null, Typeface.NORMAL);

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPosition(position, (tabHolderScrollingContent.valueAt(position)));
                    }
                }, 300L);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffsetPixels > 0) {
                    if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
                        position += 1;
                    }
                    adjustPosition(position, (tabHolderScrollingContent.valueAt(position)));
                }
            }
        });
        if (!SharedPMananger.getInstance().getBoolean("has_article_list") && SharedPMananger.getInstance().getBoolean("has_talk_list")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * When the top is hidden, the page scrolls to its saved pair, or to (1, scrollY) if none is
     * saved; otherwise all saved pairs are dropped. The header is then set back to no offset, or
     * moved by arr[1] when arr[0] is 0.
     */
    private void adjustPosition(int position, TabHolderScrollingContent fragmentContent) {
        int[] arr = positionInfo.get(position);
        if (isTopHidden) {
            fragmentContent.adjustScroll(
                    (arr != null) ? arr[0] : 1,
                    (arr != null) ? arr[1] : scrollY);
            ViewHelper.setTranslationY(header, 0);
        } else {
            positionInfo.clear();
        }

        ViewHelper.setTranslationY(header, 0);
        if (arr != null && arr[0] == 0) {
            ViewHelper.setTranslationY(header, arr[1]);
        }
    }

    private LinearLayoutManager mLayoutManager;

    @Subscribe
    public void onEventCreateTalkSucess(TalkEvent event) {
        if (event.getEventId() == TalkEvent.CREATE_TALK_SUCCESS) {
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

        TextView slidingTabTalkView = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(1)).getChildAt(0);
        slidingTabTalkView.setText(number_of_talks + "条讨论");
        TextView slidingTab1TalkView = (TextView) ((LinearLayout) ((SlidingTabStrip) slidingTab1.getChildAt(0)).getChildAt(1)).getChildAt(0);
        slidingTab1TalkView.setText(number_of_talks + "条讨论");
        ((AuctionTalkListFragment) getFragment(1)).refresh();
        ((AuctionTalkListFragment) getFragment(1)).getRecyclerView().getLayoutManager().scrollToPosition(0);

        // After 200 ms the outer view scrolls down by the header's measured height, and meanwhile
        // the pager switches to the talk page.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        int height = header.getMeasuredHeight();
                        nestedScrollview.scrollTo(0, height);
                        break;
                }
            }
        }.sendEmptyMessageDelayed(0, 200);
        viewPager.setCurrentItem(1);
    }
}
