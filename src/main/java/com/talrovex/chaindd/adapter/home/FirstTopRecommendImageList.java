/*
 * Builds the home-page top banner views from a list of loosely typed recommendation objects. Each
 * object is serialised to JSON through GsonUtil, and getTopType reads its "item_type" field to
 * pick a branch. The branch re-parses that JSON with Gson into the matching bean, loads the banner
 * image with Glide, fills or hides the title, and installs a click listener on the whole item
 * view. The listener opens the matching fragment through MainActivity, so the Context passed in
 * must be that activity.
 */
package com.talrovex.chaindd.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstTopRecommendImageList {
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;
    /**
     * Elements are raw objects of any shape, such as parsed JSON maps; they are only interpreted
     * through their JSON form and an "item_type" field.
     */
    private List<Object> list;
    private Context mContext;

    public FirstTopRecommendImageList(List<Object> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Returns one view per element in input order; an element whose type cannot be read still gets
     * a view, left without an image or a click listener.
     */
    public List<View> getImageViewList() {
        List<View> mImageViewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The inflated layout supplies the banner image, the title text and the overlay views
            // looked up below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.first_top_recommend_item_article, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.banner);
            ImageView maskView = (ImageView) view.findViewById(R.id.mask);
            TextView titleTV = (TextView) view.findViewById(R.id.title);

            // banner keeps a 75:33 aspect ratio at full screen width
            int width = ScreenSizeUtil.getScreenWidth(mContext);
            int height = width * 33 / 75;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // The 75:33 size goes on the root view here, e.g. a 720 px screen gives 720 * 33 / 75
            // = 316 px high after truncation.
            view.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            final Object obj = list.get(i);
            // The object is turned into a JSON string once, so each branch can rebuild a typed
            // bean from it with Gson regardless of the element's runtime class.
            String json = GsonUtil.ObjectToJSONObject(obj).toString();
            Gson gson = new Gson();
            switch (getTopType(obj)) {
                case POST:
                    final Article article = gson.fromJson(json, Article.class);
                    Glide.with(mContext).load(article.getThumbImageUrl()).into(imageView);
                    titleTV.setText(article.getTitle());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                            ((MainActivity) mContext).startFragment(articleContentFragment, "ArticleContentFragment");
                        }
                    });
                    break;
                // Duiba goods share the ad branch: both parse as Ad, hide the title and open the
                // ad link in a web view.
                case DUIBA_GOODS:
                    // fall through
                case AD:
                    final Ad ad = gson.fromJson(json, Ad.class);
                    Glide.with(mContext).load(ad.getAdImageUrl()).into(imageView);
                    // Ads and events carry no title here, so the title view is removed from layout
                    // rather than left empty.
                    titleTV.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                        }
                    });
                    break;
                case TAG_SPECIAL:
                    final TagSpecial tagSpecial = gson.fromJson(json, TagSpecial.class);
                    Glide.with(mContext).load(tagSpecial.getTagSpecialBackgroundImage()).into(imageView);
                    titleTV.setText(tagSpecial.getTitle());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getTag());
                            ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialTagFragment");
                        }
                    });
                    break;
                case AUCTION:
                    final Auction auction = gson.fromJson(json, Auction.class);
                    Glide.with(mContext).load(auction.getAuctionSpecialBackgroundImageUrl()).into(imageView);
                    titleTV.setText(auction.getTitle());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
                            ((MainActivity) mContext).startFragment(auctionFragment, "AuctionFragment2");
                        }
                    });
                    break;
                case EVENT:
                    final Event event = gson.fromJson(json, Event.class);
                    Glide.with(mContext).load(event.getEventBannerUrl()).into(imageView);
                    titleTV.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
                        }
                    });
                    break;
            }
            // Views are added even when getTopType returned -1 and no case ran, so the output size
            // always equals the input size.
            mImageViewList.add(view);
        }

        return mImageViewList;
    }

    /**
     * Converts the object to JSON a second time, independently of the conversion in
     * getImageViewList, and reads "item_type" as a string.
     */
    private int getTopType(Object obj) {

        JSONObject jsonObject = GsonUtil.ObjectToJSONObject(obj);
        try {
            String type = jsonObject.getString("item_type");
            // Both "post" and "focus-post" produce the article branch; any other unmatched string
            // becomes AD.
            if ("post".equals(type) || "focus-post".equals(type)) {
                return POST;
            } else if ("duiba-goods".equals(type)) {
                return DUIBA_GOODS;
            } else if ("tag-special".equals(type)) {
                return TAG_SPECIAL;
            } else if ("auction".equals(type)) {
                return AUCTION;
            } else if ("event".equals(type)) {
                return EVENT;
            } else {
                return AD;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when reading "item_type" throws, for example when the field is absent; -1
        // matches no case in getImageViewList.
        return -1;
    }
}
