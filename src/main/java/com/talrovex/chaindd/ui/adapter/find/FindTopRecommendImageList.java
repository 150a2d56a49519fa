/*
 * Builds one clickable banner view per ItemFind entry for a carousel, with each banner sized to
 * the screen width. getImageViewList maps each entry's item_type string through getTopType to one
 * of the int codes and casts the wrapped item to the matching bean to pick its image URL. It then
 * attaches a click listener that repeats the same dispatch to open the matching fragment in
 * MainActivity. The listener also logs a banner-click analytics event carrying the item's title
 * and index. The context given to the constructor must be a MainActivity for clicks to work,
 * because every click branch casts it.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.ItemFind;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindTopRecommendImageList {

    /**
     * Int codes returned by getTopType and matched by both switches in getImageViewList; an
     * unrecognised item_type yields -1, which matches none of them.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;

    /**
     * Used to inflate layouts, measure the screen and load images, and cast to MainActivity to
     * start fragments on click.
     */
    private Context context;
    /**
     * Only the reference is stored, and getImageViewList reads it on each call, so later changes
     * to this list show up in the next set of views built.
     */
    private List<ItemFind> list;

    public FindTopRecommendImageList(Context context, List<ItemFind> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns a new list holding the inflated root layout for each entry, not the inner ImageView,
     * in the same order as the input. An empty input gives an empty result, and each call inflates
     * fresh views.
     */
    public List<View> getImageViewList(){
        List<View> imageViewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            // Inflated with a null parent, so the root is not attached anywhere and the caller
            // decides where it goes.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            ImageView imageView = layout.findViewById(R.id.id_img);
            int imageWidth = ScreenSizeUtil.getScreenWidth(context);
            // Keeps a 75:33 width-to-height ratio using integer division; for a 1080-pixel-wide
            // screen this gives 1080 * 33 / 75 = 475 pixels (475.2 truncated).
            int imageHeight = imageWidth * 33 / 75;
            // The same width and height are also passed to GlideUtil.loadPic below.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            // Stays null when the type is unknown, which skips the image load below and leaves the
            // view blank.
            String imgUrl = null;
            final ItemFind itemFind = list.get(i);
            // Each case casts getItem() to the bean class for its type, so the item must really be
            // that class or the cast throws ClassCastException. AD and DUIBA_GOODS both hold an Ad
            // and read the same image field.
            int type = getTopType(itemFind.getItem_type());
            switch (type){
                case POST:
                    Article articleTop = (Article) itemFind.getItem();
                    imgUrl = articleTop.getThumbImageUrl();
                    break;
                case AD:
                    Ad adTop = (Ad) itemFind.getItem();
                    imgUrl = adTop.getAdImageUrl();
                    break;
                case DUIBA_GOODS:
                    Ad adTop2 = (Ad) itemFind.getItem();
                    imgUrl = adTop2.getAdImageUrl();
                    break;
                case TAG_SPECIAL:
                    TagSpecial tagSpecial = ( TagSpecial) itemFind.getItem();
                    imgUrl = tagSpecial.getTagSpecialBackgroundImage();
                    break;
                case AUCTION:
                    Auction auction = (Auction) itemFind.getItem();
                    imgUrl = auction.getAuctionSpecialBackgroundImageUrl();
                    break;
                case EVENT:
                    Event event = (Event) itemFind.getItem();
                    imgUrl = event.getEventBannerUrl();
                    break;
            }
            // Loads only when a branch set a URL; a getter that returns null also leaves the image
            // empty.
            if (imgUrl != null){
                GlideUtil.loadPic(context, imgUrl, imageView, imageWidth, imageHeight);
            }

            // Copies the loop index into a local that the listener can capture, since i itself
            // keeps changing; it is logged as the banner's index when clicked.
            int position = i;
            // The listener sits on the ImageView, not on the inflated root, so only taps on the
            // image react.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is recomputed from the captured itemFind at click time; with an
                    // unknown type no branch runs, so the tap neither navigates nor logs.
                    int type = getTopType(itemFind.getItem_type());
                    switch (type){
                        case POST:
                            Article articleTop = (Article) itemFind.getItem();
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(articleTop.getPost_guid()));
                            ((MainActivity)context).startFragment(articleContentFragment, "ArticleContentFragment");

                            JSONObject jsonObject = new JSONObject();
                            // Every branch builds this same two-field payload of title and banner
                            // index. A JSONException from put is only printed, and the event is
                            // still sent with whatever fields were added.
                            try {
                                jsonObject.put("文章名称", articleTop.getTitle());
                                jsonObject.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // All six branches report under the same event name, so the event
                            // records only the item's title and index, not its type.
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject);

                            break;
                        // AD, DUIBA_GOODS and EVENT all open the item's link in a WebViewFragment
                        // and differ only in which bean supplies the link.
                        case AD:
                            Ad adTop = (Ad) itemFind.getItem();
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(adTop.getLink());
                            ((MainActivity)context).startFragment(webViewFragment, "WebViewFragment");

                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("文章名称", adTop.getTitle());
                                jsonObject1.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject1);

                            break;
                        case DUIBA_GOODS:
                            Ad adTop2 = (Ad) itemFind.getItem();
                            WebViewFragment webViewFragment2 = WebViewFragment.newInstance(adTop2.getLink());
                            ((MainActivity)context).startFragment(webViewFragment2, "WebViewFragment");

                            JSONObject jsonObject2 = new JSONObject();
                            try {
                                jsonObject2.put("文章名称", adTop2.getTitle());
                                jsonObject2.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject2);

                            break;
                        case TAG_SPECIAL:
                            TagSpecial tagSpecial = ( TagSpecial) itemFind.getItem();
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                            // The source label is set on the new fragment before it is started;
                            // AUCTION below does the same.
                            specialTagFragment.setSourceZhuge("发现banner");
                            ((MainActivity)context).startFragment(specialTagFragment, "SpecialTagFragment");

                            JSONObject jsonObject3 = new JSONObject();
                            try {
                                jsonObject3.put("文章名称", tagSpecial.getTitle());
                                jsonObject3.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject3);

                            break;
                        case AUCTION:
                            Auction auction = (Auction) itemFind.getItem();
                            AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(auction.getGuid());
                            auctionFragment2.setSourceZhuge("发现banner");
                            ((MainActivity)context).startFragment(auctionFragment2, "AuctionFragment2");

                            JSONObject jsonObject4 = new JSONObject();
                            try {
                                jsonObject4.put("文章名称", auction.getTitle());
                                jsonObject4.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject4);

                            break;
                        case EVENT:
                            Event event = (Event) itemFind.getItem();
                            WebViewFragment webViewFragment3 = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity)context).startFragment(webViewFragment3, "WebViewFragment");

                            JSONObject jsonObject5 = new JSONObject();
                            try {
                                jsonObject5.put("文章名称", event.getTitle());
                                jsonObject5.put("序号", position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeUtil.getInstance().oneElementObject("发现页-点击banner", jsonObject5);

                            break;
                    }
                }
            });
            // The root layout is what gets returned, so the caller receives the whole inflated
            // structure with the sized ImageView inside it.
            imageViewList.add(layout);
        }
        return imageViewList;
    }

    /**
     * Maps the item_type string to an int code by exact, case-sensitive match. Calling equals on
     * the literal means a null itemType falls through to -1 rather than throwing.
     */
    private int getTopType(String itemType){
        if ("post".equals(itemType)){  //文章
            return POST;
        }else if ("duiba-goods".equals(itemType)){  //商品兑吧
            return DUIBA_GOODS;
        }else if ("tag-special".equals(itemType)){  //专题
            return TAG_SPECIAL;
        }else if ("auction".equals(itemType)){  //拍卖
            return AUCTION;
        }else if ("event".equals(itemType)){  //活动
            return EVENT;
        }else if ("ad".equals(itemType)){  //广告
            return AD;
        }
        // Reached for null or any unlisted string; -1 matches no case in either switch.
        return -1;
    }
}
