package com.talrovex.chaindd.bean;

/**
 * Chat room row of the discovery chat room list.
 */
public class DiscoveryChatRoom {

    private String title;
    private String cover_img;
    /**
     * 1 in progress, 2 upcoming, 3 foreshow, 4 review.
     */
    private int room_status;
    /**
     * Kept as the text the server sends, shown as is.
     */
    private String room_people_numbers;
    private String room_start_time;

    public String getTitle() {
        return title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getRoom_status() {
        return room_status;
    }

    public String getRoom_people_numbers() {
        return room_people_numbers;
    }

    public String getRoom_start_time() {
        return room_start_time;
    }
}
