/*
 * Adapter for the banners at the top of the recommendation feed, built from a list of mixed item
 * objects. getItemViewType converts each item to JSON and maps its "item_type" string to one of
 * six kinds. onBindViewHolder turns the same JSON into the matching bean and fills one shared
 * layout: a banner image, plus a mask and title only for some kinds. Some titles start with a
 * small drawable tag. A click opens a fragment through MainActivity and logs an analytics event
 * with the 1-based banner position. The banner size is computed in onCreateViewHolder and read by
 * every bind.
 */
package com.talrovex.chaindd.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.AuctionFragment2;
import com.talrovex.chaindd.fragment.SpecialTagFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;


import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FirstTopRecommentAdapter extends RecyclerView.Adapter<FirstTopRecommentAdapter.ViewHolder> {
    /**
     * Must be a MainActivity, because every click handler casts it to start a fragment.
     */
    Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setList supplies data.
     */
    List<Object> mData = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType. A value outside these, -1, means the item could
     * not be classified.
     */
    final int POST = 0;//文章
    final int AD = 1;//广告
    final int DUIBA_GOODS = 2;//兑吧商品
    final int TAG_SPECIAL = 3;//专题
    final int AUCTION = 4;//拍卖
    final int EVENT = 5;//活动

    //头条推荐大小
    int width;
    /**
     * Set in onCreateViewHolder and used by onBindViewHolder for Glide sizing, so they hold 0
     * until the first holder is created.
     */
    int height;

    public FirstTopRecommentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference as is. A null list would make getItemCount throw.
     */
    public FirstTopRecommentAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Converts the item to JSON on every call, and onBindViewHolder calls this again for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        String item_type = "";
        try {
            // A missing or non-string "item_type", or any conversion failure, lands in the catch
            // below and yields -1.
            item_type = GsonUtil.ObjectToJSONObject(mData.get(position)).getString("item_type");
            if ("post".equals(item_type) || "focus-post".equals(item_type)) {
                return POST;
            }
            if ("duiba-goods".equals(item_type)) {
                return DUIBA_GOODS;
            }
            if ("tag-special".equals(item_type)) {
                return TAG_SPECIAL;
            }

            if ("auction".equals(item_type)) {
                return AUCTION;
            }
            if ("event".equals(item_type)) {
                return EVENT;
            }
            if ("ad".equals(item_type)) {
                return AD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With -1, no case in onBindViewHolder matches, so a recycled holder keeps its previous
        // image, title and click listener.
        return -1;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setList(List<Object> list) {
        this.mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all six view types; the bind step shows or hides the title and mask
        // per type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.first_top_recommend_item_article, null);
        width = ScreenSizeUtil.getScreenWidth(mContext);
        // Keeps a 750:330 aspect ratio. For example, a 1080 px wide screen gives 1080 * 330 / 750
        // = 475 px after integer division. Multiplying before dividing avoids losing precision.
        height = width * 330 / 750;
        ViewHolder viewHolder = new ViewHolder(view);
        // Gives every banner the full screen width and the derived height, overriding whatever the
        // inflated layout declared.
        viewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The item is round-tripped through JSON so Gson can rebuild it as the bean class for
            // its type. Any parse error is swallowed by the catch at the end of the method.
            String itemJson = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
            Gson gson = new Gson();
            switch (getItemViewType(position)) {
                case POST: {
                    final Article article = gson.fromJson(itemJson, Article.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    // Only promoted articles, with flag value 1, get the tag icon. All others show
                    // the plain title.
                    if(article.getIs_popularize()==1){
                        SpannableStringBuilder tagStr = new SpannableStringBuilder();
                        // The leading placeholder character is covered by the image span below,
                        // and the space keeps the icon apart from the title text.
                        tagStr.append("专 "+ article.getTitle());
                        Drawable tagDra = ContextCompat.getDrawable(mContext, R.drawable.is_ad_white);//获取图片
                        ImageSpan imageSpan = new ImageSpan(tagDra,DynamicDrawableSpan.ALIGN_BASELINE);//构建一个ImageSpan，主要是起占位作用
                        int intrinsicWidth = tagDra.getIntrinsicWidth();
                        int intrinsicHeight = tagDra.getIntrinsicHeight();
                        // Text size is a float, so this is float division. For example, a 42 px
                        // font and a 28 px tall drawable give a scale of 1.5, and a 40 px wide
                        // drawable then gives widthR 60.
                        float scale = holder.title.getTextSize() / intrinsicHeight;//标签在原有高度上增大或缩小得到scale
                        int widthR = (int) (intrinsicWidth * scale);// 标签通过scale得到自身通过缩放到字体高度，宽度也成相应缩放得到widthR
                        // The bounds use the intrinsic size, so the icon is drawn at its own pixel
                        // size whatever the text size is.
                        tagDra.setBounds(0, 0, intrinsicWidth, intrinsicHeight);//按原始宽高设置bounds
                        // Spans only index 0, the placeholder character. INCLUSIVE_EXCLUSIVE means
                        // text inserted at the start would join the span but text after it would
                        // not.
                        tagStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//用tagDra替换第1个字符
                        holder.title.setText(tagStr);
                    }else {
                        holder.title.setText(article.getTitle());
                    }
                    // Loads the thumbnail at the banner's computed width and height.
                    GlideUtil.loadPic(mContext, article.getThumbImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This runs outside the method's try block, so a context that is not a
                            // MainActivity throws at click time.
                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                            ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                            // The position is captured when the view is bound, so the logged order
                            // is position + 1 as of that bind.
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                }
                case AD: {
                    // Ads show only the image; the title and mask are hidden so no text overlays
                    // the creative.
                    final Ad ad = gson.fromJson(itemJson, Ad.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(mContext, ad.getAdImageUrl(), holder.banner, width, height);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment fragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });

                    break;
                }
                case DUIBA_GOODS: {
                    // Parsed with the same Ad bean as plain ads and handled the same way: image
                    // only, and the link opens in a WebViewFragment.
                    final Ad ad = gson.fromJson(itemJson, Ad.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(mContext, ad.getAdImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment fragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                }
                case TAG_SPECIAL: {
                    // Special-topic banners always carry the tag icon, unlike articles, where it
                    // depends on the promotion flag.
                    final TagSpecial tagSpecial = gson.fromJson(itemJson, TagSpecial.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);

                    SpannableStringBuilder tagStr1 = new SpannableStringBuilder();
                    tagStr1.append("专 "+ tagSpecial.getTitle());
                    Drawable tagDra1 = ContextCompat.getDrawable(mContext, R.drawable.is_special_tag_white);//获取图片
                    ImageSpan imageSpan1 = new ImageSpan(tagDra1,DynamicDrawableSpan.ALIGN_BASELINE);//构建一个ImageSpan，主要是起占位作用
                    int intrinsicWidth1 = tagDra1.getIntrinsicWidth();
                    int intrinsicHeight1 = tagDra1.getIntrinsicHeight();
                    float scale1 = holder.title.getTextSize() / intrinsicHeight1;//标签在原有高度上增大或缩小得到scale
                    int widthR1 = (int) (intrinsicWidth1 * scale1);// 标签通过scale得到自身通过缩放到字体高度，宽度也成相应缩放得到widthR
                    tagDra1.setBounds(0, 0, intrinsicWidth1, intrinsicHeight1);//按原始宽高设置bounds
                    // Same placeholder replacement as for articles, using the special-topic icon.
                    tagStr1.setSpan(imageSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//用tagDra替换第1个字符
                    holder.title.setText(tagStr1);
                    GlideUtil.loadPic(mContext, tagSpecial.getTagSpecialBackgroundImage(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpecialTagFragment fragment = SpecialTagFragment.newInstance(tagSpecial.getTag());
                            fragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(fragment, "SpecialTagFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                }
                case AUCTION: {
                    // The plain title set just below is replaced a few lines later by the tagged
                    // spanned title.
                    final Auction auction = gson.fromJson(itemJson, Auction.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(auction.getTitle());
                    Drawable tagDra=null;

                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                    spanBuilder.append("专 "+ auction.getTitle());
                    tagDra = ContextCompat.getDrawable(mContext, R.drawable.is_auction_white);//获取图片
                    ImageSpan imageSpan = new ImageSpan(tagDra,DynamicDrawableSpan.ALIGN_BASELINE);//构建一个ImageSpan，主要是起占位作用
                    int intrinsicWidth = tagDra.getIntrinsicWidth();
                    int intrinsicHeight = tagDra.getIntrinsicHeight();
                    float scale = holder.title.getTextSize() / intrinsicHeight;//标签在原有高度上增大或缩小得到scale
                    int widthR = (int) (intrinsicWidth * scale);// 标签通过scale得到自身通过缩放到字体高度，宽度也成相应缩放得到widthR
                    tagDra.setBounds(0, 0, intrinsicWidth, intrinsicHeight);//按原始宽高设置bounds
                    spanBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//用tagDra替换第1个字符
                    holder.title.setText(spanBuilder);

                    GlideUtil.loadPic(mContext, auction.getAuctionSpecialBackgroundImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fragment is told the click came from the recommendation banner
                            // before it is started.
                            AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                            fragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(fragment, "AuctionFragment2");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                }
                case EVENT: {
                    // Events show only the banner image, and a click opens the event link in a
                    // WebViewFragment.
                    final Event event = gson.fromJson(itemJson, Event.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(mContext, event.getEventBannerUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment fragment = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                }

            }
        } catch (Exception e) {
            // Any failure while binding leaves the holder as it was, possibly partly updated for
            // the new item.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, including ones whose type resolves to -1, so those still take a slot
        // in the list.
        return mData.size();
    }

    /**
     * Looks up the banner, mask and title views once per inflated item so binds do not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        ImageView mask;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.banner);
            mask = (ImageView) itemView.findViewById(R.id.mask);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
