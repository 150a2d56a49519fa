/*
 * Builds the rows of a scrolling discovery feed in which each row is a group such as an
 * auto-advancing image banner, a horizontal strip of articles, tags, authors or special reports, a
 * vertical event list, a single novel or ad image, or an auction or tag-special card.
 * getItemViewType turns each ItemFind's type string into an integer code, onCreateViewHolder
 * inflates a layout and holder for that code, and onBindViewHolder casts the row's payload to the
 * matching bean type and fills the holder, often by building a nested adapter. The banner row
 * keeps a Handler and a page listener on its holder and reads the outer RecyclerView set through
 * setRecyclerView, so that must be set before the banner's page can change. setIsOndestroy stops
 * the banner from re-arming its timer. Most click handlers cast the Context to MainActivity to
 * open a fragment.
 */
package com.talrovex.chaindd.adapter.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.ViewpagerAdapterForImageCircle;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.ItemFind;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.fragment.AuctionFragment2;
import com.talrovex.chaindd.fragment.HotArticleFragment;
import com.talrovex.chaindd.fragment.SpecialReportAllFragment;
import com.talrovex.chaindd.fragment.SpecialTagFragment;
import com.talrovex.chaindd.fragment.TagRelatedArticleFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;
import com.talrovex.chaindd.widget.OutlineImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose holder type depends on the row, so each bind casts the generic
 * ViewHolder to the class that onCreateViewHolder made for the same view type code.
 */
