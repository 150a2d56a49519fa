/*
 * Models one row of the live chat tab list: a type code from the ITEM_ constants, plus a banner
 * list, a group title or a single room item, and a total count. It is a plain holder with no
 * parceling, and its setters store values as given without checking one another.
 */
package com.talrovex.chaindd.vo.livechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * liveChat tab item的实体类
 */
public class LiveChatRoomTab {
    /**
     * Source-only marker dropped by the compiler; it tags setItemType's argument as one of the
     * ITEM_ codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    //展示类型: banner、group_tab、room列表
    public static final int ITEM_BANNER = 0X01;
    /**
     * Each code is the previous one plus one, so BANNER is 1, GROUP_TITLE 2 and ROOM 3.
     */
    public static final int ITEM_GROUP_TITLE = ITEM_BANNER + 0X01;
    public static final int ITEM_ROOM = ITEM_GROUP_TITLE + 0X01;

    private int total;
    private int itemType;
    private ArrayList<LiveChatRoomTabBanner> banners; //banner轮播
    private String groupTitle; //群title
    private LiveChatRoomTabItem chatRoomItem; //聊天室item

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(@ItemType int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<LiveChatRoomTabBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<LiveChatRoomTabBanner> banners) {
        this.banners = banners;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public LiveChatRoomTabItem getChatRoomItem() {
        return chatRoomItem;
    }

    public void setChatRoomItem(LiveChatRoomTabItem chatRoomItem) {
        this.chatRoomItem = chatRoomItem;
    }
}
