/*
 * Renders a mixed recommendation feed in a RecyclerView. Each list entry is cast to Item, and
 * Item.getItemViewType maps it to one of the type codes below. That code picks both the layout and
 * holder in onCreateViewHolder and the branch that fills it in onBindViewHolder. One extra slot
 * after the last entry shows a loading footer whose finished state comes from the RecyclerViewUtil
 * passed to setRecyclerViewUtil, so that call must come before the footer binds. Row groups get a
 * new horizontal child adapter on every bind, while the top carousel keeps a Handler per holder
 * that turns its ViewPager every five seconds. Clicks open fragments through the Context cast to
 * MainActivity or BaseActivity, post an EventBus event, or first fetch a URL through MineService.
 */
package com.talrovex.chaindd.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.ViewpagerAdapterForImageCircle;
import com.talrovex.chaindd.adapter.find.FindArticleRecommendAdapter;
import com.talrovex.chaindd.adapter.find.FindAuthorRecommendAdapter;
import com.talrovex.chaindd.adapter.find.FindSpecialRecommendAdapter;
import com.talrovex.chaindd.adapter.find.FindTagRecommendAdapter;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.DailyNews;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.Item;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.DairynewsEvent;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.AuctionFragment2;
import com.talrovex.chaindd.fragment.HotArticleFragment;
import com.talrovex.chaindd.fragment.SpecialFragment;
import com.talrovex.chaindd.fragment.SpecialTagFragment;
import com.talrovex.chaindd.fragment.TagRelatedArticleFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.fragment.mine.TagFragment;
import com.talrovex.chaindd.fragment.pro.ProWebviewFragmentWithTitle;
import com.talrovex.chaindd.listener.OnTipsBannerPageListener;
import com.talrovex.chaindd.listener.OnTopTipsClickListener;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.banner.TipsBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstRecommendAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; since the entry codes come from Item.getItemViewType, a value changed here
     * has to change there too or rows fall through to the zero-height default.
     */
    final int HOMEPAGE_TOP_GROUP = 0;//首页顶部轮播
    final int HOMEPAGE_ARTICLE_GROUP = 1;//首页侧滑列表
    final int HOMEPAGE_CHARACTERISTIC_RECTANGLE_GROUP = 2;//首页侧滑列表--特色项目
    final int HOMEPAGE_AUTHOR_GROUP = 3;//首页侧滑列表--创作家
    final int HOMEPAGE_TAG_GROUP = 4;//首页侧滑列表--标签
    final int TIVITV = 5;
    final int SPECIAL_COLUMN_POSTS = 6;//专栏
    final int HOTLIST = 7;//热文榜
    final int POST = 8;//普通文章
    final int FOCUS_POST = 9;//焦点图
    final int TAG_SPECIAL = 10;//专题
    final int AUCTION = 11;//拍卖
    final int AD = 12;//广告
    final int DUIBA_GOODS = 13;//兑吧商品
    final int EVENT = 14;//活动
    final int WORD = 15;//快讯
    final int NATIVE_AD = 16;//原生广告
    /**
     * The adapter itself assigns this code to the footer slot at index list.size(), whose holder
     * shows either a loading or an all-loaded state.
     */
    final int TYPE_PROGRESSBAR = 17;
    final int DAIRY_NEWS = 18;
    /**
     * Source of isLoadAll for the footer; it is read on every footer bind with no null check, so
     * it has to be set before the list shows any entries.
     */
    RecyclerViewUtil recyclerViewUtil;

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads the caller's list
     * object directly and the caller's later changes are what getItemCount and the binds see.
     */
    List<Object> list = new ArrayList<>();

    /**
     * Set through setIsOndestroy; when true, page changes in the top carousel stop scheduling the
     * next automatic advance.
     */
    private boolean isOndestroy = false;


    boolean isAsc = true;
    boolean clickTriger = false;
    private int mViewFlipperPosition = 0;

    /**
     * Screen-derived sizes are computed once here, so a later change in screen width is not
     * reflected until a new adapter is built.
     */
    public FirstRecommendAdapter2(Context context, List<Object> list) {
        mContext = context;
        this.list = list;
        mPostItemImageWidth = ScreenSizeUtil.getThumbImageWidth(mContext);
        mPostItemImageHeight = ScreenSizeUtil.getThumbImageHeight(mContext);
        width = ScreenSizeUtil.getScreenWidth(mContext);
        // Height keeps a 330:750 ratio to screen width using integer math: a 1080-pixel-wide
        // screen gives 1080 * 330 / 750 = 475 (475.2 truncated). Multiplying before dividing keeps
        // the precision that width / 750 * 330 would lose.
        height = width * 330 / 750;
    }

    /**
     * Must be called before the first footer bind, since onBindViewHolder dereferences this field
     * whenever the footer slot is shown.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    private int mPostItemImageWidth;
    private int mPostItemImageHeight;
    Context mContext;
    /**
     * Screen width and the 330:750 height from the constructor; they size the carousel row and are
     * also the target size of the native ad image request.
     */
    private int width;
    private int height;

    /**
     * Position list.size() is the footer; any other position must hold an Item, because the cast
     * throws ClassCastException for any other object and onBindViewHolder calls this before
     * touching the entry.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = TYPE_PROGRESSBAR;
        if (position == list.size()) {
            itemType = TYPE_PROGRESSBAR;
        } else {

            Item item = (Item) list.get(position);
            itemType = Item.getItemViewType(item);
        }
        return itemType;
    }

    /**
     * The footer slot is added only when there is at least one entry: 10 entries give a count of
     * 11 with the footer at index 10, while an empty list gives 0, so no spinner shows before the
     * first page arrives.
     */
    @Override
    public int getItemCount() {
        if (list.size() > 0) {
            return list.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        // Several codes share one layout and holder class, but RecyclerView pools holders per view
        // type, so a holder made for one code is only ever rebound to that same code.
        switch (viewType) {
            // The article, column, hot list, tag, feature and author groups all use the same
            // horizontal strip holder; only the child adapter, title and see-more handling set in
            // onBindViewHolder differ.
            case TIVITV:
            case SPECIAL_COLUMN_POSTS:
            case HOTLIST:
            case HOMEPAGE_ARTICLE_GROUP://文章
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                viewHolder = new ViewHolder(mContext, itemView);
                break;

            case HOMEPAGE_TAG_GROUP://标签
            case HOMEPAGE_CHARACTERISTIC_RECTANGLE_GROUP://特色项目
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                viewHolder = new ViewHolder(mContext, itemView);
                break;
            case HOMEPAGE_AUTHOR_GROUP://创作家
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                viewHolder = new ViewHolder(mContext, itemView);
                break;
            case HOMEPAGE_TOP_GROUP://顶部items
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_find_top, parent, false);
                // The carousel row is pinned to screen width and the 330:750 height computed in
                // the constructor, overriding whatever size the layout file declares.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                viewHolder = new TopViewHolder(mContext, itemView);
                break;
            // Native ads reuse the article row layout and holder, so the NATIVE_AD branch sets
            // only some of its views.
            case POST:
            case NATIVE_AD:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
                viewHolder = new PostViewHolder(itemView);
                break;
            // All six full-width banner kinds share one layout; FocusPostViewHolder sizes its
            // banner area when it is created, not at bind time.
            case FOCUS_POST:
            case TAG_SPECIAL:
            case AUCTION:
            case AD:
            case DUIBA_GOODS:
            case EVENT:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_focus_post_item, parent, false);
                viewHolder = new FocusPostViewHolder(itemView);
                break;
            // News flash rows get their own layout with content, time and see-more views.
            case WORD:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_word_item, parent, false);
                viewHolder = new WordViewHolder(itemView);
                break;

            // Footer slot; whether it shows loading or all-loaded is decided at bind time from
            // recyclerViewUtil.
            case TYPE_PROGRESSBAR:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
                viewHolder = new ProgressBarViewHolder(itemView);
                break;
            // Daily news row with a rotating title strip and an icon chosen by news type.
            case DAIRY_NEWS:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_dairy_news_homepage, parent, false);
                viewHolder = new DairyNewsViewHolder(itemView);
                break;
            default:
                // 未知类型用高度为 0 的条目占位
                itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
                itemView.setLayoutParams(layoutParams);
                viewHolder = new PostViewHolder(itemView);
        }

        return viewHolder;
    }

    /**
     * Dispatches on getItemViewType, called again in each else-if; the footer is handled first
     * because list.get(list.size()) would throw. Other rows proceed only when the entry is an Item
     * with a non-null payload, and each branch casts getItem() to the class it expects, so a
     * payload of the wrong class for its code throws ClassCastException. An Item with a null
     * payload leaves the holder showing whatever its last bind put there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PROGRESSBAR) {
            // Both states are set explicitly because the footer holder is recycled and would
            // otherwise keep the state from its previous bind.
            if (recyclerViewUtil.isLoadAll())
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            else {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            }
        } else {
            // A non-Item entry would already have thrown in the getItemViewType call above, so the
            // instanceof check below passes for every entry that gets here.
            Object object = list.get(position);


            if (object instanceof Item) {
                final Item item = (Item) list.get(position);
                if (item.getItem() != null) {
                    if (getItemViewType(position) == POST) {
                        final Article article = (Article) item.getItem();

                        PostViewHolder holder1 = ((PostViewHolder) holder);
                        // Promoted articles (is_popularize == 1) hide the time and show the ad
                        // marker; others show the formatted timestamp and hide the marker. Each of
                        // these views is set on both paths because the holder may last have shown
                        // a different article.
                        if (article.getIs_popularize() == 1) {
                            holder1.time.setVisibility(View.GONE);
                            holder1.mVTag.setVisibility(View.GONE);
                            holder1.isAd.setVisibility(View.VISIBLE);
                        } else {
                            holder1.time.setVisibility(View.VISIBLE);
                            holder1.mVTag.setVisibility(View.GONE);
                            holder1.time.setText(article.getFormedTimestamp());
                            holder1.isAd.setVisibility(View.GONE);
                        }
                        holder1.title.setText(article.getTitle());
                        // This block runs after the promotion check, so a non-empty first tag
                        // makes mVTag visible even on a promoted article. Only the first entry of
                        // v_tags is shown, prefixed with "#"; a null or empty list, or a blank
                        // first tag, hides it.
                        if (article.getV_tags() != null && article.getV_tags().size() > 0) {
                            final Tag tag = article.getV_tags().get(0);
                            if (!TextUtils.isEmpty(tag.getTag())) {
                                holder1.mVTag.setText("#" + tag.getTag());
                                holder1.mVTag.setVisibility(View.VISIBLE);
                                // The listener captures this bind's tag; a later bind either
                                // replaces it or hides the view, so a recycled row cannot open an
                                // old tag.
                                holder1.mVTag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TagFragment mTagFragment = new TagFragment();
                                        mTagFragment.setTagName(tag.getTag());
                                        ((MainActivity) mContext).startFragment(mTagFragment, TagFragment.class.getName());

                                    }
                                });

                            } else {
                                holder1.mVTag.setVisibility(View.GONE);
                            }
                        } else {
                            holder1.mVTag.setVisibility(View.GONE);

                        }

                        //加载图片
                        Glide.with(mContext)
                                .load(article.getThumbImageUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(holder1.image) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        holder1.image.setImageBitmap(resource);
                                    }

                                });
                        holder1.title.setTag(article.getThumbImageUrl());

                        // Setting a new listener on each bind replaces the previous article's, so
                        // a click always opens the article bound last.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                                ((MainActivity) mContext).startFragment(articleContentFragment, "ArticleContentFragment");
                                // Logs a named event carrying the article title through ZhugeUtil,
                                // after the fragment has been started.
                                ZhugeUtil.getInstance().oneElementObject("首页-点击文章", "文章标题", article.getTitle());
                            }
                        });
                    } else if (getItemViewType(position) == HOMEPAGE_TOP_GROUP) {//顶部popular

                        // For the carousel the payload is the list of banner entries;
                        // FirstTopRecommendImageList builds one view per page on every bind, but
                        // those views go into the pager only when a new adapter is needed below,
                        // while their count is always used for the page arithmetic.
                        List<Object> mPopularList = (List<Object>) item.getItem();
                        final TopViewHolder mTopViewHolder = (TopViewHolder) holder;
                        List<View> listImg = new FirstTopRecommendImageList(mPopularList, mContext).getImageViewList();

                        //加载小圆点
                        boolean isNewList = mTopViewHolder.mBoundList != mPopularList;
                        // mBoundList remembers which list this holder last showed; the identity
                        // comparison above treats a different list object as new even when its
                        // contents are equal, which clears the dots here and replaces the pager
                        // adapter below.
                        mTopViewHolder.mBoundList = mPopularList;
                        if (isNewList) {
                            mTopViewHolder.mLayout.removeAllViews();
                        }
                        // Dots are built only when the strip is empty, so rebinding the same list
                        // keeps the existing dots and their selected state. Each dot's 3 dp left
                        // margin is set after addView because the LinearLayout gives the child its
                        // LayoutParams only on adding it; before that getLayoutParams returns
                        // null.
                        if (mTopViewHolder.mLayout.getChildCount() == 0) {
                            for (int i = 0; i < mPopularList.size(); i++) {
                                ImageView imageView = new ImageView(mContext);
                                imageView.setImageResource(R.drawable.indicator_unselected);
                                mTopViewHolder.mLayout.addView(imageView);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 3);
                                imageView.setLayoutParams(layoutParams);
                            }
                        }

                        // A fresh Handler per bind, tied to the thread running the bind; message
                        // code 0 moves the pager one page forward, and the page-change listener
                        // below requeues it, which forms the five-second loop.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 0:
                                        int currentItem = mTopViewHolder.mViewPager.getCurrentItem();
                                        currentItem++;
                                        mTopViewHolder.mViewPager.setCurrentItem(currentItem);
                                        break;
                                }
                            }
                        };
                        // Drop the listener and pending advance left by an earlier bind of this holder.
                        if (mTopViewHolder.mHandler != null) {
                            // Without this, the earlier handler's queued step would still fire on
                            // this pager next to the new handler's, so the carousel would advance
                            // twice within one period.
                            mTopViewHolder.mHandler.removeCallbacksAndMessages(null);
                        }
                        mTopViewHolder.mHandler = handler;
                        // Removing every listener leaves only the one added below, whose closure
                        // uses this bind's handler and image count.
                        mTopViewHolder.mViewPager.clearOnPageChangeListeners();
                        //加载viewpager
                        if (mTopViewHolder.mViewPager.getAdapter() == null || isNewList) {
                            // A new ViewpagerAdapterForImageCircle is set only on the holder's
                            // first bind or when the list changed; rebinding the same list keeps
                            // the adapter and the current page.
                            ViewpagerAdapterForImageCircle mAdapter = new ViewpagerAdapterForImageCircle(listImg);
                            mTopViewHolder.mViewPager.setAdapter(mAdapter);
                        }

                        // A pager still on page 0 is moved to image count times 50, e.g. page 200
                        // for 4 images, where 200 % 4 = 0 matches the first dot. That dot is lit
                        // directly because the listener is added only afterwards, so this jump
                        // fires no onPageSelected. On later binds of the same list the page is no
                        // longer 0 and is kept.
                        if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {
                            mTopViewHolder.mViewPager.setCurrentItem(listImg.size() * 50);
                            ImageView imageView = (ImageView) mTopViewHolder.mLayout.getChildAt(0);
                            imageView.setImageResource(R.drawable.indicator_selected);
                        }

                        mTopViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int pos) {
                                // Any page change, automatic or by swipe, cancels the pending step
                                // and queues a new one 5000 ms out, so each page stays at least
                                // five seconds; once isOndestroy is true nothing is queued and the
                                // loop ends.
                                handler.removeCallbacksAndMessages(null);
                                if (!isOndestroy) {
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }
                                for (int i = 0; i < mTopViewHolder.mLayout.getChildCount(); i++) {
                                    ImageView imageView = (ImageView) mTopViewHolder.mLayout.getChildAt(i);
                                    // The pager page maps to a dot by pos modulo the image count:
                                    // page 203 with 4 images selects index 3. The selected dot is
                                    // set and every other dot is reset on each change.
                                    if (i == pos % (listImg.size())) {
                                        imageView.setImageResource(R.drawable.indicator_selected);
                                    } else {
                                        imageView.setImageResource(R.drawable.indicator_unselected);
                                    }
                                }
                                // Logs the one-based banner index on every selection, automatic
                                // ones included, so page 200 with 4 images is reported as 1.
                                ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(pos % (listImg.size()) + 1));

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // Starting a drag removes the queued step so the pager does not
                                // jump during a swipe; the next onPageSelected queues a fresh one.
                                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                    handler.removeMessages(0);
                                }
                            }
                        });
                        // Starts the loop for this bind; this first message is queued without
                        // checking isOndestroy.
                        handler.sendEmptyMessageDelayed(0, 5000);
                    } else if (getItemViewType(position) == HOMEPAGE_AUTHOR_GROUP) {

                        // Author group: a new FindAuthorRecommendAdapter over the raw payload list
                        // is attached on every bind, while the horizontal layout manager made in
                        // the holder's constructor is kept.
                        FindAuthorRecommendAdapter findAuthorRecommendAdapter = new FindAuthorRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findAuthorRecommendAdapter);
                        ((ViewHolder) holder).title.setText(item.getGroupTitle());
                    }
                    //专栏
                    else if (getItemViewType(position) == SPECIAL_COLUMN_POSTS) {

                        // Column group: titled with the column name, and "see more" opens
                        // SpecialFragment for the column guid and name captured from this Item.
                        FindArticleRecommendAdapter findArticleRecommendAdapter = new FindArticleRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findArticleRecommendAdapter);
                        ((ViewHolder) holder).title.setText(item.getSpecial_column_title());
                        ((ViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).seeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The source label handed to the fragment is the column title
                                // followed by a fixed suffix.
                                SpecialFragment specialFragment = SpecialFragment.newInstance(item.getSpecial_column_guid(), item.getSpecial_column_title());
                                specialFragment.setSourceZhuge(item.getSpecial_column_title() + "列表页");
                                ((MainActivity) mContext).startFragment(specialFragment, "SpecialFragment");

                            }
                        });

                    } else if (getItemViewType(position) == HOMEPAGE_ARTICLE_GROUP) {
                        // Article group: the same child adapter as the column row, titled from
                        // getGroupTitle, with no see-more handling in this branch.
                        FindArticleRecommendAdapter findArticleRecommendAdapter = new FindArticleRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findArticleRecommendAdapter);
                        ((ViewHolder) holder).title.setText(item.getGroupTitle());

                    } else if (getItemViewType(position) == HOMEPAGE_TAG_GROUP) {
                        // Tag group: a FindTagRecommendAdapter over the payload, titled from
                        // getGroupTitle.
                        FindTagRecommendAdapter findTagRecommendAdapter = new FindTagRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findTagRecommendAdapter);
                        ((ViewHolder) holder).title.setText(item.getGroupTitle());
                    } else if (getItemViewType(position) == HOMEPAGE_CHARACTERISTIC_RECTANGLE_GROUP) {

                        // Feature group: a FindSpecialRecommendAdapter over the payload, titled
                        // from getGroupTitle.
                        FindSpecialRecommendAdapter findSpecialRecommendAdapter = new FindSpecialRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findSpecialRecommendAdapter);
                        ((ViewHolder) holder).title.setText(item.getGroupTitle());
                    } else if (getItemViewType(position) == TIVITV) {
                        // Article strip with a fixed title; its see-more opens
                        // TagRelatedArticleFragment for a fixed tag name passed to that fragment's
                        // constructor.
                        FindArticleRecommendAdapter findArticleRecommendAdapter = new FindArticleRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findArticleRecommendAdapter);
                        ((ViewHolder) holder).title.setText("TIVITV");
                        ((ViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).seeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagRelatedArticleFragment tagRelatedArticleFragment = new TagRelatedArticleFragment("TiVi TV");
                                ((MainActivity) mContext).startFragment(tagRelatedArticleFragment, "TagRelatedArticleFragment");
                            }
                        });
                    } else if (getItemViewType(position) == HOTLIST) {
                        // Hot list strip, titled from the hot_list string resource; its see-more
                        // opens HotArticleFragment.
                        FindArticleRecommendAdapter findArticleRecommendAdapter = new FindArticleRecommendAdapter(mContext, (List) item.getItem());
                        ((ViewHolder) holder).recyclerView.setAdapter(findArticleRecommendAdapter);
                        ((ViewHolder) holder).title.setText(mContext.getString(R.string.hot_list));
                        ((ViewHolder) holder).seeMore.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).seeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HotArticleFragment hotArticleFragment = new HotArticleFragment();
                                ((MainActivity) mContext).startFragment(hotArticleFragment, "HotArticleFragment");
                            }
                        });
                    } else if (getItemViewType(position) == DUIBA_GOODS) {
                        // Goods entries carry an Ad payload; the title and tag icon appear
                        // together only when HaveTitle is true, and both are hidden otherwise.
                        final Ad duiba = (Ad) item.getItem();
                        FocusPostViewHolder dHolder = (FocusPostViewHolder) holder;
                        if (duiba.HaveTitle()) {
                            dHolder.title.setVisibility(View.VISIBLE);
                            dHolder.title.setText(duiba.getTitle());
                            dHolder.tag.setVisibility(View.VISIBLE);
                            // A 12 dp top margin goes on the title when the row is first in the
                            // list or follows a non-TAG_SPECIAL row; after a TAG_SPECIAL row the
                            // holder's margin is left as it was. Position 0 is checked first so
                            // position - 1 is never -1.
                            if (position == 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dHolder.title.getLayoutParams();
                                layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                                dHolder.title.setLayoutParams(layoutParams);
                            } else if (getItemViewType(position - 1) != TAG_SPECIAL) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dHolder.title.getLayoutParams();
                                layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                                dHolder.title.setLayoutParams(layoutParams);
                            }
                        } else {
                            dHolder.title.setVisibility(View.GONE);
                            dHolder.tag.setVisibility(View.GONE);
                        }
                        // Glide loads the ad image as a Bitmap into a target that sets it on the
                        // banner view itself.
                        Glide.with(mContext)
                                .load(duiba.getAdImageUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(dHolder.banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        dHolder.banner.setImageBitmap(resource);
                                    }
                                });

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap makes a new getDuiba request with the ad link; the page
                                // opens only when onNext arrives, and what happens on an error is
                                // left to BaseSubscriber.
                                Api.createRX(MineService.class)
                                        .getDuiba(duiba.getLink())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> stringResult) {
                                                // The result data is cast to Gson's LinkedTreeMap,
                                                // the map type Gson produces for an untyped JSON
                                                // object; the page URL is read from its "url" key
                                                // and opened in WebViewFragment.
                                                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) stringResult.getResultData();
                                                String url = (String) linkedTreeMap.get("url");
                                                WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
                                                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                                            }
                                        });

                            }

                        });
                    } else if (getItemViewType(position) == AD) {

                        // Plain ad banner: the same title and tag rule as the goods row but
                        // without the top-margin adjustment; a click opens the ad link directly in
                        // WebViewFragment.
                        final Ad ad = (Ad) item.getItem();
                        FocusPostViewHolder aHolder = (FocusPostViewHolder) holder;
                        if (ad.HaveTitle()) {
                            aHolder.title.setVisibility(View.VISIBLE);
                            aHolder.title.setText(ad.getTitle());
                            aHolder.tag.setVisibility(View.VISIBLE);
                        } else {
                            aHolder.title.setVisibility(View.GONE);
                            aHolder.tag.setVisibility(View.GONE);
                        }
                        Glide.with(mContext)
                                .load(ad.getAdImageUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(aHolder.banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        aHolder.banner.setImageBitmap(resource);
                                    }

                                });

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            }

                        });
                    } else if (getItemViewType(position) == DAIRY_NEWS) {
                        // The title strip and the icon both read from dailyNews.getItems(); the
                        // first item's news type picks the starting icon, so the list is expected
                        // to hold at least one item.
                        final DailyNews dailyNews = (DailyNews) item.getItem();

                        final DairyNewsViewHolder dairyNewsViewHolder = (DairyNewsViewHolder) holder;
                        String newsType = dailyNews.getItems().get(0).getNews_type();
                        setImage(newsType, dairyNewsViewHolder);
                        // Titles are gathered in item order, so an index in the strip is also an
                        // index into getItems(), which the click and page listeners below rely on.
                        ArrayList<String> mList = new ArrayList<>();
                        for (DailyNews.ItemsBean itemsBean : dailyNews.getItems()) {
                            mList.add(itemsBean.getTitle());
                        }
                        dairyNewsViewHolder.mTitle.setDelayTime(3000)//设置轮播时间
                                .setScrollTime(100)//设置滚动时间
                                .setAutoPlay(true)//是否轮播
                                .setScroll(false);//是否开启自动滚动功能
                        dairyNewsViewHolder.mTitle.setTipsList(mList);
                        dairyNewsViewHolder.mTitle.start();
                        dairyNewsViewHolder.mTitle.setOnTopTipsClickListener(new OnTopTipsClickListener() {
                            @Override
                            public void OnTopTipsClick(int position) {
                                // The strip index selects the item, and onSelectJump decides where
                                // it leads from that item's news type and related type.
                                onSelectJump(dailyNews.getItems().get(position).getNews_type(), dailyNews.getItems().get(position).getRelated_type(), dailyNews.getItems().get(position));
                            }
                        });

                        dairyNewsViewHolder.mTitle.setOnPageChangeListener(new OnTipsBannerPageListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the icon in step with the title now shown; a news type
                                // outside the four handled by setImage leaves the previous icon.
                                setImage(dailyNews.getItems().get(position).getNews_type(), dairyNewsViewHolder);
                            }
                        });


                    } else if (getItemViewType(position) == NATIVE_AD) {
                        // Native ad in the article layout: ad marker shown, time hidden, title
                        // from the ad. Its image is requested through GlideUtil at the carousel
                        // size width x height rather than at the thumbnail size.
                        final Ad ad = (Ad) item.getItem();
                        PostViewHolder holder1 = ((PostViewHolder) holder);
                        holder1.isAd.setVisibility(View.VISIBLE);
                        holder1.title.setText(ad.getTitle());
                        holder1.time.setVisibility(View.GONE);
                        GlideUtil.loadPic(mContext, ad.getAdImageUrl(), holder1.image, width, height);


                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                                // The web view is given a fixed source label before it opens.
                                webViewFragment.setSourceZhuge("首页推荐");
                                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            }

                        });
                    } else if (getItemViewType(position) == FOCUS_POST) {
                        // Focus articles show the tag icon only when promoted; the title margin
                        // follows the same first-row and after-topic rule as the goods row.
                        final Article article = (Article) item.getItem();

                        if (article.getIs_popularize() == 1) {
                            ((FocusPostViewHolder) holder).tag.setVisibility(View.VISIBLE);
                        } else {
                            ((FocusPostViewHolder) holder).tag.setVisibility(View.GONE);
                        }
                        if (position == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((FocusPostViewHolder) holder).title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            ((FocusPostViewHolder) holder).title.setLayoutParams(layoutParams);
                        } else if (getItemViewType(position - 1) != TAG_SPECIAL) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((FocusPostViewHolder) holder).title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            ((FocusPostViewHolder) holder).title.setLayoutParams(layoutParams);
                        }
                        ((FocusPostViewHolder) holder).title.setText(article.getTitle());
                        Glide.with(mContext)
                                .load(article.getThumbImageUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(((FocusPostViewHolder) holder).banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        ((FocusPostViewHolder) holder).banner.setImageBitmap(resource);
                                    }
                                });
                        // Opens the article by its post guid, converted with String.valueOf.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                                ((MainActivity) mContext).startFragment(articleContentFragment, "ArticleContentFragment");
                            }
                        });
                    } else if (getItemViewType(position) == TAG_SPECIAL) {
                        // Topic entry: the tag icon is always shown and switched to the special
                        // drawable, since this holder type is shared with the other banner kinds
                        // that set other icons.
                        final TagSpecial tagSpecial = (TagSpecial) item.getItem();
                        FocusPostViewHolder sHolder = (FocusPostViewHolder) holder;
                        // Same first-row and after-topic margin rule as the other banner kinds.
                        if (position == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            sHolder.title.setLayoutParams(layoutParams);
                        } else if (getItemViewType(position - 1) != TAG_SPECIAL) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            sHolder.title.setLayoutParams(layoutParams);
                        }
                        sHolder.tag.setVisibility(View.VISIBLE);
                        sHolder.tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.is_special_tag_gray));
                        sHolder.title.setText(tagSpecial.getTitle());
                        Glide.with(mContext)
                                .load(tagSpecial.getTagSpecialBackgroundImage())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(sHolder.banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        sHolder.banner.setImageBitmap(resource);
                                    }
                                });
                        // Opens SpecialTagFragment keyed by the topic title, not by an id.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getTitle());
                                ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialTagFragment");
                            }
                        });
                    } else if (getItemViewType(position) == AUCTION) {
                        // Auction banner: the tag is switched to the auction drawable, and a click
                        // opens AuctionFragment2 by guid with a fixed source label.
                        final Auction auction = (Auction) item.getItem();
                        FocusPostViewHolder auctionHolder = (FocusPostViewHolder) holder;
                        auctionHolder.tag.setVisibility(View.VISIBLE);
                        auctionHolder.tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.is_auction_gray));
                        auctionHolder.title.setText(auction.getTitle());
                        Glide.with(mContext)
                                .load(auction.getAuctionSpecialBackgroundImageUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(auctionHolder.banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        auctionHolder.banner.setImageBitmap(resource);
                                    }

                                });
                        if (position == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) auctionHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            auctionHolder.title.setLayoutParams(layoutParams);
                        } else if (getItemViewType(position - 1) != TAG_SPECIAL) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) auctionHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            auctionHolder.title.setLayoutParams(layoutParams);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
                                auctionFragment.setSourceZhuge("推荐列表");
                                ((MainActivity) mContext).startFragment(auctionFragment, "AuctionFragment2");
                            }
                        });

                    } else if (getItemViewType(position) == EVENT) {
                        // Event banner: image, margin rule, event drawable and title are set, and
                        // a click opens the event link in WebViewFragment.
                        final Event event = (Event) item.getItem();
                        FocusPostViewHolder eventHolder = (FocusPostViewHolder) holder;
                        Glide.with(mContext)
                                .load(event.getEventBannerUrl())
                                .asBitmap()
                                .into(new BitmapImageViewTarget(eventHolder.banner) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        eventHolder.banner.setImageBitmap(resource);
                                    }
                                });
                        if (position == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eventHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            eventHolder.title.setLayoutParams(layoutParams);
                        } else if (getItemViewType(position - 1) != TAG_SPECIAL) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eventHolder.title.getLayoutParams();
                            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
                            eventHolder.title.setLayoutParams(layoutParams);
                        }
                        ((FocusPostViewHolder) holder).tag.setImageResource(R.drawable.is_event_gray);
                        ((FocusPostViewHolder) holder).title.setText(event.getTitle());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewFragment webViewFragment = WebViewFragment.newInstance(event.getLink());
                                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                            }
                        });

                    } else if (getItemViewType(position) == WORD) {
                        // The content gets a run of leading spaces as an indent. The publish time
                        // is multiplied by 1000L, whose long literal makes the product long, so
                        // seconds become milliseconds without int overflow before TimeUtil formats
                        // them.
                        Word word = (Word) item.getItem();
                        ((WordViewHolder) holder).content.setText("        " + word.getMain());
                        ((WordViewHolder) holder).time.setText(TimeUtil.LongtoStringFormat(word.getTime_published() * 1000L));
                        // Replaces any earlier listener with an empty one; setting a listener also
                        // marks the view clickable, so taps on the row are consumed but do
                        // nothing.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Maps the four known news types to an icon; any other value changes nothing, and a null type
     * throws NullPointerException at the String switch.
     */
    private void setImage(String newsType, DairyNewsViewHolder dairyNewsViewHolder) {
        switch (newsType) {
            case "morning":
                dairyNewsViewHolder.mImage.setImageResource(R.drawable.daily_morning);
                break;
            case "noon":
                dairyNewsViewHolder.mImage.setImageResource(R.drawable.daily_noon);
                break;
            case "evening":
                dairyNewsViewHolder.mImage.setImageResource(R.drawable.daily_evening);
                break;
            case "word":
                dairyNewsViewHolder.mImage.setImageResource(R.drawable.daily_word);
                break;
        }
    }

    /**
     * A "word" news type posts a DairynewsEvent carrying the title to the default EventBus and
     * ignores relatedType. Otherwise "outside_link" opens a titled web view on related_url and
     * "post" opens the article by guid. Any other related type does nothing, and a null newsType
     * throws before anything is checked.
     */
    public void onSelectJump(String newsType, String relatedType, DailyNews.ItemsBean news) {
        if (newsType.equals("word")) {
            DairynewsEvent dairynewsEvent = new DairynewsEvent();
            dairynewsEvent.setName(news.getTitle());
            EventBus.getDefault().post(dairynewsEvent);


        } else if (relatedType.equals("outside_link")) {
            // String.valueOf turns a null related_url into the text "null" rather than passing
            // null on.
            ProWebviewFragmentWithTitle proWebviewFragmentWithTitle = ProWebviewFragmentWithTitle.newInstance(String.valueOf(news.getRelated_url()), news.getTitle());
            ((BaseActivity) mContext).startFragment(proWebviewFragmentWithTitle, ProWebviewFragmentWithTitle.class.getName());
        } else if (relatedType.equals("post")) {
            // Casts to BaseActivity here, where the bind code casts to MainActivity, so this path
            // needs only the base type.
            ArticleContentFragment fragment = ArticleContentFragment.newInstance(news.getGuid());
            ((BaseActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());
        }

    }

    /**
     * Holder for the carousel row; besides its views it keeps the Handler driving its auto-advance
     * and the list it was last bound to, both replaced on each bind.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_linear)
        LinearLayout mLayout;
        Handler mHandler;
        List<Object> mBoundList;

        TopViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared holder for all horizontal strip rows; the layout manager is created once here, so a
     * bind only swaps the adapter and sets the title.
     */
    static class ViewHolder<T> extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.see_more)
        TextView seeMore;
        @BindView(R.id.title)
        TextView title;
        List<T> list;
        RecyclerView.Adapter adapter;

        ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

    }

    /**
     * Views of the article row, shared by POST, NATIVE_AD and the zero-height fallback row for
     * unknown codes.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.id_tag)
        TextView mVTag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.is_ad)
        ImageView isAd;

        PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner class because its constructor reads the adapter's mContext. The banner area is
     * sized at creation to screen width by 330:750: a 720-pixel-wide screen gives 316 (316.8
     * truncated), set as LinearLayout parameters.
     */
    class FocusPostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.banner_layout)
        RelativeLayout bannerLayout;

        FocusPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int width = ScreenSizeUtil.getScreenWidth(mContext);
            int height = width * 330 / 750;
            bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        ImageView banner;

        AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }



    /**
     * Holds the news flash row's content, time and see-more views; only content and time are
     * filled in onBindViewHolder.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.see_more)
        TextView seeMore;
        @BindView(R.id.time)
        TextView time;

        WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Daily news row: mImage shows the news-type icon and mTitle is the TipsBanner cycling through
     * the item titles.
     */
    class DairyNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_image)
        ImageView mImage;
        @BindView(R.id.mViewFlipper)
        TipsBanner mTitle;

        public DairyNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A dot strip with a fixed count: the dot at currentPosition is drawn with the green spot and
     * all others with the gray one.
     */
    class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {
        int count = 0;
        Context mContext;
        int currentPosition = 0;

        /**
         * Changing the selected dot rebinds every dot through notifyDataSetChanged, so the old and
         * new selections are redrawn together.
         */
        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            notifyDataSetChanged();
        }

        public IndicatorAdapter(Context context, int count) {
            this.count = count;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // turned into LayoutParams; the RecyclerView supplies default ones when the view is
            // added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.imageview, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Each bind picks green or gray explicitly, so a recycled dot never keeps a stale
            // color.
            if (position == currentPosition) {
                holder.image.setImageResource(R.drawable.spot_green);
            } else {
                holder.image.setImageResource(R.drawable.spot_gray);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Affects only scheduling from page changes: once set true, the next page change cancels the
     * pending step without queuing another, while a later bind of the carousel still queues one
     * first step.
     */
    public void setIsOndestroy(boolean isOndestroy) {
        this.isOndestroy = isOndestroy;

    }
}
