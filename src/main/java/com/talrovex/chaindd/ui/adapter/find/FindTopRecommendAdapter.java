/*
 * Feeds a banner list of mixed items, held as plain Objects in a single list. getItemViewType
 * serializes each item to JSON and maps its item_type field to one of six type codes.
 * onBindViewHolder switches on that code, casts the item to its bean class, picks an image URL and
 * sets a click handler that opens the matching fragment in MainActivity. The URL then passes
 * through the shared url field to a Glide load, which is skipped when the holder already shows
 * that URL. Each banner view is sized in onCreateViewHolder to a fixed width at an 11:25 height
 * ratio.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.talrovex.chaindd.widget.OutlineImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页上面的广告栏
 */
@Deprecated
public class FindTopRecommendAdapter extends RecyclerView.Adapter<FindTopRecommendAdapter.ViewHolder> {

    /**
     * The codes returned by getItemViewType; AD doubles as the fallback for unknown types and
     * parse failures.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;

    /**
     * These fields are shared by every bind. url carries the chosen image address from the switch
     * to the load at the end of onBindViewHolder, and link is written but never read by this
     * adapter.
     */
    String url;
    String link;

    List<Object> mData = new ArrayList<>();
    Context mContext;

    public FindTopRecommendAdapter(Context context, List<Object> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getItemViewType(int i) {
        try {
            // The item is converted to a JSON object only to read item_type. For example,
            // "tag-special" gives 3 (TAG_SPECIAL), while an unknown value, a missing field or any
            // exception gives AD.
            String item_type = GsonUtil.ObjectToJSONObject(mData.get(i)).getString("item_type");
            if ("post".equals(item_type)) {
                return POST;
            } else if ("duiba-goods".equals(item_type)) {
                return DUIBA_GOODS;
            } else if ("tag-special".equals(item_type)) {
                return TAG_SPECIAL;
            } else if ("auction".equals(item_type)) {
                return AUCTION;
            } else if ("event".equals(item_type)) {
                return EVENT;
            }
            return AD;
        } catch (Exception e) {
            e.printStackTrace();
            return AD;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated with a null parent, so the root takes no layout params from a
        // RecyclerView parent. Only the banner gets explicit params below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.find_top_recommend_item, null);

        int width = ScreenSizeUtil.Dp2Px(mContext, 290);
        // Integer arithmetic: if 290dp converts to 870px, the height is 870 * 11 / 25 = 382px,
        // with the fraction dropped.
        int height = width * 11 / 25;
        OutlineImageView banner = view.findViewById(R.id.banner);

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        banner.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The handlers use this Gson to rebuild the bean from the item's JSON form at click time,
        // instead of keeping the object cast during binding.
        final Gson gson = new Gson();
        // The type is recomputed from the item rather than read from the holder, so every bind
        // serializes the item again.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case POST:
                // The type code comes from the JSON field, but the cast uses the runtime class, so
                // an item tagged "post" must really be an Article or this throws
                // ClassCastException.
                Article postModel = (Article) mData.get(i);
                url = postModel.getThumbImageUrl();

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: POST" );
                        // The click reads mData.get(i) with the position captured at bind time. If
                        // the list changes without a rebind, it reads whatever item now sits at
                        // that index.
                        Article postModel2 = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), Article.class);
                        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(postModel2.getPost_guid()));
                        ((MainActivity) mContext).startFragment(articleContentFragment,"ArticleContentFragment");
                    }
                });

                break;
            case AD:
                // This branch also receives items whose type was unknown or failed to parse, so
                // those must still be Ad instances for the cast to succeed.
                Ad adModel = (Ad) mData.get(i);
                url = adModel.getAdImageUrl();
                link = adModel.getLink();

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: AD" );
                        Ad adModel2 = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), Ad.class);
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(adModel2.getLink());
                        ((MainActivity) mContext).startFragment(webViewFragment,"WebViewFragment");
                    }
                });
                break;
            case DUIBA_GOODS:
                // Goods items use the same Ad bean and open their link in WebViewFragment, exactly
                // as the AD branch does.
                Ad duibaAdModel = (Ad) mData.get(i);
                url = duibaAdModel.getAdImageUrl();
                link = duibaAdModel.getLink();

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: DUIBA_GOODS" );
                        Ad adModel2 = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), Ad.class);
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(adModel2.getLink());
                        ((MainActivity) mContext).startFragment(webViewFragment,"WebViewFragment");
                    }
                });
                break;
            case TAG_SPECIAL:
                TagSpecial tagSpecialModel = (TagSpecial) mData.get(i);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: TAG_SPECIAL" );
                        TagSpecial tagSpecialModel = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), TagSpecial.class);
                        SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecialModel.getGuid());
                        // The fragment is given a source label before it is started, so that it is
                        // set when the fragment begins.
                        specialTagFragment.setSourceZhuge("发现banner");
                        ((MainActivity) mContext).startFragment(specialTagFragment,"SpecialTagFragment");
                    }
                });
                // Unlike the other branches, the URL is assigned after the listener; the order has
                // no effect because the load only happens after the switch.
                url = tagSpecialModel.getTagSpecialBackgroundImage();
                break;
            case AUCTION:
                Auction auctionModel = (Auction) mData.get(i);
                url = auctionModel.getAuctionSpecialBackgroundImageUrl();
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: AUCTION" );
                        Auction auctionModel = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), Auction.class);
                        // The auction fragment is created from the guid of the bean rebuilt from
                        // JSON, and it gets the same source label as special tags.
                        AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auctionModel.getGuid());
                        auctionFragment.setSourceZhuge("发现banner");

                        ((MainActivity) mContext).startFragment(auctionFragment,"AuctionFragment2");
                    }
                });
                break;
            case EVENT:
                Event eventModel = (Event) mData.get(i);
                url = eventModel.getEventBannerUrl();
                link = eventModel.getLink();
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("FindTopRecommendAdapter", "onClick: POST" );
                        Event eventModel = gson.fromJson(GsonUtil.ObjectToJSONObject(mData.get(i)).toString(), Event.class);
                        // The link comes from the bean rebuilt at click time, not from the shared
                        // link field written just above.
                        WebViewFragment webViewFragment = WebViewFragment.newInstance(eventModel.getLink());
                        ((MainActivity) mContext).startFragment(webViewFragment,"WebViewFragment");
                    }
                });
                break;
            default:
                break;
        }
        // The item view's tag records the URL last loaded into it. Rebinding a holder that already
        // shows "a.png" with "a.png" skips Glide, while "b.png" triggers a load and replaces the
        // tag.
        if (url != null && !url.equals(viewHolder.itemView.getTag())) {
            GlideUtil.loadPic(mContext, url, viewHolder.banner);
            viewHolder.itemView.setTag(url);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The listener set in the constructor only lasts until the first bind. A view keeps a single
     * click listener, and every case in onBindViewHolder sets its own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView banner;

        public ViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
            view.setOnClickListener(this);
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // getPosition() reports the holder's position at the moment of the click.
            Toast.makeText(v.getContext(), "position = " + getPosition(), Toast.LENGTH_SHORT).show();
        }
    }
}