public class FindAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Feed rows; each ItemFind carries a type string and a payload whose class depends on that
     * type, for example a List of Article for an article group or a single Auction for an auction
     * card. setList replaces this reference as a whole.
     */
    List<ItemFind> mList = new ArrayList<>();
    Context mContext;
    RequestManager requestManager;
    boolean isAsc = true;
    /**
     * Outer list that hosts this adapter; it is read only in the banner's onPageSelected, which
     * casts its layout manager to LinearLayoutManager, so it must use one.
     */
    private RecyclerView mRecylerView;
    /**
     * When true, onPageSelected clears the banner timer without scheduling the next advance, so
     * the carousel stops after its current page.
     */
    private boolean isOndestroy = false;
    /**
     * View type codes produced by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they must stay distinct because RecyclerView pools recycled holders by
     * these values.
     */
    final int DISCOVERY_TOP_GROUP = 0;
    final int DISCOVERY_AUTHOR_GROUP = 1;
    final int DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP = 2;
    final int DISCOVERY_ARTICLE_GROUP = 3;
    final int DISCOVERY_TAG_GROUP = 4;
    final int DISCOVERY_EVENT_GROUP = 5;
    final int DISCOVERY_NOVEL_GROUP = 6;
    final int TIVITV = 7;
    final int AUCTION = 8;
    final int TAG_SPECIAL = 9;
    final int AD = 10;
    final int HOTLIST = 11;
    final int DISCOVERY_SPECIAL_REPORT_GROUP = 12;


    /**
     * The context is kept for inflating layouts, converting dp and starting fragments; the click
     * handlers cast it to MainActivity or BaseActivity, so it needs to be such an activity for
     * those clicks to work.
     */
    public FindAdapter2(Context context) {

        this.mContext = context;
        requestManager = Glide.with(mContext);
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the shown rows change only
     * after the caller notifies RecyclerView of the new data.
     */
    public void setList(List<ItemFind> list) {

        mList = list;
    }

    /**
     * Returns null for a null or empty list, which getItemViewType turns into the AD code; for a
     * non-empty list the position is passed straight to List.get.
     */
    public ItemFind getItem(int position) {
        return mList == null || mList.size() == 0 ? null : mList.get(position);
    }

    /**
     * Maps the row's type string by exact, case-sensitive match; the AD default covers both a null
     * item and any unlisted string, so a row typed "foo" is inflated as an ad row and its payload
     * is later cast to Ad.
     */
    @Override
    public int getItemViewType(int position) {

        int viewtype = AD;

        ItemFind itemFind = getItem(position);
        if (itemFind != null) {

            String item_type = itemFind.getItem_type();
            if (item_type.equals("discovery_top_group")) {

                viewtype = DISCOVERY_TOP_GROUP;

            } else if (item_type.equals("discovery_author_group")) {

                viewtype = DISCOVERY_AUTHOR_GROUP;

            } else if (item_type.equals("discovery_characteristic_polymerization_group")) {

                viewtype = DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP;

            } else if (item_type.equals("discovery_article_group")) {

                viewtype = DISCOVERY_ARTICLE_GROUP;

            } else if (item_type.equals("discovery_tag_group")) {
                viewtype = DISCOVERY_TAG_GROUP;

            } else if (item_type.equals("discovery_event_group")) {

                viewtype = DISCOVERY_EVENT_GROUP;

            } else if (item_type.equals("tivitv")) {

                viewtype = TIVITV;

            } else if (item_type.equals("discovery_novel_group")) {

                viewtype = DISCOVERY_NOVEL_GROUP;

            } else if (item_type.equals("auction")) {

                viewtype = AUCTION;

            } else if (item_type.equals("tag-special")) {

                viewtype = TAG_SPECIAL;
            } else if (item_type.equals("hotlist")) {
                viewtype = HOTLIST;
            } else if (item_type.equals("discovery_special_report_group")) {
                viewtype = DISCOVERY_SPECIAL_REPORT_GROUP;
            }
        }

        return viewtype;

    }

    /**
     * Row count is the list size as given; no header or footer rows are added.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Several group codes share one layout: the five discovery groups plus TIVITV and HOTLIST all
     * inflate recommend_item_set into the horizontal ViewHolder, and AUCTION and TAG_SPECIAL share
     * the card layout and AuctionViewHolder. The default branch returns null, but every code
     * getItemViewType can return has its own case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case DISCOVERY_TOP_GROUP:

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_top, parent, false);
                holder = new TopViewHolder(view);
                break;
            case DISCOVERY_AUTHOR_GROUP:
            case DISCOVERY_ARTICLE_GROUP:
            case DISCOVERY_TAG_GROUP:
            case DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP:
            case DISCOVERY_SPECIAL_REPORT_GROUP:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                holder = new ViewHolder(view1);
                break;
            case DISCOVERY_EVENT_GROUP:
                View view5 = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set2, parent, false);
                holder = new EventViewHolder(view5);
                break;
            case TIVITV:
            case HOTLIST:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                holder = new ViewHolder(view3);
                break;
            case DISCOVERY_NOVEL_GROUP:
                View view4 = LayoutInflater.from(mContext).inflate(R.layout.find_novel_recommend_item, parent, false);
                holder = new NovelViewHolder(view4);
                break;
            //竞拍
            case AUCTION:
            case TAG_SPECIAL:
                View view6 = LayoutInflater.from(mContext).inflate(R.layout.recommend_focus_post_item, parent, false);
                holder = new AuctionViewHolder(view6);
                break;
            //广告
            case AD:
                View view7 = LayoutInflater.from(mContext).inflate(R.layout.recommend_ad_item, parent, false);
                holder = new AdViewHolder(view7);
                break;
            default:

                break;
        }
        return holder;
    }


    /**
     * Dispatches on the row's view type and fills the holder made for it; because holders are
     * recycled, each branch sets every view state it depends on, such as margins, visibility and
     * click listeners, rather than assuming a fresh layout.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {


        if (position != mList.size() + 1) {

            final ItemFind item = getItem(position);
            // Rows whose payload is null return before touching any view, so a recycled holder
            // keeps whatever it last showed.
            if (item == null || item.getItem() == null) {
                return;
            }

            if (getItemViewType(position) == DISCOVERY_TOP_GROUP) {

                // The banner payload is a raw List handed to FindTopRecommendImageList to build
                // one page view per entry; listImg is rebuilt on every bind, but only the first
                // bind's pages reach the pager, while this list's size still drives the dot and
                // start-page arithmetic below.
                final List objectList = (List) item.getItem();
                final TopViewHolder mTopViewHolder = (TopViewHolder) viewHolder;
                final List<View> listImg = new FindTopRecommendImageList(mContext, objectList).getImageViewList();
                // Indicator dots are created only while the dot container is empty, that is once
                // per holder, one per banner entry; a later bind with a different entry count
                // keeps the dots built the first time.
                if (mTopViewHolder.mLayout.getChildCount() == 0) {
                    for (int i = 0; i < objectList.size(); i++) {

                        ImageView imageView = new ImageView(mContext);

                        imageView.setImageResource(R.drawable.indicator_unselected);
                        mTopViewHolder.mLayout.addView(imageView);

                        // addView into the LinearLayout has already given the image LinearLayout
                        // params, which is why the cast holds; each dot then gets a 3 dp left gap.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 3);
                        imageView.setLayoutParams(layoutParams);
                    }
                }

                // Created on the binding (main) thread, so messages run there; message 0 advances
                // the banner by one page, and the scheduling calls below decide when it is sent.
                final Handler handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:

                                // The index only grows here and is never wrapped, so page counts
                                // and bounds are left to the pager's adapter.
                                int mCurrentItem = mTopViewHolder.mViewPager.getCurrentItem();
                                mCurrentItem++;
                                mTopViewHolder.mViewPager.setCurrentItem(mCurrentItem);
                                break;
                        }

                    }

                };
                // The pager adapter is attached only once per holder; later binds reuse the pages
                // from that first bind.
                if (mTopViewHolder.mViewPager.getAdapter() == null) {

                    ViewpagerAdapterForImageCircle mAdapter = new ViewpagerAdapterForImageCircle(listImg);
                    mTopViewHolder.mViewPager.setAdapter(mAdapter);
                }

                // A current item of 0 marks a holder that has not been started, so it jumps to 50
                // times the page count; with 4 images that is page 200, and 200 % 4 = 0 keeps it
                // on the first image. The first dot is marked by hand because no page listener is
                // attached yet at this point.
                if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {

                    mTopViewHolder.mViewPager.setCurrentItem(50 * listImg.size());
                    ImageView imageView = (ImageView) mTopViewHolder.mLayout.getChildAt(0);
                    imageView.setImageResource(R.drawable.indicator_selected);

                }

                // Drops the previous bind's listener and pending messages before installing new
                // ones, so rebinding the same holder never stacks listeners or timers that would
                // advance the banner several times per period.
                if (mTopViewHolder.mListener != null) {
                    mTopViewHolder.mViewPager.removeOnPageChangeListener(mTopViewHolder.mListener);
                }
                if (mTopViewHolder.mHandler != null) {
                    mTopViewHolder.mHandler.removeCallbacksAndMessages(null);
                }
                mTopViewHolder.mHandler = handler;
                mTopViewHolder.mListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int pos) {

                        // Position 0 means the banner row is the first visible row of the outer
                        // list; only then is the next 5-second advance scheduled, so the carousel
                        // pauses once the user scrolls the feed past it.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecylerView.getLayoutManager();
                        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (firstPosition == 0) {

                            // Clearing before re-arming keeps at most one pending advance, no
                            // matter how the page change was triggered.
                            handler.removeCallbacksAndMessages(null);
                            if (!isOndestroy) {

                                handler.sendEmptyMessageDelayed(0, 5000);
                            }
                        } else {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // Highlights the dot for the selected page and then logs an analytics
                        // event with the 1-based slot; for example with 4 images, page 202 gives
                        // 202 % 4 = 2, so dot index 2 is selected and slot 3 is logged.
                        for (int i = 0; i < mTopViewHolder.mLayout.getChildCount(); i++) {

                            ImageView imageView = (ImageView) mTopViewHolder.mLayout.getChildAt(i);
                            if (i == pos % listImg.size()) {

                                //选中点
                                imageView.setImageResource(R.drawable.indicator_selected);

                            } else {

                                //其他点
                                imageView.setImageResource(R.drawable.indicator_unselected);


                            }

                        }

                        //发现页 - 点击banner
                        ZhugeUtil.getInstance().oneElementObject("\u53d1\u73b0\u9875-\u70b9\u51fbbanner", "banner\u987a\u5e8f", String.valueOf(pos % listImg.size() + 1));

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                        // A user drag cancels the pending auto-advance so the timer does not move
                        // the pager mid-gesture; the next onPageSelected schedules it again.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {

                            handler.removeMessages(0);
                        }
                    }
                };
                mTopViewHolder.mViewPager.addOnPageChangeListener(mTopViewHolder.mListener);

                // Arms the first advance for this bind; every later one is scheduled from
                // onPageSelected.
                handler.sendEmptyMessageDelayed(0, 5000);
            } else if (getItemViewType(position) == DISCOVERY_EVENT_GROUP) {

                ((EventViewHolder) viewHolder).title.setText(item.getGroupTitle());
                // The event holder reuses the adapter it built in its constructor; after new data
                // is set, the adapter is attached again so the inner list rebinds, and the inner
                // list is then frozen so it takes no scroll or layout updates of its own.
                List<Event> list = (List<Event>) item.getItem();
                if (null != list) {
                    ((EventViewHolder) viewHolder).adapter.setList(list);
                    ((EventViewHolder) viewHolder).recyclerView.setAdapter(((EventViewHolder) viewHolder).adapter);
                }

                ((EventViewHolder) viewHolder).recyclerView.setLayoutFrozen(true);
                ((EventViewHolder) viewHolder).seeMore.setVisibility(View.VISIBLE);
                ((EventViewHolder) viewHolder).seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The see-more target is the row's own outside link opened in a web
                        // fragment, with a fixed analytics source label.
                        WebViewFragment webfragment = WebViewFragment.newInstance(item.getOutsideLink());
                        webfragment.setSourceZhuge("发现－查看全部活动");

                        ((MainActivity) mContext).startFragment(webfragment, "WebViewFragment");

                    }
                });
            } else if (getItemViewType(position) == DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP) {

                //特色聚合
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.title.setText(item.getGroupTitle());

                // Only the final feed row gets a 25 dp bottom margin and every other row is reset
                // to 0, because a recycled holder may have been the last row before; the params
                // are written only when the value differs, which spares a relayout on most binds.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }

                List<Tag> list = (List<Tag>) item.getItem();
                if (list != null) {

                    // A new FindSpecialRecommendAdapter is built on every bind, so the inner strip
                    // is rebuilt from the current Tag list each time.
                    FindSpecialRecommendAdapter adapter = new FindSpecialRecommendAdapter(mContext);
                    adapter.setList(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }
            } else if (getItemViewType(position) == DISCOVERY_SPECIAL_REPORT_GROUP) {

                //专题报道
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;

                // Same last-row margin rule as the other strip rows: 25 dp under the final row, 0
                // elsewhere.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }
                viewHolder1.title.setText(item.getGroupTitle());
                viewHolder1.seeMore.setVisibility(View.VISIBLE);
                viewHolder1.seeMore.setText(mContext.getResources().getString(R.string.more));
                viewHolder1.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other branches, this one casts the context to BaseActivity
                        // and uses the fragment's class name as the tag.
                        SpecialReportAllFragment fragment = new SpecialReportAllFragment();
                        ((BaseActivity)mContext).startFragment(fragment,SpecialReportAllFragment.class.getName());
                    }
                });

                List<TagSpecial> list = (List<TagSpecial>) item.getItem();
                if (list != null) {

                    // This inner adapter takes its TagSpecial list through its constructor instead
                    // of a setList call.
                    FindSpecialReportRecommendAdapter adapter = new FindSpecialReportRecommendAdapter(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }
            } else if (getItemViewType(position) == DISCOVERY_ARTICLE_GROUP) {

                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.title.setText(item.getGroupTitle());
                // Same last-row margin rule; without the reset, a holder reused higher in the list
                // would keep the 25 dp gap.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }

                List<Article> list = (List<Article>) item.getItem();
                if (list != null) {

                    FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext);
                    adapter.setList(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }
            } else if (getItemViewType(position) == DISCOVERY_AUTHOR_GROUP) {

                ViewHolder viewHolder1 = (ViewHolder) viewHolder;

                // The author branch adjusts the margin in place and then writes the params back on
                // every bind, even when the value did not change.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                if (position == mList.size() - 1) {
                    if (layoutParams1.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams1.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);

                    }
                } else {

                    if (layoutParams1.bottomMargin != 0) {

                        layoutParams1.bottomMargin = 0;

                    }
                }

                viewHolder1.recyclerView.setLayoutParams(layoutParams1);

                viewHolder1.title.setText(item.getGroupTitle());
                List<User> list = (List<User>) item.getItem();
                if (list != null) {

                    FindAuthorRecommendAdapter adapter = new FindAuthorRecommendAdapter(mContext);
                    adapter.setList(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }

            } else if (getItemViewType(position) == TIVITV) {

                ViewHolder viewHolder1 = (ViewHolder) viewHolder;

                // Same last-row margin rule as the other horizontal strips.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }

                viewHolder1.seeMore.setVisibility(View.VISIBLE);
                viewHolder1.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The see-more target and the title use the same fixed tag string rather
                        // than a value from the row.
                        TagRelatedArticleFragment fragment = new TagRelatedArticleFragment("TiVi TV");
                        ((MainActivity) mContext).startFragment(fragment, "TagRelatedArticleFragment");
                    }
                });
                viewHolder1.title.setText("TiVi TV");
                List<Article> list = (List<Article>) item.getItem();
                if (list != null) {

                    FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext);
                    adapter.setList(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }

            } else if (getItemViewType(position) == HOTLIST) {

                // Hot-list rows show Article payloads in the article strip adapter and take their
                // title from a string resource instead of the row.
                List<Article> articles = (List<Article>) item.getItem();
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;

                // Same last-row margin rule as the other horizontal strips.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }

                if (articles != null) {

                    FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext);
                    adapter.setList(articles);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }
                viewHolder1.title.setText(mContext.getString(R.string.hot_list));
                viewHolder1.seeMore.setVisibility(View.VISIBLE);
                viewHolder1.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 604800 seconds is 7 × 24 × 60 × 60, a seven-day window for the hot
                        // articles screen.
                        HotArticleFragment fragment = new HotArticleFragment();
                        //7天（秒）
                        fragment.setDuration(604800L);
                        ((MainActivity) mContext).startFragment(fragment, "HotArticleFragment");
                    }
                });

            } else if (getItemViewType(position) == DISCOVERY_TAG_GROUP) {

                ViewHolder viewHolder1 = (ViewHolder) viewHolder;

                // Same last-row margin rule as the other horizontal strips.
                if (position == mList.size() - 1) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {

                        layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder1.recyclerView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {

                        layoutParams.bottomMargin = 0;
                        viewHolder1.recyclerView.setLayoutParams(layoutParams);
                    }
                }

                viewHolder1.title.setText(item.getGroupTitle());
                List<Tag> list = (List<Tag>) item.getItem();
                if (list != null) {

                    FindTagRecommendAdapter adapter = new FindTagRecommendAdapter(mContext);
                    adapter.setList(list);
                    viewHolder1.recyclerView.setAdapter(adapter);
                }

            } else if (getItemViewType(position) == DISCOVERY_NOVEL_GROUP) {

                // The whole novel bind is skipped when the title view's tag equals this marker
                // string; otherwise the title, image and click target are set.
                if (!"DISCOVERY_NOVEL_GROUP".equals(((NovelViewHolder) viewHolder).title.getTag())) {

                    ((NovelViewHolder) viewHolder).title.setText(item.getGroupTitle());

                    final List<Ad> list = (List<Ad>) item.getItem();
                    if (list != null) {

                        // Only the first Ad of the list is shown; its image URL fills the view and
                        // its link opens in a web fragment on click.
                        final Ad novel = list.get(0);
                        GlideUtil.loadPic(mContext, novel.getAdImageUrl(), ((NovelViewHolder) viewHolder).imageView);

                        ((NovelViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //进入webfragment
                                WebViewFragment webfragment = WebViewFragment.newInstance(novel.getLink());
                                webfragment.setSourceZhuge("发现－查看小说");
                                ((MainActivity) mContext).startFragment(webfragment, "webfragment");
                            }
                        });
                    }
                }

            } else if (getItemViewType(position) == AD) {

                //广告
                final Ad ad = (Ad) item.getItem();
                // For ad rows the payload is a single Ad, not a list; this is also the branch
                // reached by any row whose type string is unrecognised.
                GlideUtil.loadPic(mContext, ad.getAdImageUrl(), ((AdViewHolder) viewHolder).imageView);
                ((AdViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //进入webfragment
                        WebViewFragment webfragment = WebViewFragment.newInstance(ad.getLink());
                        ((MainActivity) mContext).startFragment(webfragment, "webfragment");
                    }
                });

            } else if (getItemViewType(position) == AUCTION) {

                //竞拍
                final Auction auction = (Auction) item.getItem();
                final AuctionViewHolder auctionViewHolder = (AuctionViewHolder) viewHolder;

                auctionViewHolder.title.setText(auction.getTitle());
                // Glide loads the background as a Bitmap into a target whose setResource puts the
                // bitmap straight onto the rounded banner view.
                Glide.with(mContext)
                        .load(auction.getAuctionSpecialBackgroundImageUrl())
                        .asBitmap()
                        .into(new BitmapImageViewTarget(auctionViewHolder.banner) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                auctionViewHolder.banner.setImageBitmap(resource);
                            }
                        });
                // The white auction badge is set on every bind because the same holder class is
                // also used for tag-special cards with a different badge.
                auctionViewHolder.tag.setImageResource(R.drawable.is_auction_white);
                auctionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((MainActivity) mContext).startFragment(fragment, "AuctionFragment2");
                    }
                });

            } else if (getItemViewType(position) == TAG_SPECIAL) {

                //标签专题
                final TagSpecial tagSpecial = (TagSpecial) item.getItem();
                // Tag-special cards reuse the auction layout and holder; since holders are pooled
                // per view type, the title margin changed below stays on TAG_SPECIAL holders and
                // does not reach auction cards.
                final AuctionViewHolder holder = (AuctionViewHolder) viewHolder;
                holder.title.setText(tagSpecial.getTitle());
                Glide.with(mContext)
                        .load(tagSpecial.getTagSpecialBackgroundImage())
                        .asBitmap()
                        .into(new BitmapImageViewTarget(holder.banner) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                holder.banner.setImageBitmap(resource);
                            }
                        });

                holder.tag.setImageResource(R.drawable.is_special_tag_white);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
                // The 15 dp top margin is applied on every bind rather than checked first.
                layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
                holder.title.setLayoutParams(layoutParams);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SpecialTagFragment fragment = SpecialTagFragment.newInstance(tagSpecial.getTag());
                        ((MainActivity) mContext).startFragment(fragment, "SpecialTagFragment");
                    }
                });
            }
        }
    }

    /**
     * Must be called before the banner's page can change, because onPageSelected reads this list's
     * layout manager.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecylerView = recyclerView;
    }

    /**
     * Setting true stops the banner from scheduling further advances in onPageSelected.
     */
    public void setIsOndestroy(boolean isOndestroy) {
        this.isOndestroy = isOndestroy;
    }

    /**
     * Banner holder; it keeps the Handler and page listener from its latest bind so the next bind
     * can remove them before installing new ones.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;


        @BindView(R.id.id_linear)
        LinearLayout mLayout;

        Handler mHandler;
        ViewPager.OnPageChangeListener mListener;

        TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            int width = ScreenSizeUtil.getScreenWidth(itemView.getContext());
            // Height is 33/75 of the screen width using integer division; a 1080 px wide screen
            // gives 1080 × 33 / 75 = 475 px.
            int height = width * 33 / 75;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            itemView.setLayoutParams(layoutParams);

            // Keeps two pages on each side of the current one alive so nearby banner pages are not
            // rebuilt as the carousel advances.
            mViewPager.setOffscreenPageLimit(2);

        }
    }

    /**
     * Non-static because it uses the adapter's context; it builds a vertical list with dividers
     * and one FindEventRecommendAdapter that later binds reuse.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;
        TextView seeMore;
        FindEventRecommendAdapter adapter;

        EventViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            seeMore = (TextView) itemView.findViewById(R.id.see_more);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper
                    .VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

            adapter = new FindEventRecommendAdapter(mContext);
            adapter.setSourceZhuge("发现－查看活动详情");
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Shared holder for all horizontal strip rows; it only sets a horizontal layout manager, and
     * each bind attaches the adapter for its row type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;
        TextView seeMore;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            seeMore = (TextView) itemView.findViewById(R.id.see_more);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper
                    .HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Novel row holder: a title and one outlined image.
     */
    static class NovelViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        OutlineImageView imageView;

        NovelViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            imageView = (OutlineImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Ad row holder: one image taken from the banner id.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        AdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Card holder shared by auction and tag-special rows; the banner area is sized from the screen
     * width when the holder is made.
     */
    class AuctionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        RoundedImageView banner;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.tag)
        ImageView tag;

        @BindView(R.id.banner_layout)
        RelativeLayout bannerLayout;


        AuctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int width = ScreenSizeUtil.getScreenWidth(itemView.getContext());
            // Integer division again; on a 1080 px wide screen the banner is 1080 × 10 / 23 = 469
            // px tall.
            int height = width * 10 / 23;

            // Width is the full screen width in pixels, set as fixed LinearLayout params on the
            // banner container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            bannerLayout.setLayoutParams(layoutParams);
        }
    }
}
