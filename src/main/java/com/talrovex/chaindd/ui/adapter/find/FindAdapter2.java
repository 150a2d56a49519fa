/*
 * Feeds the discovery screen's outer list, where each row is an ItemFind whose view type picks a
 * layout and a bind method. onCreateViewHolder inflates one of five holder kinds, and
 * onBindViewHolder dispatches by type to a bind method that fills a title and a nested list, an ad
 * image, a tag card or an auto-paging image banner. Clicks open fragments by casting the Context
 * to MainActivity or BaseActivity. The banner's timer and page listener live on its TopViewHolder
 * and are replaced on each bind, and they rely on setRecyclerView having supplied the outer list.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.ItemFind;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.ViewpagerAdapterForImageCircle;
import com.talrovex.chaindd.ui.fragment.HotArticleFragment;
import com.talrovex.chaindd.ui.fragment.SpecialReportAllFragment;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;
import com.talrovex.chaindd.widget.OutlineImageView;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<ItemFind> mList = new ArrayList<>();
    /**
     * Outer list that hosts this adapter; the banner's page listener reads its LinearLayoutManager
     * to see whether the banner row is at the top.
     */
    private RecyclerView mRecylerView;

    boolean isAsc = true;

    /**
     * View-type codes compared with the value ItemFind.getItemViewType returns for a row;
     * onCreateViewHolder and onBindViewHolder both branch on them, so they have to agree with that
     * mapping.
     */
    final int DISCOVERY_TOP_GROUP = 0;
    final int DISCOVERY_AUTHOR_GROUP = 1;
    final int DISCOVERY_ARTICLE_GROUP = 2;
    final int DISCOVERY_TAG_GROUP = 3;
    final int DISCOVERY_EVENT_GROUP = 4;
    final int DISCOVERY_SPECIAL_REPORT_GROUP = 5;
    final int AD = 6;
    final int TAG_SPECIAL = 7;
    final int HOTLIST = 8;
    final int EVENT = 9;

    RequestManager requestManager;


    public FindAdapter2(Context context) {
        mContext = context;
        requestManager = Glide.with(mContext);
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller has to trigger
     * the refresh.
     */
    public void setList(List<ItemFind> list) {
        mList = list;
    }

    /**
     * Returns null when the list is null or empty; otherwise position has to be in range, since
     * List.get throws for anything else.
     */
    public ItemFind getItem(int position) {
        if (mList == null || mList.size() == 0) {
            return null;
        }

        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Delegates the type choice to ItemFind, passing it null when the list is empty.
        return ItemFind.getItemViewType(getItem(position));
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Five group types share the recommend_item_set layout and the plain ViewHolder, whose
        // nested list scrolls horizontally; a type with no case here yields null.
        switch (viewType) {
            case DISCOVERY_TOP_GROUP:
                View topView = LayoutInflater.from(mContext).inflate(R.layout.item_find_top, parent, false);
                return new TopViewHolder(topView);
            case DISCOVERY_EVENT_GROUP:
                View event = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set2, parent, false);
                return new EventViewHolder(event);
            case DISCOVERY_SPECIAL_REPORT_GROUP:
            case HOTLIST:
            case DISCOVERY_ARTICLE_GROUP:
            case DISCOVERY_AUTHOR_GROUP:
            case DISCOVERY_TAG_GROUP:
                View recommendView = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_set, parent, false);
                return new ViewHolder(recommendView);
            case AD:
                View adView = LayoutInflater.from(mContext).inflate(R.layout.recommend_ad_item, parent, false);
                return new AdViewHolder(adView);
            case TAG_SPECIAL:
                View tagSpecialView = LayoutInflater.from(mContext).inflate(R.layout.recommend_focus_post_item, parent, false);
                return new AuctionViewHolder(tagSpecialView);
            default:
                return null;
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position != mList.size()) {
            ItemFind itemFind = getItem(position);
            // A row with no ItemFind or no payload is not bound, so a recycled holder keeps
            // showing its previous content.
            if (itemFind == null || itemFind.getItem() == null) return;

            // Each branch casts the holder to the class onCreateViewHolder made for that type, so
            // the two methods have to stay in step; a type with no branch here is left unbound.
            if (getItemViewType(position) == DISCOVERY_TOP_GROUP) {
                onBindTopGroupViewHolder((TopViewHolder) holder, itemFind);

            } else if (getItemViewType(position) == DISCOVERY_EVENT_GROUP) {
                onBindEventGroupViewHolder((EventViewHolder) holder, itemFind);

            } else if (getItemViewType(position) == DISCOVERY_SPECIAL_REPORT_GROUP) {
                onBindSpecialReportGroupViewHolder((ViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == DISCOVERY_ARTICLE_GROUP) {
                onBindArticleGroupViewHolder((ViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == DISCOVERY_AUTHOR_GROUP) {
                onBindAuthorGroupViewHolder((ViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == HOTLIST) {
                onBindHotlistViewHolder((ViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == DISCOVERY_TAG_GROUP) {
                onBindTagGroupViewHolder((ViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == AD) {
                onBindAdViewHolder((AdViewHolder) holder, position, itemFind);

            } else if (getItemViewType(position) == TAG_SPECIAL) {
                onBindTagSpecialViewHolder((AuctionViewHolder) holder, itemFind);

            }

        }
    }


    private void onBindTopGroupViewHolder(TopViewHolder mTopViewHolder, ItemFind item) {
        // The payload is the banner's raw item list; FindTopRecommendImageList turns it into one
        // View per image for the pager.
        List list = (List) item.getItem();
        FindTopRecommendImageList topRecommendImageList = new FindTopRecommendImageList(mContext, list);
        List<View> imageList = topRecommendImageList.getImageViewList();

        // With one image or none there is nothing to page between, so the dot row is hidden.
        if (imageList.size() <= 1) {
            mTopViewHolder.mLayout.setVisibility(View.GONE);
        } else {
            mTopViewHolder.mLayout.setVisibility(View.VISIBLE);
        }

        // Dots are built only on a holder's first bind, one per list entry with a 3dp left margin;
        // later binds reuse them, so the count stays that of the first list.
        if (mTopViewHolder.mLayout.getChildCount() == 0) {
            for (int i = 0; i < list.size(); i++) {

                ImageView image = new ImageView(mContext);
                image.setImageResource(R.drawable.indicator_unselected);
                mTopViewHolder.mLayout.addView(image);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                layoutParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 3);
                image.setLayoutParams(layoutParams);
            }
        }

        // A recycled holder still carries the timer and listener from its last bind; clearing them
        // first stops two timers from advancing the pager and two listeners from updating the
        // dots.
        if (mTopViewHolder.handler != null) {
            mTopViewHolder.handler.removeCallbacksAndMessages(null);
        }
        if (mTopViewHolder.pageChangeListener != null) {
            mTopViewHolder.mViewPager.removeOnPageChangeListener(mTopViewHolder.pageChangeListener);
        }

        // Auto-advances the banner every 5 seconds
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 drops any other queued ticks, moves one page right and queues the next
                // tick 5000 ms later, so the loop keeps running until its messages are removed.
                if (msg.what == 0) {
                    removeCallbacksAndMessages(null);
                    int next = mTopViewHolder.mViewPager.getCurrentItem() + 1;
                    mTopViewHolder.mViewPager.setCurrentItem(next);
                    sendEmptyMessageDelayed(0, 5000);
                }
            }
        };

        // The image adapter is set only on the first bind; later binds keep the existing pages.
        if (mTopViewHolder.mViewPager.getAdapter() == null) {
            ViewpagerAdapterForImageCircle<View> viewpagerAdapter = new ViewpagerAdapterForImageCircle<>(imageList);
            mTopViewHolder.mViewPager.setAdapter(viewpagerAdapter);//Adapter设置
        }

        // Jumping to size * 50 gives the pager room to move backwards from the start, and because
        // it is a multiple of size it still maps to the first image under position % size; with 4
        // images it opens on page 200, and 200 % 4 = 0.
        if (mTopViewHolder.mViewPager.getCurrentItem() == 0) {
            mTopViewHolder.mViewPager.setCurrentItem(imageList.size() * 50);

            ImageView select = (ImageView) mTopViewHolder.mLayout.getChildAt(0);
            select.setImageResource(R.drawable.indicator_selected);
        }

        mTopViewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Needs setRecyclerView to have been called with a list that uses a
                // LinearLayoutManager; the countdown restarts only while the banner row is first
                // visible, so a manual swipe there resets the 5 s wait.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecylerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();

                if (firstPosition == 0) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 5000);
                }

                for (int i = 0; i < mTopViewHolder.mLayout.getChildCount(); i++) {

                    ImageView dot = (ImageView) mTopViewHolder.mLayout.getChildAt(i);

                    // Pages wrap onto images by modulo: with 4 images, page 203 selects dot index
                    // 3 and is reported as banner 4.
                    if (i == position % imageList.size()) {
                        dot.setImageResource(R.drawable.indicator_selected);
                    } else {
                        dot.setImageResource(R.drawable.indicator_unselected);
                    }
                }
                ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", "banner顺序", String.valueOf(position % imageList.size() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        };
        // The listener and timer are stored on the holder so the next bind and the attach-state
        // listener can cancel them.
        mTopViewHolder.mViewPager.addOnPageChangeListener(mTopViewHolder.pageChangeListener);
        mTopViewHolder.handler = handler;
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private void onBindEventGroupViewHolder(EventViewHolder holder, ItemFind item) {
        holder.title.setText(item.getGroupTitle());
        // The divider is added only once, because decorations stay on a recycled nested list and
        // would otherwise stack.
        if (holder.recyclerView.getItemDecorationCount() <= 0) {
            holder.recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }
        List list = (List) item.getItem();
        if (list != null) {
            // The holder's own adapter is refilled rather than replaced; a null payload leaves the
            // previous rows in place.
            holder.adapter.setList(list);
            holder.recyclerView.setAdapter(holder.adapter);
        }

        // Freezing the nested list stops it from scrolling or laying itself out on its own inside
        // the outer list.
        holder.recyclerView.setLayoutFrozen(true);

        holder.seeMore.setVisibility(View.VISIBLE);
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group's outside link in a WebViewFragment; the cast means this click
                // works only when mContext is a MainActivity.
                WebViewFragment webViewFragment = WebViewFragment.newInstance(item.getOutsideLink());
                webViewFragment.setSourceZhuge("发现－查看全部活动");
                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
            }
        });
    }

    private void onBindTagSpecialViewHolder(AuctionViewHolder holder, ItemFind itemFind) {
        TagSpecial item = (TagSpecial) itemFind.getItem();
        holder.title.setText(item.getTitle());
        GlideUtil.loadPicWithCorners(mContext, item.getTagSpecialBackgroundImage(), holder.banner);
        holder.tag.setImageResource(R.drawable.is_special_tag_white);
        // Applies a fixed 15dp top margin to the title, and the cast assumes the title's parent is
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
        layoutParams1.topMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
        holder.title.setLayoutParams(layoutParams1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(item.getGuid());
                ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialTagFragment");
            }
        });
    }

    private void onBindAdViewHolder(AdViewHolder holder, int position, ItemFind itemFind) {
        Ad ad = (Ad) itemFind.getItem();
        // The top margin separates the ad from a different row above it: row 0 gets 10dp, an ad
        // after a row with the same item_type gets 0 so a run of them stays joined, and anything
        // else gets 10dp.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (position == 0) {
            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
        } else if (getItem(position - 1).getItem_type().equals(itemFind.getItem_type())) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
        }
        holder.itemView.setLayoutParams(layoutParams);

        GlideUtil.loadPic(mContext, ad.getAdImageUrl(), holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                ((MainActivity) mContext).startFragment(webViewFragment, "webfragment");
            }
        });

    }

    private void onBindTagGroupViewHolder(ViewHolder holder, int position, ItemFind item) {
        // Only the last row gets a 25dp bottom margin under its nested list, and other rows reset
        // to 0 because recycled holders keep earlier params; the params are rewritten only when
        // the value changes.
        if (position == mList.size() - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {
                layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                holder.recyclerView.setLayoutParams(layoutParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
                holder.recyclerView.setLayoutParams(layoutParams);
            }
        }

        holder.title.setText(item.getGroupTitle());
        List list = (List) item.getItem();
        if (list != null) {
            // A new FindTagRecommendAdapter is built on each bind, so no rows from the holder's
            // previous binding remain in it.
            FindTagRecommendAdapter tagRecommendAdapter = new FindTagRecommendAdapter(mContext);
            tagRecommendAdapter.setList(list);
            holder.recyclerView.setAdapter(tagRecommendAdapter);
        }
    }

    private void onBindHotlistViewHolder(ViewHolder holder, int position, ItemFind item) {
        List list = (List) item.getItem();
        // Follows the same last-row margin rule as the tag group, but sets the params again on
        // every bind whatever their value.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        if (position == mList.size() - 1) {
            if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {
                layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
            }
        } else {
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
            }
        }
        holder.recyclerView.setLayoutParams(layoutParams);
        if (list != null) {
            FindArticleRecommendAdapter recommendAdapter = new FindArticleRecommendAdapter(mContext);
            recommendAdapter.setList(list);
            holder.recyclerView.setAdapter(recommendAdapter);
        }

        // Unlike the other groups, this title comes from a string resource rather than from the
        // item.
        holder.title.setText(mContext.getString(R.string.hot_list));

        holder.seeMore.setVisibility(View.VISIBLE);
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotArticleFragment hotArticleFragment = new HotArticleFragment();
                // 7 * 24 * 60 * 60 = 604800, the number of seconds in a week.
                hotArticleFragment.setDuration(7 * 24 * 60 * 60);
                ((MainActivity) mContext).startFragment(hotArticleFragment, "HotArticleFragment");
                ZhugeUtil.getInstance().usualEvent("发现页-点击热门文章全部按钮");

            }
        });
    }

    private void onBindAuthorGroupViewHolder(ViewHolder holder, int position, ItemFind item) {
        // Follows the same last-row margin rule: 25dp at the end of the list and 0 elsewhere, with
        // the params set on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        if (position == mList.size() - 1) {
            if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {
                layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
            }
        } else {
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
            }
        }
        holder.recyclerView.setLayoutParams(layoutParams);
        holder.title.setText(item.getGroupTitle());
        List list = (List) item.getItem();
        if (list != null) {
            FindAuthorRecommendAdapter authorRecommendAdapter = new FindAuthorRecommendAdapter(mContext);
            authorRecommendAdapter.setList(list);
            holder.recyclerView.setAdapter(authorRecommendAdapter);
        }
    }

    private void onBindArticleGroupViewHolder(ViewHolder holder, int position, ItemFind item) {
        holder.title.setText(item.getGroupTitle());
        // Follows the same last-row margin rule as the tag group, and writes the params only when
        // the margin actually changes.
        if (position == mList.size() - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            if (layoutParams.bottomMargin != ScreenSizeUtil.Dp2Px(mContext, 25)) {
                layoutParams.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 25);
                holder.recyclerView.setLayoutParams(layoutParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
                holder.recyclerView.setLayoutParams(layoutParams);
            }
        }
        List list = (List) item.getItem();
        if (list != null) {
            FindArticleRecommendAdapter articleRecommendAdapter = new FindArticleRecommendAdapter(mContext);
            articleRecommendAdapter.setList(list);
            holder.recyclerView.setAdapter(articleRecommendAdapter);
        }
    }

    private void onBindSpecialReportGroupViewHolder(ViewHolder holder, int position, ItemFind itemFind) {
        holder.title.setText(itemFind.getGroupTitle());
        holder.seeMore.setVisibility(View.VISIBLE);
        holder.seeMore.setText(mContext.getResources().getString(R.string.more));
        // This click casts mContext to BaseActivity, while the other rows cast it to MainActivity.
        holder.seeMore.setOnClickListener(v -> {
            ZhugeUtil.getInstance().usualEvent("发现页-点击更多专题按钮");
            SpecialReportAllFragment fragment = new SpecialReportAllFragment();
            ((BaseActivity) mContext).startFragment(fragment, SpecialReportAllFragment.class.getName());

        });
        List list = (List) itemFind.getItem();

        if (null != list) {
            // The spacing decoration (11dp left and right, 1dp top and bottom) is added once per
            // nested list so that rebinding does not stack it.
            if (holder.recyclerView.getItemDecorationCount() <= 0) {
                int left = ScreenSizeUtil.Dp2Px(mContext, 11);
                int right = left;
                int topAndBottom = ScreenSizeUtil.Dp2Px(mContext, 1);
                FindItemDecoration itemGridDecoration = new FindItemDecoration(left, right, topAndBottom);
                holder.recyclerView.addItemDecoration(itemGridDecoration);
            }
            // A new FindSpecialReportRecommendAdapter is created from the payload on every bind.
            FindSpecialReportRecommendAdapter adapter = new FindSpecialReportRecommendAdapter(list);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Has to be called with the outer list before any banner page is selected, since the page
     * listener reads its layout manager.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecylerView = recyclerView;
    }

    /**
     * Holds the banner pager and dot row, plus the timer Handler and page listener that
     * onBindTopGroupViewHolder installs; both stay null until the first bind.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_linear)
        LinearLayout mLayout;
        Handler handler;
        ViewPager.OnPageChangeListener pageChangeListener;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            int itemWidth = ScreenSizeUtil.getScreenWidth(context);
            // The height is 33/75 of the screen width: at 1080 px wide, 1080 * 33 / 75 = 475 px
            // after integer division.
            int itemHeight = itemWidth * 33 / 75;
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            // Restarts the 5 s countdown when the row comes back on screen and cancels every
            // pending tick when it leaves, so a banner off screen stops paging.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
    }

    static class NovelViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        OutlineImageView imageView;

        public NovelViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            imageView = (OutlineImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * An inner class so it can read mContext; it is shared by five group types, and its nested
     * list lays out horizontally.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;
        TextView seeMore;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            seeMore = (TextView) itemView.findViewById(R.id.see_more);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Serves TAG_SPECIAL rows; its views are bound through ButterKnife, and the banner area is
     * sized from the screen width, e.g. 1080 * 10 / 23 = 469 px.
     */
    class AuctionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        RoundedImageView banner;
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.banner_layout)
        RelativeLayout bannerLayout;

        AuctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            int itemWidth = ScreenSizeUtil.getScreenWidth(context);
            int itemHeight = itemWidth * 10 / 23;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            bannerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds its vertical nested list and its FindEventRecommendAdapter once;
     * onBindEventGroupViewHolder only refills that adapter.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;
        FindEventRecommendAdapter adapter;
        TextView seeMore;

        public EventViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            seeMore = (TextView) itemView.findViewById(R.id.see_more);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new FindEventRecommendAdapter(mContext);
            adapter.setSourceZhuge("发现－查看活动详情");
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Looks up only the banner ImageView; the ad row's margin is set on itemView at bind time.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.banner);
        }
    }

}
