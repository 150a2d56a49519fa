package com.talrovex.chaindd.vo.livechat;

import com.talrovex.chaindd.bean.livechat.LiveChatBanner;

/**
 * liveChat tab banner轮播的一项
 */
public class LiveChatRoomTabBanner {

    /**
     * 1 post, 2 ad, 3 duiba-goods, 4 tag-special, 5 auction, 6 event, 7 chat_seeing. The type
     * decides which target field below is set.
     */
    private int banner_type;
    private String banner_title;
    private String banner_image;
    // type 1: article
    private String post_guid;
    // type 4: special tag
    private String tag;
    // types 2, 3 and 6: url to open
    private String link;
    // type 5: auction id
    private int guid;
    // type 7: the whole live chat room banner
    private LiveChatBanner banner;

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setPost_guid(String post_guid) {
        this.post_guid = post_guid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setBanner(LiveChatBanner banner) {
        this.banner = banner;
    }
}
