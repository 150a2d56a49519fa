/*
 * Shows a mixed list of articles, ads, goods, tag specials, auctions and events as rows holding
 * one banner image each. getItemViewType reads each item's item_type from its JSON form to pick a
 * branch. onBindViewHolder casts the item to that branch's bean, stores its image address in the
 * shared url field, and attaches a listener that opens the matching article, web, tag-special or
 * auction fragment through MainActivity. The banner then loads only when its address differs from
 * the one recorded in the item view's tag.
 */
package com.talrovex.chaindd.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.talrovex.chaindd.widget.OutlineImageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FindTopRecommendAdapter extends RecyclerView.Adapter<FindTopRecommendAdapter.ViewHolder> {

    /**
     * Holds beans of mixed classes; each entry's class must match its item_type, since binding
     * casts by that type.
     */
    List<Object> mData = new ArrayList<>();
    Context mContext;


    /**
     * View-type codes from getItemViewType; they choose only the binding branch, as every type
     * uses the same layout.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;

    /**
     * Shared across binds; every branch of onBindViewHolder assigns url before the image check, so
     * it holds the current item's image address when that check runs.
     */
    String url;
    String link;


    public FindTopRecommendAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
    }


    /**
     * Converts the item to JSON and maps item_type "post" to POST, "duiba-goods" to DUIBA_GOODS,
     * "tag-special" to TAG_SPECIAL, "auction" to AUCTION and "event" to EVENT. Any other value, or
     * any exception while reading it, falls through to AD, so ad entries need no matching string.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            String itemType = GsonUtil.ObjectToJSONObject(mData.get(position)).getString("item_type");
            if ("post".equals(itemType)){
                return POST;
            }else if ("duiba-goods".equals(itemType)){
                return DUIBA_GOODS;
            }else if ("tag-special".equals(itemType)){
                return TAG_SPECIAL;
            }else if ("auction".equals(itemType)){
                return AUCTION;
            }else if ("event".equals(itemType)){
                return EVENT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AD;
    }










    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.find_top_recommend_item, null);

        // The banner is 290 dp wide and its height is 11/25 of that in integer math, e.g. a width
        // of 580 px gives 580 * 11 / 25 = 255 px.
        int width = ScreenSizeUtil.Dp2Px(mContext, 290);
        int height = width * 11 / 25;
        // The banner is sized once here with FrameLayout params; binding only swaps its image.
        OutlineImageView banner = (OutlineImageView) view.findViewById(R.id.banner);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        banner.setLayoutParams(lp);

        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // One Gson per bind, used by whichever click listener this bind creates.
        final Gson gson = new Gson();
        // Calls getItemViewType again, so the JSON conversion runs once more on every bind.
        switch (getItemViewType(position)){
            case POST:{
                Article post = (Article) mData.get(position);
                url = post.getThumbImageUrl();
                // Each listener uses the position captured at bind time, turns that item back into
                // JSON and parses it into a fresh bean of the matching class before opening its
                // fragment through MainActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("FindTopRecommendAdapter", "onClick: POST");
                        String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        Article article = gson.fromJson(json, Article.class);

                        int guid = article.getPost_guid();
                        ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(guid));
                        ((MainActivity)mContext).startFragment(fragment, "ArticleContentFragment");
                    }
                });
                break;
            }
            case DUIBA_GOODS: {
                // Goods entries use the Ad bean and open their link in a web page, just like ads.
                Ad ad = (Ad) mData.get(position);
                url = ad.getAdImageUrl();
                link = ad.getLink();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("FindTopRecommendAdapter", "onClick: DUIBA_GOODS");
                        String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        Ad clickedAd = gson.fromJson(json, Ad.class);
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(clickedAd.getLink());
                        ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");
                    }
                });

                break;
            }
            case AD: {
                Ad ad = (Ad) mData.get(position);
                url = ad.getAdImageUrl();
                link = ad.getLink();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("FindTopRecommendAdapter", "onClick: AD");
                        String s = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        Ad ad1 = gson.fromJson(s, Ad.class);
                        String link = ad1.getLink();
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(link);
                        ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");
                    }
                });
                break;
            }
            case TAG_SPECIAL: {
                // The tag special's background image becomes the banner, and the click opens its
                // tag page with a fixed source label.
                TagSpecial ts = (TagSpecial) mData.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("FindTopRecommendAdapter", "onClick: TAG_SPECIAL");
                        String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        TagSpecial tag = gson.fromJson(json, TagSpecial.class);
                        SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tag.getTag());
                        specialTagFragment.setSourceZhuge("发现banner");
                        ((MainActivity)mContext).startFragment(specialTagFragment, "SpecialTagFragment");

                    }
                });
                url = ts.getTagSpecialBackgroundImage();
                break;
            }
            case AUCTION: {
                Auction auction = (Auction) mData.get(position);
                url = auction.getAuctionSpecialBackgroundImageUrl();
                // Opens the auction by its guid, also passing the fixed source label.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("FindTopRecommendAdapter", "onClick: AUCTION");
                        String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        Auction auction = gson.fromJson(json, Auction.class);
                        AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(auction.getGuid());
                        auctionFragment2.setSourceZhuge("发现banner");
                        ((MainActivity)mContext).startFragment(auctionFragment2, "AuctionFragment2");
                    }
                });
                break;
            }
            case EVENT: {
                // Events show their banner and open their link in a web page.
                Event event = (Event) mData.get(position);
                url = event.getEventBannerUrl();
                link = event.getLink();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("FindTopRecommendAdapter", "onClick: POST");
                        String json = GsonUtil.ObjectToJSONObject(mData.get(position)).toString();
                        Event event = gson.fromJson(json, Event.class);
                        String link = event.getLink();
                        WebViewFragment fragment = WebViewFragment.newInstance(link);
                        ((MainActivity)mContext).startFragment(fragment, "WebViewFragment");

                    }
                });
                break;
            }
        }
        // The loaded address is kept in the item view's tag, so rebinding the same address skips
        // the reload; a null url leaves the current image as it is.
        if (url != null && !url.equals(holder.itemView.getTag())){
            GlideUtil.loadPic(mContext, url, holder.banner);
            holder.itemView.setTag(url);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }




    /**
     * Registers itself as the item's click listener with a position toast, but each bind replaces
     * it, because a View keeps one OnClickListener and every branch of onBindViewHolder sets its
     * own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView banner;


        public ViewHolder(View view) {
            super(view);
            banner = (ImageView) view.findViewById(R.id.banner);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "position = " + getPosition(), Toast.LENGTH_SHORT).show();

        }
    }
}
