/*
 * Turns one entry of the live-chat list response into display rows, choosing the path by
 * item_type. For the banner group, every element of items is read as a JSON object, its own
 * item_type picks a model class, and the result becomes a LiveChatRoomTabBanner with a numeric
 * banner_type. All banners are gathered into a single LiveChatRoomTab. For the chat-room group,
 * items becomes a list of LiveChat objects, each wrapped in its own room tab. The caller must cast
 * the returned Object according to the item_type it switched on.
 */
package com.talrovex.chaindd.dto.livechat;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.livechat.LiveChatBanner;
import com.talrovex.chaindd.dto.Dto2Vo;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.vo.livechat.LiveChatRoomTab;
import com.talrovex.chaindd.vo.livechat.LiveChatRoomTabBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * livechat
 * 1."item_type": "discovery_top_group", banners
 * 2."item_type": "discovery_chat_room_group", 聊天室
 */
public class LiveChatItem implements Dto2Vo {

    //banner
    public static final String ITEM_BANNER = "discovery_top_group";
    //聊天室
    public static final String DISCOVERY_CHAT_ROOM_GROUP = "discovery_chat_room_group";

    /**
     * Declared as Object because its JSON shape depends on item_type. Each branch of transform
     * serialises it back to JSON and reparses it into the shape it needs.
     */
    @Expose
    private Object items;
    @Expose
    @SerializedName("group_title")
    String group_title;
    @Expose
    String item_title;
    @Expose
    @SerializedName("item_type")
    String item_type;
    @Expose
    String outside_link;
    /**
     * Every room tab built in the chat-room branch gets this group-level total.
     */
    @Expose
    int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public Object getItems() {
        return items;
    }

    public void setItems(Object items) {
        this.items = items;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getOutside_link() {
        return outside_link;
    }

    public void setOutside_link(String outside_link) {
        this.outside_link = outside_link;
    }

    @Override
    public Object transform() {
        // This plain Object is returned when item_type matches no case, when items is null, or
        // when the banner branch throws. In those cases the result is neither a LiveChatRoomTab
        // nor a list.
        Object object = new Object();
        Gson gson = new Gson();
        // A null item_type makes this String switch throw NullPointerException. That happens
        // before either try block, so the exception reaches the caller.
        switch (item_type){
            case ITEM_BANNER:
                try {
                    if (getItems() != null) {
                        // Parsing into a raw List leaves each element as a generic Gson map rather
                        // than a typed object. Each element is therefore converted to a JSON
                        // object again before its type is read.
                        List list = gson.fromJson(gson.toJson(getItems()), List.class);
                        LiveChatRoomTab tab = new LiveChatRoomTab();
                        tab.setItemType(LiveChatRoomTab.ITEM_BANNER);
                        ArrayList<LiveChatRoomTabBanner> banners = new ArrayList<>();
                        // Each element's item_type picks one branch. The mapping is post to 1, ad
                        // to 2, the goods type to 3, tag-special to 4, auction to 5, event to 6
                        // and chat_seeing to 7. Any other type is skipped without a banner, so the
                        // list can come out shorter than items, or empty.
                        for (int i = 0; i < list.size(); i++) {
                            //每个ITEM的实体里面，都存有这个TYPE的字段
                            String type = GsonUtil.ObjectToJSONObject(list.get(i)).getString("item_type");
                            if ("post".equals(type)) {
                                Article article = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), Article.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(1);
                                // post_guid is turned into a String with String.valueOf. A null
                                // value therefore becomes the text "null", not a null field.
                                banner.setPost_guid(String.valueOf(article.getPost_guid()));
                                banner.setBanner_title(article.getTitle());
                                banner.setBanner_image(article.getThumbImageUrl());
                                banners.add(banner);
                            } else if ("tag-special".equals(type)) {
                                TagSpecial tagSpecial = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), TagSpecial.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(4);
                                banner.setTag(tagSpecial.getTag());
                                banner.setBanner_title(tagSpecial.getTitle());
                                banner.setBanner_image(tagSpecial.getTag_image());
                                banners.add(banner);
                            } else if ("ad".equals(type)) {
                                Ad ad = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), Ad.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(2);
                                banner.setLink(ad.getLink());
                                banner.setBanner_title(ad.getTitle());
                                banner.setBanner_image(ad.getAdImageUrl());
                                banners.add(banner);
                            } else if ("duiba-goods".equals(type)) {
                                // Parsed with the same Ad class as the ad branch. Only banner_type
                                // 3 tells the two apart afterwards.
                                Ad ad = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), Ad.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(3);
                                banner.setLink(ad.getLink());
                                banner.setBanner_title(ad.getTitle());
                                banner.setBanner_image(ad.getAdImageUrl());
                                banners.add(banner);
                            } else if ("auction".equals(type)) {
                                Auction auction = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), Auction.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(5);
                                banner.setGuid(auction.getGuid());
                                banner.setBanner_title(auction.getTitle());
                                banner.setBanner_image(auction.getHeroImageUrl());
                                banners.add(banner);
                            } else if ("event".equals(type)) {
                                Event event = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), Event.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(6);
                                banner.setLink(event.getLink());
                                banner.setBanner_title(event.getTitle());
                                banner.setBanner_image(event.getEventBannerUrl());
                                banners.add(banner);
                            } else if ("chat_seeing".equals(type)){
                                LiveChatBanner liveChatBanner = gson.fromJson(GsonUtil.ObjectToJSONObject(list.get(i)).toString(), LiveChatBanner.class);
                                LiveChatRoomTabBanner banner = new LiveChatRoomTabBanner();
                                banner.setBanner_type(7);
                                // Only this type keeps its whole parsed object on the banner, so
                                // its room fields stay available beyond the title and image.
                                banner.setBanner(liveChatBanner);
                                banner.setBanner_image(liveChatBanner.getThumb_image());
                                banner.setBanner_title(liveChatBanner.getTitle());
                                banners.add(banner);
                            }
                        }
                        tab.setBanners(banners);
                        object = tab;
                    }
                }catch (Exception e){}
                break;
            case DISCOVERY_CHAT_ROOM_GROUP:
                List<LiveChatRoomTab> chatRoomTabs = new ArrayList<>();
                // The list is assigned before parsing starts. A parse failure, or a null items
                // that makes liveChatList null, still returns a list, holding whatever rooms were
                // added before the failure.
                object = chatRoomTabs;
                try {
                    List<LiveChat> liveChatList = gson.fromJson(gson.toJson(getItems()),
                            new TypeToken<List<LiveChat>>(){}.getType());
                    for (int i = 0; i < liveChatList.size(); i++) {
                        LiveChat liveChat = liveChatList.get(i);
                        LiveChatRoomTab tab = new LiveChatRoomTab();
                        // Each room tab carries the converted LiveChat as its chat-room item and
                        // is marked ITEM_ROOM.
                        tab.setChatRoomItem(liveChat.transform());
                        tab.setItemType(LiveChatRoomTab.ITEM_ROOM);
                        tab.setTotal(total);
                        chatRoomTabs.add(tab);
                    }
                } catch (Exception e) {

                }
                break;
        }
        return object;
    }
}
