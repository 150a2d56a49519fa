/*
 * Holds one chat-room entry from a banner group. LiveChatItem.transform parses each element whose
 * item_type is "chat_seeing" into this class with Gson, copies its thumb_image and title into a
 * LiveChatRoomTabBanner, and also stores the whole object on that banner. No field has a
 * SerializedName, so each field name must equal its JSON key exactly, underscores included.
 */
package com.talrovex.chaindd.bean.livechat;

/**
 * banner -> chat
 */
public class LiveChatBanner {
    private String title;
    private String thumb_image;
    /**
     * Of the fields, only the room status is numeric. The people count and the start time are held
     * as strings, so no parsing or formatting of them happens here.
     */
    private int room_status;
    private String room_people_numbers;
    private String room_id;
    private String room_start_time;
    private String item_type;
    private String item_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public String getRoom_people_numbers() {
        return room_people_numbers;
    }

    public void setRoom_people_numbers(String room_people_numbers) {
        this.room_people_numbers = room_people_numbers;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_start_time() {
        return room_start_time;
    }

    public void setRoom_start_time(String room_start_time) {
        this.room_start_time = room_start_time;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }
}
