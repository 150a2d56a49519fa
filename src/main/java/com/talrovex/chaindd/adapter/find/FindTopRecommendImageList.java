/*
 * Turns a list of discovery-page recommendation items into one banner view each, ready for a pager
 * or carousel to show. For each item, getImageViewList inflates the image layout and sizes it to a
 * 75:33 strip at screen width. It then uses getTopType to map the item's type string to a branch,
 * which casts the payload to the matching bean, and loads the image from that bean's URL. A click
 * listener on the image runs the same mapping again and opens the matching fragment through the
 * hosting MainActivity, so the Context passed in has to be that activity.
 */
package com.talrovex.chaindd.adapter.find;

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
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.AuctionFragment2;
import com.talrovex.chaindd.fragment.SpecialTagFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindTopRecommendImageList {
    /**
     * Branch codes returned by getTopType; only their distinctness matters, since they are
     * compared solely as switch labels.
     */
    final int POST = 0;
    final int AD = 1;
    final int DUIBA_GOODS = 2;
    final int TAG_SPECIAL = 3;
    final int AUCTION = 4;
    final int EVENT = 5;
    private Context context;
    private List<ItemFind> list;

    public FindTopRecommendImageList(Context context, List<ItemFind> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns a fresh list on every call, one view per item in list order, so index i of the
     * result matches item i of the input; an empty input gives an empty list.
     */
    public List<View> getImageViewList() {
        List<View> mImageViewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with no parent, so the root's layout attributes are not applied; the size
            // is set directly on the image view below.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.id_img);
            // banner keeps a 75:33 aspect ratio at full screen width
            int width = ScreenSizeUtil.getScreenWidth(context);
            // Integer division truncates, e.g. a 1080 px wide screen gives 1080 * 33 = 35640, and
            // 35640 / 75 = 475 px high.
            int height = width * 33 / 75;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            String imageUrl = null;
            final ItemFind itemFind = list.get(i);
            // Each payload is cast to the bean its type implies, so an item whose payload does not
            // match its item_type throws ClassCastException here.
            switch (getTopType(itemFind.getItem_type())) {
                case POST:
                    imageUrl = ((Article) itemFind.getItem()).getThumbImageUrl();
                    break;
                case DUIBA_GOODS:
                    imageUrl = ((Ad) itemFind.getItem()).getAdImageUrl();
                    break;
                case AD:
                    imageUrl = ((Ad) itemFind.getItem()).getAdImageUrl();
                    break;
                case TAG_SPECIAL:
                    imageUrl = ((TagSpecial) itemFind.getItem()).getTagSpecialBackgroundImage();
                    break;
                case AUCTION:
                    imageUrl = ((Auction) itemFind.getItem()).getAuctionSpecialBackgroundImageUrl();
                    break;
                case EVENT:
                    imageUrl = ((Event) itemFind.getItem()).getEventBannerUrl();
                    break;
            }
            // Types with no matching case leave the URL null, and a bean may return null too; in
            // either case no load is started and the image stays empty.
            if (imageUrl != null) {
                GlideUtil.loadPic(context, imageUrl, imageView, width, height);
            }
            // The type is resolved again when the image is tapped rather than captured now, so the
            // item's type at click time decides the destination.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (getTopType(itemFind.getItem_type())) {
                        case POST:
                            Article article = (Article) itemFind.getItem();
                            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                            ((MainActivity) context).startFragment(articleContentFragment, "ArticleContentFragment");
                            break;
                        case DUIBA_GOODS:
                            Ad ad = (Ad) itemFind.getItem();
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(ad.getLink());
                            ((MainActivity) context).startFragment(webViewFragment, "WebViewFragment");
                            break;
                        case AD:
                            Ad ad1 = (Ad) itemFind.getItem();
                            WebViewFragment webViewFragment1 = WebViewFragment.newInstance(ad1.getLink());
                            ((MainActivity) context).startFragment(webViewFragment1, "WebViewFragment");
                            break;
                        case TAG_SPECIAL:
                            TagSpecial tagSpecial = (TagSpecial) itemFind.getItem();
                            SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getTag());
                            // Tags the opened page with a fixed source label identifying this
                            // banner as the entry point; the auction branch passes the same label.
                            specialTagFragment.setSourceZhuge("发现banner");
                            ((MainActivity) context).startFragment(specialTagFragment, "SpecialTagFragment");
                            break;
                        case AUCTION:
                            Auction auction = (Auction) itemFind.getItem();
                            AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
                            auctionFragment.setSourceZhuge("发现banner");
                            ((MainActivity) context).startFragment(auctionFragment, "AuctionFragment2");
                            break;
                        case EVENT:
                            Event event = (Event) itemFind.getItem();
                            WebViewFragment webViewFragment2 = WebViewFragment.newInstance(event.getLink());
                            ((MainActivity) context).startFragment(webViewFragment2, "WebViewFragment");
                            break;
                    }
                }
            });
            mImageViewList.add(view);
        }

        return mImageViewList;
    }

    /**
     * Matches exact, case-sensitive strings; anything unrecognised, including null, falls through
     * to AD, so unknown types are handled as ads and their payload is cast to Ad.
     */
    private int getTopType(String item_type) {
        if ("post".equals(item_type)) {
            return POST;
        } else if ("duiba-goods".equals(item_type)) {
            return DUIBA_GOODS;
        } else if ("tag-special".equals(item_type))
            return TAG_SPECIAL;
        else if ("auction".equals(item_type)) {
            return AUCTION;
        } else if ("event".equals(item_type)) {
            return EVENT;
        } else {
            return AD;
        }
    }
}
