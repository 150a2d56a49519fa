/*
 * Builds one clickable card view per untyped banner object for a carousel. Each object is turned
 * into a JSONObject through GsonUtil, and getTopType reads its item_type field to choose an int
 * code. The matching branch re-parses the same JSON with Gson into the right bean, loads its image
 * with rounded corners, sets the title and live badge, and attaches a click listener. Clicks open
 * the matching fragment through MainActivity, and for every type except live streams they also log
 * a banner click event with the index and title. The context must be a MainActivity for any click
 * to work.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.dto.article.BannerLiveDto;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstTopRecommendImageList {

    /**
     * Int codes produced by getTopType and matched in getImageViewList; the -1 returned for an
     * unknown or missing item_type matches none of them.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;
    final int LIVE = 6;

    private Context mContext;
    /**
     * Elements are untyped and are read only through their JSON form, so each must convert through
     * GsonUtil to an object carrying an item_type field.
     */
    private List<Object> list;

    public FirstTopRecommendImageList(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Returns fresh views in input order, one root layout per element, and an empty list gives an
     * empty result. Elements of unknown type still produce a card, but it has no image, no title
     * and no click handler.
     */
    public List<View> getImageViewList(){
        List<View> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){

            // Inflated with a null parent, so the root stays unattached until the caller places
            // it.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.first_top_recommend_item_article, null);
            ImageView imageView = layout.findViewById(R.id.banner);
            TextView tvTitle = layout.findViewById(R.id.title);
            TextView tvLive = layout.findViewById(R.id.tv_live);
            // The live badge starts hidden on every card, and only the LIVE branch shows it.
            tvLive.setVisibility(View.GONE);
            Object object = list.get(i);
            // The element is converted to JSON here and again inside getTopType. This string is
            // what each branch hands to Gson, so a bean's fields come from the matching JSON keys.
            String json  = GsonUtil.ObjectToJSONObject(object).toString();
            Gson gson=new Gson();
            // Each case deserialises the JSON into its own bean class, so the source object's
            // field names must line up with those beans for the image, title and link to be filled
            // in.
            switch (getTopType(object)){
                case POST:
                    // Declared final so the anonymous listener can read the parsed article when
                    // clicked; the other branches do the same with their beans.
                    final Article article = gson.fromJson(json,Article.class);
                    GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), imageView);
                    tvTitle.setText(article.getTitle());

                    // Copies the loop index for the listener, since i keeps changing; it is logged
                    // as the card's position.
                    int position = i;
                    // The listener sits on the whole card layout, so taps on the title or badge
                    // count too.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                            ((MainActivity)mContext).startFragment(articleContentFragment, "ArticleContentFragment");

                            // The payload holds the position and the title. A JSONException from
                            // put is only printed, and the event is still sent with the fields
                            // added so far; every branch except LIVE builds and sends this same
                            // event.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position);
                                jsonObject.put("文章标题", article.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                case AD:
                    final Ad ad1 = gson.fromJson(json,Ad.class);
                    GlideUtil.loadPicWithCorners(mContext, ad1.getAdImageUrl(), imageView);
                    // AD makes the title visible explicitly, while DUIBA_GOODS and EVENT hide it.
                    // POST, TAG_SPECIAL, AUCTION and LIVE keep whatever visibility the layout
                    // declares.
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(ad1.getTitle());

                    int position1 = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(ad1.getLink());
                            ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position1);
                                jsonObject.put("文章标题", ad1.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                // DUIBA_GOODS reads the same Ad fields as AD and opens the same web screen; on
                // screen, only the hidden title differs.
                case DUIBA_GOODS:
                    final Ad ad = gson.fromJson(json,Ad.class);
                    GlideUtil.loadPicWithCorners(mContext, ad.getAdImageUrl(), imageView);
                    tvTitle.setVisibility(View.GONE);
                    int position2 = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position2);
                                jsonObject.put("文章标题", ad.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                // TAG_SPECIAL and AUCTION open their own fragments by guid rather than a web view.
                case TAG_SPECIAL:
                    final TagSpecial tagSpecial = gson.fromJson(json, TagSpecial.class);
                    GlideUtil.loadPicWithCorners(mContext, tagSpecial.getTagSpecialBackgroundImage(), imageView);
                    tvTitle.setText(tagSpecial.getTitle());
                    int position3 = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                            ((MainActivity)mContext).startFragment(specialTagFragment, "SpecialTagFragment");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position3);
                                jsonObject.put("文章标题", tagSpecial.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                case AUCTION:
                    final Auction auction = gson.fromJson(json,Auction.class);
                    GlideUtil.loadPicWithCorners(mContext, auction.getAuctionSpecialBackgroundImageUrl(), imageView);
                    tvTitle.setText(auction.getTitle());
                    int position4 = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(auction.getGuid());
                            ((MainActivity) mContext).startFragment(auctionFragment2, "AuctionFragment2");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position4);
                                jsonObject.put("文章标题", auction.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                // EVENT hides the title and opens the event's link in a web view.
                case EVENT:
                    final Event event = gson.fromJson(json, Event.class);
                    GlideUtil.loadPicWithCorners(mContext, event.getEventBannerUrl(), imageView);
                    tvTitle.setVisibility(View.GONE);

                    int position5 = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("序号", position5);
                                jsonObject.put("文章标题", event.getTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("首页-点击顶部banner", jsonObject);
                        }
                    });
                    break;
                // A live card shows the video image, the visible live badge and the title, and
                // opens the watch URL in a web view.
                case LIVE:
                    BannerLiveDto liveDto = gson.fromJson(json, BannerLiveDto.class);
                    GlideUtil.loadPicWithCorners(mContext, liveDto.getVideoImage(), imageView);
                    tvLive.setVisibility(View.VISIBLE);
                    tvTitle.setText(liveDto.getTitle());

                    //点击跳转直播
                    layout.setTag(liveDto.getWatchUrl());
                    // The URL is read back from the view's tag at click time rather than captured,
                    // so replacing the tag later changes where the click goes. No analytics event
                    // is sent for live cards.
                    layout.setOnClickListener(v -> {
                        WebViewFragment webViewFragment = WebViewFragment.newInstance((String) v.getTag());
                        ((MainActivity)mContext).startFragment(webViewFragment, "WebViewFragment");
                    });
                    break;
            }

            // The card is added whatever its type, so the output has one card per input element.
            imageList.add(layout);

        }

        return imageList;
    }

    /**
     * Converts the element to JSON and reads its item_type with getString, then picks the code by
     * exact, case-sensitive match. Both "post" and "focus-post" are treated as articles.
     */
    private int getTopType(Object object){
        JSONObject jsonObject = GsonUtil.ObjectToJSONObject(object);
        try {
            String itemType = jsonObject.getString("item_type");
            if ("post".equals(itemType) || "focus-post".equals(itemType)){  //文章
                return POST;
            }else if ("duiba-goods".equals(itemType)){  //商品兑吧
                return DUIBA_GOODS;
            }else if ("tag-special".equals(itemType)){  //专题
                return TAG_SPECIAL;
            }else if ("auction".equals(itemType)){  //拍卖
                return AUCTION;
            }else if ("event".equals(itemType)){  //活动
                return EVENT;
            }else if ("live_stream".equals(itemType)){  //直播
                return LIVE;
            }else if ("ad".equals(itemType)){  //广告
                return AD;
            }
        } catch (JSONException e) {
            // A missing item_type key throws here; the stack trace is printed and the method falls
            // through to -1.
            e.printStackTrace();
        }
        // Reached for an unlisted string or a missing key; -1 matches no case in getImageViewList,
        // so such cards stay blank.
        return -1;
    }
}
