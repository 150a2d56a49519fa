/*
 * Adapts a mixed home-feed list to a RecyclerView. Each element is an Item, and its view type
 * picks a layout and holder in onCreateViewHolder and a binding branch in onBindViewHolder. Group
 * rows host horizontal child lists with their own adapters. The banner row runs a self-advancing
 * ViewPager with a row of dots, and the daily-news row cycles titles in a TipsBanner. Taps open
 * fragments by casting the context to the hosting activity. Articles opened from article rows are
 * recorded in a read list, which later binds consult to draw titles gray.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.DailyNews;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.HomePageAudio;
import com.talrovex.chaindd.bean.Item;
import com.talrovex.chaindd.bean.SpecialTopicGroup;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.DairynewsEvent;
import com.talrovex.chaindd.listener.OnTipsBannerPageListener;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.SpecialTopicAdapter;
import com.talrovex.chaindd.ui.adapter.ViewpagerAdapterForImageCircle;
import com.talrovex.chaindd.ui.adapter.find.FindArticleRecommendAdapter;
import com.talrovex.chaindd.ui.adapter.find.FindAuthorRecommendAdapter;
import com.talrovex.chaindd.ui.adapter.find.FindTagRecommendAdapter;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.HotArticleFragment;
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment;
import com.talrovex.chaindd.ui.fragment.SpecialFragment;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;
import com.talrovex.chaindd.ui.fragment.pro.ProWebviewFragmentWithTitle;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.VerticalCenterImageSpan;
import com.talrovex.chaindd.widget.banner.TipsBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstRecommendAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the host through setIsOndestroy. While true, onPageSelected no longer schedules the
     * next banner advance.
     */
    private boolean isOndestroy = false;

    private int topsize = 0;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Object> list;

    /**
     * Optional callback for the TO_TOP row. If it is left null, taps on that row do nothing.
     */
    private OnClickToTop onClickToTop;

    public FirstRecommendAdapter2(Context context, List<Object> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnClickToTop(OnClickToTop onClickToTop) {
        this.onClickToTop = onClickToTop;
    }
    /**
     * Articles opened from POST or ARTICLE_TOP rows through this adapter, appended on each tap, so
     * a row opened twice is added twice. Binds draw a title gray when its post guid matches any
     * entry here, in addition to the article's own read flag.
     */
    private List<Article> mList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    public List<Article> getReadList() {
        return mList;
    }

    /**
     * Every element must be an Item, because this cast throws ClassCastException otherwise. The
     * type number comes from Item's static mapping.
     */
    @Override
    public int getItemViewType(int position) {
        return Item.getItemViewType((Item) list.get(position));
    }

    public void setTopSize(int topsize) {
        this.topsize = topsize;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return list == null ? 0 : list.size();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case Item.SPECIAL_COLUMN_POSTS:
                View view5 = mLayoutInflater.inflate(R.layout.recommend_item_set, viewGroup, false);
                return new ViewHolder(mContext, view5);
            case Item.HOTLIST:
            case Item.HOMEPAGE_ARTICLE_GROUP:
            case Item.HOMEPAGE_TAG_GROUP:
                View view1 = mLayoutInflater.inflate(R.layout.recommend_item_set, viewGroup, false);
                return new ViewHolder(mContext, view1);
            case Item.FOCUS_POST:
            case Item.EVENT:
            case Item.AD:
                View view2 = mLayoutInflater.inflate(R.layout.recommend_item_advertising, viewGroup, false);
                return new FocusPostViewHolder(view2);
            case Item.NATIVE_AD:
            case Item.POST:
            case Item.ARTICLE_TOP:
                View view3 = mLayoutInflater.inflate(R.layout.recommend_article_item2, viewGroup, false);
                return new PostViewHolder(view3);
            case Item.TAG_SPECIAL:
                View view4 = mLayoutInflater.inflate(R.layout.recommend_item_special_topic_group, viewGroup, false);
                return new SpecialTopicGroupHolder(view4);
            case Item.DAIRY_NEWS:
                View viewNews = mLayoutInflater.inflate(R.layout.item_dairy_news_homepage, viewGroup, false);
                return new DairyNewsViewHolder(viewNews);
            case Item.HOMEPAGE_TOP_GROUP:
                View view6 = mLayoutInflater.inflate(R.layout.item_recommend_banner, viewGroup, false);
                return new TopViewHolder(view6);
            case Item.HOMEPAGE_AUTHOR_GROUP:
                View view31 = mLayoutInflater.inflate(R.layout.recommend_item_author_group, viewGroup, false);
                return new ViewHolder(mContext, view31);
            case Item.TO_TOP:
                View view7 = mLayoutInflater.inflate(R.layout.recommend_refresh_layout, viewGroup, false);
                return new ToTopViewHolder(view7);
            case Item.AUDIO:
                View view8 = mLayoutInflater.inflate(R.layout.recommend_audio, viewGroup, false);
                return new AudioViewHolder(view8);
            case Item.TYPE_WORDS:
                View view9 = mLayoutInflater.inflate(R.layout.recommend_item_words, viewGroup, false);
                return new WordsViewHolder(view9);
        }
        // Any view type not listed above gets a zero-height placeholder. The row takes no space,
        // and onBindViewHolder has no branch for it, so nothing is drawn.
        View view = mLayoutInflater.inflate(R.layout.recommend_article_item, viewGroup, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(params);
        return new NullViewHolder(view);
    }

    /**
     * Row whose ll_to_top tap reaches toTop through the click listener that ButterKnife.bind
     * installs. toTop forwards to onClickToTop when one is set.
     */
    class ToTopViewHolder extends RecyclerView.ViewHolder {

        public ToTopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ll_to_top)
        void toTop() {
            if (onClickToTop != null) {
                onClickToTop.onClick();
            }
        }
    }

    /**
     * Holder for the zero-height placeholder. It binds no fields.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder {
        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        Object o = list.get(i);

        if (o instanceof Item) {

            Item item = (Item) o;

            // A row whose payload is null is left unbound.
            if (item.getItem() == null) {
                return;
            }
            int viewType = getItemViewType(i);
            if (viewType == Item.TYPE_WORDS) {
                onBindWordsViewHolder((WordsViewHolder) viewHolder, (Word) item.getItem());
            } else if (viewType == Item.AUDIO) {
                // Audio row. The title is gray when the item is marked read and black otherwise. A
                // tap marks it read, opens AudioFragment for its guid through the BaseActivity
                // host, and rebinds the row so the color updates.
                HomePageAudio audio = (HomePageAudio) item.getItem();
                AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;
                audioViewHolder.tvTitle.setText(audio.getTitle());
                GlideUtil.loadPicWithCorners(mContext, audio.getImg(), audioViewHolder.image);
                if (audio.isRead()) {
                    audioViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.c_999));
                } else {
                    audioViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                audioViewHolder.itemView.setOnClickListener((v) -> {
                    audio.setRead(true);
                    AudioFragment fragment = AudioFragment.newInstance(audio.getGuid(), true);
                    ((BaseActivity) mContext).startFragment(fragment, AudioFragment.class.getName());
                    notifyItemChanged(i);
                });
            } else if ((viewType == Item.POST) || (viewType == Item.ARTICLE_TOP)) {

                // POST and ARTICLE_TOP are articles. ARTICLE_TOP also shows the top marker and never
                // shows tags.
                Article article = (Article) item.getItem();
                PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
                String title = article.getTitle();
                postViewHolder.title.setText(title);
                postViewHolder.mVTag.setVisibility(View.GONE);
                // A promoted article (is_popularize equal to 1) hides time and author and shows
                // the ad marker. Any other value shows time and author and hides the marker.
                if (article.getIs_popularize() == 1) {
                    postViewHolder.time.setVisibility(View.GONE);
                    postViewHolder.mUserName.setVisibility(View.GONE);
                    postViewHolder.isAd.setVisibility(View.VISIBLE);
                } else {
                    postViewHolder.time.setVisibility(View.VISIBLE);
                    postViewHolder.mUserName.setVisibility(View.VISIBLE);
                    postViewHolder.time.setText(article.getFormedTimestamp());
                    postViewHolder.isAd.setVisibility(View.GONE);
                }
                int readColor = ContextCompat.getColor(mContext, R.color.c_999);
                // The title goes gray if the article's own read flag is set, or if any entry in
                // the read list has the same post guid. Otherwise it is drawn dark.
                if (article.IsRead()) {
                    postViewHolder.title.setTextColor(readColor);
                } else {
                    postViewHolder.title.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                    for (int i1 = 0; i1 < mList.size(); i1++) {
                        if (mList.get(i1).getPost_guid() == article.getPost_guid()) {
                            postViewHolder.title.setTextColor(readColor);
                        }
                    }
                }
                // Any exception here, such as one from a missing author, is ignored, and the name
                // view is cleared.
                try {
                    postViewHolder.mUserName.setText(article.getAuthor().getUsername());
                } catch (Exception e) {
                    postViewHolder.mUserName.setText("");
                }
                if (viewType == Item.ARTICLE_TOP) {
                    postViewHolder.ivArticleTop.setVisibility(View.VISIBLE);
                    postViewHolder.mVTag.setVisibility(View.GONE);
                } else {
                    postViewHolder.ivArticleTop.setVisibility(View.GONE);
                    String tags = article.getE_tags();
                    if (!TextUtils.isEmpty(tags)) {
                        postViewHolder.mVTag.setText(tags);
                        postViewHolder.mVTag.setVisibility(View.VISIBLE);
                    } else {
                        postViewHolder.mVTag.setVisibility(View.GONE);
                    }
                }
                GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), postViewHolder.image);
                postViewHolder.title.setTag(article.getThumbImageUrl());
                // A tap marks the article read, opens its content by post guid, and rebinds the
                // row so the title turns gray. It then appends the article to the read list and
                // logs its title through the analytics helper. The host must be a MainActivity.
                postViewHolder.itemView.setOnClickListener((v) -> {
                    article.setRead(true);
                    ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                    ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                    notifyItemChanged(i);
                    mList.add(article);
                    ZhugeUtil.getInstance().oneElementObject("首页-点击文章", "文章标题", title);
                });

            } else if (viewType == Item.HOMEPAGE_TOP_GROUP) {
                List topItems = (List) item.getItem();
                TopViewHolder mTopViewHolder = (TopViewHolder) viewHolder;
                // Builds one page view per banner entry. listImg is rebuilt on every bind, even
                // when the pager keeps its old adapter.
                FirstTopRecommendImageList rotateViewPagerBean = new FirstTopRecommendImageList(topItems, mContext);
                final List<View> listImg = rotateViewPagerBean.getImageViewList();
                // The previous bind's page listener and pending advances are detached first.
                // Without this, rebinding would stack listeners and timers, and pages would move
                // more often than every 5000 ms.
                if (mTopViewHolder.pageListener != null) {
                    mTopViewHolder.mViewPager.removeOnPageChangeListener(mTopViewHolder.pageListener);
                    mTopViewHolder.handler.removeCallbacksAndMessages(null);
                }
                // List equality compares elements, so a new list with the same entries counts as
                // unchanged. The existing pager adapter, dots and position are then kept.
                final boolean listChanged = !topItems.equals(mTopViewHolder.topItems);
                if (listChanged) {
                    mTopViewHolder.mLayout.removeAllViews();
                    mTopViewHolder.topItems = topItems;
                }
                // Dots are built only when the container is empty, so a rebind does not add
                // duplicates. The container is cleared when the banner list changes.
                if (mTopViewHolder.mLayout.getChildCount() == 0) {
                    for (int i1 = 0; i1 < listImg.size(); i1++) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageResource(R.drawable.indicator_unselected);
                        mTopViewHolder.mLayout.addView(imageView);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 3f);
                        imageView.setLayoutParams(params);
                    }
                }
                // Message 0 moves the pager one page forward. The no-argument Handler uses the
                // looper of the thread doing the bind.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            int i1 = mTopViewHolder.mViewPager.getCurrentItem();
                            i1++;
                            mTopViewHolder.mViewPager.setCurrentItem(i1);
                        }
                    }
                };
                // The pager adapter is replaced only when the banner list changes.
                if (listChanged) {
                    ViewpagerAdapterForImageCircle adapterForImageCircle = new ViewpagerAdapterForImageCircle(listImg);
                    mTopViewHolder.mViewPager.setAdapter(adapterForImageCircle);
                }
                // A pager sitting at item 0 is moved to the image count times 50, and dot 0 is
                // lit. With 4 images it starts at 200, and 200 % 4 is 0. The page listener is
                // attached only afterwards, so this jump does not reach it and dot 0 must be lit
                // by hand. The list needs at least one image, because dot 0 is read here and
                // positions are later taken modulo its size.
                if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {
                    mTopViewHolder.mViewPager.setCurrentItem(listImg.size() * 50);
                    ImageView mImageView = (ImageView) mTopViewHolder.mLayout.getChildAt(0);
                    mImageView.setImageResource(R.drawable.indicator_selected);
                }
                ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int positions) {
                        // Each settled page restarts the 5000 ms countdown, unless isOndestroy is
                        // set, and then lights the dot at position modulo image count. With 3
                        // images, page 151 lights dot 1. The analytics value is that index plus
                        // one, so page 151 reports 2.
                        handler.removeCallbacksAndMessages(null);
                        if (!isOndestroy) {
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                        for (int i1 = 0; i1 < mTopViewHolder.mLayout.getChildCount(); i1++) {
                            ImageView mImageView = (ImageView) mTopViewHolder.mLayout.getChildAt(i1);
                            if (i1 == positions % listImg.size()) {
                                mImageView.setImageResource(R.drawable.indicator_selected);
                            } else {
                                mImageView.setImageResource(R.drawable.indicator_unselected);
                            }
                        }
                        ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(positions % listImg.size() + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // A drag cancels the pending advance, and onPageSelected schedules a new
                        // one once a page settles.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            handler.removeMessages(0);
                        }
                    }
                };
                mTopViewHolder.mViewPager.addOnPageChangeListener(pageListener);
                // The listener and handler are stored on the holder so the next bind can detach
                // them, and the first advance is then scheduled 5000 ms out. isOndestroy is
                // checked only inside onPageSelected.
                mTopViewHolder.pageListener = pageListener;
                mTopViewHolder.handler = handler;
                handler.sendEmptyMessageDelayed(0, 5000);
            } else if (viewType == Item.HOMEPAGE_AUTHOR_GROUP) {
                // Author group row. Each bind creates a fresh child adapter over the item's list,
                // and the row is titled with the item's group title.
                final FindAuthorRecommendAdapter adapter = new FindAuthorRecommendAdapter(mContext, (List) item.getItem());
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.recyclerView.setAdapter(adapter);
                viewHolder1.title.setText(item.getGroupTitle());

            } else if (viewType == Item.SPECIAL_COLUMN_POSTS) {
                // Column row. See-more opens the column list by special column guid and title.
                // Only SPECIAL_COLUMN_POSTS and HOTLIST ever make see-more visible.
                final FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext, (List<Article>) item.getItem());
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.recyclerView.setAdapter(adapter);
                viewHolder1.title.setText(item.getSpecial_column_title());
                viewHolder1.seeMore.setVisibility(View.VISIBLE);
                viewHolder1.seeMore.setOnClickListener(v -> {
                    SpecialFragment fragment = SpecialFragment.newInstance(item.getSpecial_column_guid(), item.getSpecial_column_title());
                    fragment.setSourceZhuge(item.getSpecial_column_title() + "列表页");
                    ((MainActivity) mContext).startFragment(fragment, "SpecialFragment");
                });
            } else if (viewType == Item.HOMEPAGE_ARTICLE_GROUP) {
                final FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext, (List<Article>) item.getItem());
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.recyclerView.setAdapter(adapter);
                viewHolder1.title.setText(item.getGroupTitle());


            } else if (viewType == Item.HOMEPAGE_TAG_GROUP) {
                final FindTagRecommendAdapter adapter = new FindTagRecommendAdapter(mContext, (List) item.getItem());
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.recyclerView.setAdapter(adapter);
                viewHolder1.title.setText(item.getGroupTitle());

            } else if (viewType == Item.HOTLIST) {

                // The hot-list row uses a fixed string resource as its title instead of the item's
                // group title. Its see-more link opens HotArticleFragment.
                final FindArticleRecommendAdapter adapter = new FindArticleRecommendAdapter(mContext, (List<Article>) item.getItem());
                ViewHolder viewHolder1 = (ViewHolder) viewHolder;
                viewHolder1.recyclerView.setAdapter(adapter);
                viewHolder1.title.setText(mContext.getString(R.string.hot_list));
                viewHolder1.seeMore.setVisibility(View.VISIBLE);
                viewHolder1.seeMore.setOnClickListener(v -> {
                    HotArticleFragment fragment = new HotArticleFragment();
                    ((MainActivity) mContext).startFragment(fragment, "HotArticleFragment");

                });

            } else if (viewType == Item.AD) {
                // Full-width ad. The title and the corner marker are shown only when the ad has a
                // title, and a tap opens the ad link in WebViewFragment.
                Ad ad = (Ad) item.getItem();
                FocusPostViewHolder focusPostViewHolder = (FocusPostViewHolder) viewHolder;
                if (ad.HaveTitle()) {
                    focusPostViewHolder.title.setVisibility(View.VISIBLE);
                    focusPostViewHolder.title.setText(ad.getTitle());
                    focusPostViewHolder.tag.setVisibility(View.VISIBLE);
                } else {
                    focusPostViewHolder.title.setVisibility(View.GONE);
                    focusPostViewHolder.tag.setVisibility(View.GONE);
                }
                GlideUtil.loadPicWithCorners(mContext, ad.getAdImageUrl(), focusPostViewHolder.banner);
                viewHolder.itemView.setOnClickListener(v -> {
                    WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                    ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                });

            } else if (viewType == Item.DAIRY_NEWS) {
                // Daily-news row. The icon follows the first item's news_type, then the news_type
                // of whichever title the banner shows. The items list must be non-empty, because
                // item 0 is read here.
                DairyNewsViewHolder holder = (DairyNewsViewHolder) viewHolder;
                DailyNews dailyNews = (DailyNews) item.getItem();
                setImage(dailyNews.getItems().get(0).getNews_type(), holder);
                // This local list of titles hides the adapter's list field inside this branch.
                ArrayList<String> list = new ArrayList<>();
                for (DailyNews.ItemsBean itemsBean : dailyNews.getItems()) {
                    list.add(itemsBean.getTitle());
                }

                // Configures the tips banner to play on its own without scrolling, hands it the
                // titles and starts it. A tap on a title goes to onSelectJump with that item's
                // news type and related type.
                holder.mTitle.setDelayTime(3000).setScrollTime(100).setAutoPlay(true).setScroll(false);
                holder.mTitle.setTipsList(list);
                holder.mTitle.start();
                holder.mTitle.setOnTopTipsClickListener(position -> onSelectJump(dailyNews.getItems().get(position).getNews_type(), dailyNews.getItems().get(position).getRelated_type(), dailyNews.getItems().get(position)));
                holder.mTitle.setOnPageChangeListener(new OnTipsBannerPageListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setImage(dailyNews.getItems().get(position).getNews_type(), holder);
                    }
                });

            } else if (viewType == Item.TAG_SPECIAL) {
                SpecialTopicGroup topicGroup = (SpecialTopicGroup) item.getItem();
                onBindSpecialTopicGroupHolder((SpecialTopicGroupHolder) viewHolder, topicGroup);
            } else if (viewType == Item.NATIVE_AD) {
                // Native ad drawn in the article layout. The ad marker is turned on, the time is
                // hidden, and the title and image come from the ad. A tap opens its link in
                // WebViewFragment tagged with the home-recommend source.
                Ad ad = (Ad) item.getItem();
                PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
                postViewHolder.isAd.setVisibility(View.VISIBLE);
                postViewHolder.title.setText(ad.getTitle());
                postViewHolder.time.setVisibility(View.GONE);
                GlideUtil.loadPicWithCorners(mContext, ad.getAdImageUrl(), postViewHolder.image);

                viewHolder.itemView.setOnClickListener(v -> {
                    WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                    webViewFragment.setSourceZhuge("首页推荐");
                    ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                });
            } else if (viewType == Item.FOCUS_POST) {
                Article ad = (Article) item.getItem();
                FocusPostViewHolder focusPostViewHolder = (FocusPostViewHolder) viewHolder;
                // A focus post is an Article. Its corner tag shows only when the post is promoted
                // (is_popularize equal to 1), and a tap opens its content by post guid.
                if (ad.getIs_popularize() == 1) {
                    focusPostViewHolder.tag.setVisibility(View.VISIBLE);
                } else {
                    focusPostViewHolder.tag.setVisibility(View.GONE);
                }
                // The title top margin is set to 12dp on the first row, or when the row above is
                // not TAG_SPECIAL. After a TAG_SPECIAL row the margin goes back to the layout's
                // value.
                if(i==0){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusPostViewHolder.title.getLayoutParams();
                    params.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12f);
                    focusPostViewHolder.title.setLayoutParams(params);
                }else if(getItemViewType(i-1) != Item.TAG_SPECIAL){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusPostViewHolder.title.getLayoutParams();
                    params.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12f);
                    focusPostViewHolder.title.setLayoutParams(params);
                }else{
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusPostViewHolder.title.getLayoutParams();
                    params.topMargin = focusPostViewHolder.defaultTitleTopMargin;
                    focusPostViewHolder.title.setLayoutParams(params);
                }
                focusPostViewHolder.title.setText(ad.getTitle());
                GlideUtil.loadPicWithCorners(mContext, ad.getThumbImageUrl(), focusPostViewHolder.banner);
                viewHolder.itemView.setOnClickListener(v -> {
                    ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(ad.getPost_guid()));
                    ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                });
            } else if (viewType == Item.EVENT) {
                // An event reuses the focus layout, showing the event marker drawable in the tag
                // view, and a tap opens the event link in WebViewFragment.
                Event event = (Event) item.getItem();
                FocusPostViewHolder eventViewHolder = (FocusPostViewHolder) viewHolder;
                GlideUtil.loadPicWithCorners(mContext, event.getEventBannerUrl(), eventViewHolder.banner);
                // Same top-margin rule as FOCUS_POST.
                if(i==0){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) eventViewHolder.title.getLayoutParams();
                    params.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12f);
                    eventViewHolder.title.setLayoutParams(params);
                }else if(getItemViewType(i-1) != Item.TAG_SPECIAL){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) eventViewHolder.title.getLayoutParams();
                    params.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12f);
                    eventViewHolder.title.setLayoutParams(params);
                }else{
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) eventViewHolder.title.getLayoutParams();
                    params.topMargin = eventViewHolder.defaultTitleTopMargin;
                    eventViewHolder.title.setLayoutParams(params);
                }
                eventViewHolder.tag.setImageResource(R.drawable.is_event_gray);
                eventViewHolder.title.setText(event.getTitle());
                viewHolder.itemView.setOnClickListener(v -> {
                    WebViewFragment webViewFragment = WebViewFragment.newInstance(event.getLink());
                    ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                });
            }

        }

    }

    /**
     * The title is two spaces plus the topic title, with an icon span over the first space, so the
     * second space separates icon and text. Each bind sets a new horizontal layout manager and a
     * SpecialTopicAdapter over the group's lists. The group is stored as the row's tag and read
     * back by the click listener, so a tap opens SpecialTagFragment for whichever group was bound
     * last.
     */
    private void onBindSpecialTopicGroupHolder(SpecialTopicGroupHolder holder, SpecialTopicGroup topicGroup) {
        String title = topicGroup.getTitle();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("  ").append(title);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(mContext, R.drawable.ic_special_topic);
        spannableStringBuilder.setSpan(imageSpan, 0, 1, 1);
        holder.mtvTitle.setText(spannableStringBuilder);
        SpecialTopicAdapter specialTopicAdapter = new SpecialTopicAdapter(mContext, R.layout.recommend_item_special_topic, topicGroup.getLists());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        holder.mRecyclerView.setAdapter(specialTopicAdapter);
        holder.itemView.setTag(topicGroup);
        holder.itemView.setOnClickListener(v -> {
            SpecialTopicGroup specialTopicGroup = (SpecialTopicGroup) v.getTag();
            SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(specialTopicGroup.getGuid());
            ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialTagFragment");
        });
    }

    /**
     * Uses the same icon-span pattern with three spaces. The published time is multiplied by
     * 1000L, which makes the product a long, so a value such as 1,700,000,000 cannot overflow int
     * before TimeUtil formats the gap. The Word is kept as the row's tag, so a tap opens
     * NewsFlashFragment for the word bound last.
     */
    private void onBindWordsViewHolder(@NonNull WordsViewHolder holder, Word word) {
        String title = word.getTitle();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("   ").append(title);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(mContext, R.drawable.ic_recommend_words);
        spannableStringBuilder.setSpan(imageSpan, 0, 1, 1);
        holder.tvTitle.setText(spannableStringBuilder);
        holder.tvTime.setText(TimeUtil.newTimeDisparity(word.getTime_published() * 1000L));
        holder.itemView.setTag(word);
        holder.itemView.setOnClickListener(v -> {
            Word word1 = (Word) v.getTag();
            NewsFlashFragment wordFragment = NewsFlashFragment.newInstance(word1.getGuid());
            String name = NewsFlashFragment.class.getSimpleName();
            ((MainActivity) mContext).startFragment(wordFragment, name);
        });
    }

    /**
     * Maps the four known news types to their icons. Any other value, for example "afternoon",
     * leaves the current icon as it is. A null news_type throws NullPointerException, as any
     * switch on a String does.
     */
    private void setImage(String news_type, DairyNewsViewHolder holder) {
        switch (news_type) {
            case "morning":
                holder.mImage.setImageResource(R.drawable.daily_morning);
                break;
            case "noon":
                holder.mImage.setImageResource(R.drawable.daily_noon);
                break;
            case "evening":
                holder.mImage.setImageResource(R.drawable.daily_evening);
                break;
            case "word":
                holder.mImage.setImageResource(R.drawable.daily_word);
                break;
        }
    }

    /**
     * news_type is tested first, so a "word" item always posts a DairynewsEvent carrying its title
     * on the default EventBus and is never routed by related_type. Otherwise, outside_link opens
     * the related url in a titled web view, and post opens the article by the item's guid. Any
     * other related_type does nothing.
     */
    public void onSelectJump(String news_type, String related_type, DailyNews.ItemsBean item) {
        if ("word".equals(news_type)) {
            DairynewsEvent dairynewsEvent = new DairynewsEvent();
            dairynewsEvent.setName(item.getTitle());
            EventBus.getDefault().post(dairynewsEvent);
        } else if ("outside_link".equals(related_type)) {
            ProWebviewFragmentWithTitle proWebviewFragmentWithTitle = ProWebviewFragmentWithTitle.newInstance(String.valueOf(item.getRelated_url()), item.getTitle());
            ((BaseActivity) mContext).startFragment(proWebviewFragmentWithTitle, ProWebviewFragmentWithTitle.class.getName());
        } else if ("post".equals(related_type)) {
            ArticleContentFragment fragment = ArticleContentFragment.newInstance(item.getGuid());
            ((BaseActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());
        }

    }


    /**
     * Holder shared by POST, ARTICLE_TOP and NATIVE_AD rows.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.iv_article_top)
        TextView ivArticleTop;
        @BindView(R.id.mtv_title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.id_tag)
        TextView mVTag;
        @BindView(R.id.is_ad)
        ImageView isAd;
        @BindView(R.id.user_name)
        TextView mUserName;


        PostViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;

        AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FocusPostViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.mtv_title)
        TextView title;
        @BindView(R.id.iv_right)
        ImageView tag;
        /**
         * Top margin of the title as inflated, read before any bind changes it. FOCUS_POST and
         * EVENT rows restore it when they follow a TAG_SPECIAL row.
         */
        int defaultTitleTopMargin;


        FocusPostViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultTitleTopMargin = ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin;
        }
    }

    /**
     * Shared by SPECIAL_COLUMN_POSTS, HOTLIST, HOMEPAGE_ARTICLE_GROUP, HOMEPAGE_TAG_GROUP and
     * HOMEPAGE_AUTHOR_GROUP. The horizontal layout manager is set once here, and
     * binds only swap the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.see_more)
        TextView seeMore;
        RecyclerView.Adapter adapter;

        ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.recyclerView.setLayoutManager(linearLayoutManager);
        }
    }


    class WordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.see_more)
        TextView seeMore;

        WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Banner holder. The pager and the dot row keep their state across binds of the same banner
     * list.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_linear)
        LinearLayout mLayout;
        /**
         * Banner list from the last bind. The next bind compares against it to decide whether to
         * rebuild the dots and the pager adapter.
         */
        List topItems;
        /**
         * Handler and page listener from the last bind, kept so the next bind can cancel the
         * pending advances and detach the listener.
         */
        Handler handler;
        ViewPager.OnPageChangeListener pageListener;

        TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Dot strip of count items, with currentPosition drawn green and the rest gray.
     * setCurrentPosition redraws every dot, so both the old and the new current dot update. It
     * inflates through the outer adapter's inflater.
     */
    class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {

        int count;
        Context mContext;
        int currentPosition = 0;

        public IndicatorAdapter(Context context, int counts) {
            this.count = counts;
            mContext = context;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with no parent, so layout parameters declared on the XML root are not
            // applied.
            View view = mLayoutInflater.inflate(R.layout.imageview, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            if (i == currentPosition) {
                viewHolder.image.setImageResource(R.drawable.spot_green);
            } else {
                viewHolder.image.setImageResource(R.drawable.spot_gray);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image)
            ImageView image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    class DairyNewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_image)
        ImageView mImage;
        @BindView(R.id.mViewFlipper)
        TipsBanner mTitle;

        public DairyNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.mtv_title)
        TextView tvTitle;

        AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for TYPE_WORDS rows, filled by onBindWordsViewHolder.
     */
    static class WordsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mtv_title)
        TextView tvTitle;
        @BindView(R.id.time)
        TextView tvTime;

        WordsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SpecialTopicGroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mtv_title)
        TextView mtvTitle;
        @BindView(R.id.tv_enter_topic)
        TextView mTvEnterTopic;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;

        SpecialTopicGroupHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for the TO_TOP row, invoked once per tap when set.
     */
    public interface OnClickToTop {
        void onClick();
    }

    /**
     * Setting true stops banner rows from rescheduling an advance when a page is selected.
     * Advances already posted to a handler still run.
     */
    public void setIsOndestroy(boolean isOndestroy) {
        this.isOndestroy = isOndestroy;
    }
}
