/*
 * Binds a list of mixed recommendation items (articles, goods, tag specials, auctions, events and
 * ads) into full-width banner rows whose height is fixed at 330/750 of the screen width.
 * getItemViewType reads each item's item_type field from its JSON form and picks a view type.
 * onBindViewHolder reuses that choice to parse the item into its bean, fill the title and mask,
 * load the image at the stored width and height, and attach a click handler. Every click opens a
 * fragment through the MainActivity context and reports the one-based banner position through
 * ZhugeUtil. The width and height fields are set when holders are created and read during binding,
 * so creation must come before binding, which RecyclerView ensures.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FirstTopRecommentAdapter extends RecyclerView.Adapter<FirstTopRecommentAdapter.ViewHolder> {
    /**
     * Items of any runtime type, each read through its JSON form, which must carry an item_type
     * string; the whole list is replaced by setList or the two-argument constructor.
     */
    List<Object> mData = new ArrayList<>();
    Context mContext;
    /**
     * View-type codes returned by getItemViewType and matched in onBindViewHolder; -1 stands for
     * an item whose type is unknown or unreadable.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;

    /**
     * Banner size in pixels, recomputed on each onCreateViewHolder and shared by every later bind.
     */
    int width;
    int height;

    public FirstTopRecommentAdapter(Context context) {
        mContext = context;
    }

    public FirstTopRecommentAdapter(Context context, List<Object> list) {
        mContext = context;
        mData = list;

    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Converts the item to a JSON object and reads item_type; a missing key or a failed
            // conversion throws into the catch, giving -1. Example: an item with item_type
            // "focus-post" returns POST, the same as "post".
            String item_type = GsonUtil.ObjectToJSONObject(mData.get(position)).getString("item_type");
            if ("post".equals(item_type) || "focus-post".equals(item_type)) {
                return POST;
            } else if ("duiba-goods".equals(item_type)) {
                return DUIBA_GOODS;
            } else if ("tag-special".equals(item_type)) {
                return TAG_SPECIAL;
            } else if ("auction".equals(item_type)) {
                return AUCTION;
            } else if ("event".equals(item_type)) {
                return EVENT;
            } else if ("ad".equals(item_type)) {
                return AD;
            } else {
                return -1;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Swaps only the list reference; RecyclerView won't redraw until the caller sends a notify
     * call.
     */
    public void setList(List<Object> data) {
        this.mData = data;
    }

    @Override
    public FirstTopRecommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout; the types differ only in how onBindViewHolder
        // fills it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.first_top_recommend_item_article, null);
        // 获取屏幕宽度，高度按 750:330 比例计算
        width = ScreenSizeUtil.getScreenWidth(mContext);
        // Integer arithmetic: on a 1080-pixel-wide screen, 330 * 1080 / 750 = 356400 / 750 = 475
        // pixels, with the .2 dropped. Multiplying first keeps the precision that 330 / 750 would
        // lose by truncating to 0.
        height = 330 * width / 750;
        ViewHolder viewHolder = new ViewHolder(view);

        // The fixed size goes on the root view, so the banner spans the screen width at the
        // computed height.
        viewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FirstTopRecommentAdapter.ViewHolder holder, final int position) {
        try {


            // The item is turned into JSON and then into the bean its type names, so one list
            // entry of any runtime type can be read as Article, Ad, TagSpecial, Auction or Event.
            // Any exception here or in a case below is caught and printed, leaving the holder as
            // it was.
            String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
            Gson gson = new Gson();
            // getItemViewType runs a second JSON conversion here; -1 matches no case, so nothing
            // is bound for that position.
            switch (getItemViewType(position)) {
                case POST:
                    final Article article = gson.fromJson(json, Article.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);

                    // For promoted articles, an inline icon replaces the first character of "专 ".
                    // The span covers only 0..1, so the image takes the place of that one
                    // character and the title text after it stays plain.
                    if (article.getIs_popularize() == 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("专 " + article.getTitle());

                        Drawable d = ContextCompat.getDrawable(mContext, R.drawable.is_ad_white);
                        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                        int width = d.getIntrinsicWidth();
                        int heigth = d.getIntrinsicHeight();
                        int textSize = (int) holder.title.getTextSize();
                        // ImageSpan sizes itself from the drawable's bounds, so the icon needs
                        // bounds set, here its intrinsic dimensions, before it can show.
                        d.setBounds(0, 0, width, heigth);
                        builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        holder.title.setText(builder);
                    } else {
                        holder.title.setText(article.getTitle());
                    }


                    // The local width declared in the if block is out of scope here, so the field
                    // values from onCreateViewHolder are used.
                    GlideUtil.loadPic(mContext, article.getThumbImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));

                            ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                            // Reports the position captured at bind time plus one, so the first
                            // banner is reported as 1.
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });

                    break;
                case DUIBA_GOODS:

                    final Ad duibaAd = gson.fromJson(json, Ad.class);
                    // Goods banners show only the image. Because holders are reused, the cases
                    // that show text must set title and mask back to VISIBLE.
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(mContext, duibaAd.getAdImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment fragment = WebViewFragment.newInstance(duibaAd.getLink());

                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });

                    break;
                case TAG_SPECIAL:

                    final TagSpecial tagSpecial = gson.fromJson(json, TagSpecial.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);

                    // Same icon-prefix pattern as promoted articles, using the tag-special icon
                    // and applied to every tag-special item.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("专 " + tagSpecial.getTitle());

                    Drawable d = ContextCompat.getDrawable(mContext, R.drawable.is_special_tag_white);
                    ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                    int width1 = d.getIntrinsicWidth();
                    int height1 = d.getIntrinsicHeight();
                    int textSize1 = (int) holder.title.getTextSize();
                    d.setBounds(0, 0, width1, height1);
                    builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    holder.title.setText(builder);

                    GlideUtil.loadPic(mContext, tagSpecial.getTagSpecialBackgroundImage(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpecialTagFragment fragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                            // The source label is set on the new fragment instance before
                            // startFragment is called.
                            fragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(fragment, "SpecialTagFragment");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });

                    break;
                case AUCTION:
                    final Auction auction = gson.fromJson(json, Auction.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(auction.getTitle());

                    // Auctions always carry the auction icon prefix; the builder text set below is
                    // what stays in the title.
                    SpannableStringBuilder builder1 = new SpannableStringBuilder();
                    builder1.append("专 " + auction.getTitle());

                    Drawable d1 = ContextCompat.getDrawable(mContext, R.drawable.is_auction_white);
                    ImageSpan span1 = new ImageSpan(d1, DynamicDrawableSpan.ALIGN_BASELINE);
                    int width2 = d1.getIntrinsicWidth();
                    int height2 = d1.getIntrinsicHeight();
                    int textSize2 = (int) holder.title.getTextSize();
                    d1.setBounds(0, 0, width2, height2);
                    builder1.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    holder.title.setText(builder1);

                    GlideUtil.loadPic(mContext, auction.getAuctionSpecialBackgroundImageUrl(), holder.banner, width, height);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                            fragment.setSourceZhuge("推荐banner");
                            ((MainActivity) mContext).startFragment(fragment, "AuctionFragment2");
                            ZhugeUtil.getInstance().oneElementObject("首页-推荐-点击banner", "banner顺序", String.valueOf(position + 1));
                        }
                    });
                    break;
                case AD:
                    // Plain ads are handled like goods banners: image only, and a click opens the
                    // ad link in a WebViewFragment.
                    final Ad ad = gson.fromJson(json, Ad.class);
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
                case EVENT:

                    // Events also show the image only, and a click opens the event link in a
                    // WebViewFragment.
                    final Event event = gson.fromJson(json, Event.class);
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
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the banner image, the overlay mask and the title text, looked up once for each
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        ImageView mask;
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner);
            mask = itemView.findViewById(R.id.mask);
            title = itemView.findViewById(R.id.title);
        }

    }
}
