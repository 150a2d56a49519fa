/*
 * Holds what one chat room entry in the tab list shows: id, status code, people count, start time,
 * title and cover image. The STATUS_ constants are the codes that setRoomStatus is marked to
 * accept, and every value is stored exactly as set.
 */
package com.talrovex.chaindd.vo.livechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * liveChat item
 */
public class LiveChatRoomTabItem {

    /**
     * Source-retention marker on setRoomStatus's parameter; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomStatus {
    }

    public static final int STATUS_ON_GOING = 0X01; //进行中
    /**
     * Each status is chained from STATUS_ON_GOING, giving 1 to 4. Changing the first value
     * renumbers the rest, which must then still match the codes noted on roomStatus.
     */
    public static final int STATUS_UP_COMING = STATUS_ON_GOING + 0X01; //即将开始
    public static final int STATUS_FORE_SHOW = STATUS_UP_COMING + 0X01; //预告
    public static final int STATUS_FINISH = STATUS_FORE_SHOW + 0X01; //已结束

    private String roomId;
    private int roomStatus;//直播状态: 1:进行中,2:即将开始,3:预告,4:已结束
    /**
     * The people count is kept as a String rather than a number and stored as given.
     */
    private String roomPeopleNumbers;
    private String roomStartTime;
    private String title;
    private String coverImg;


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomPeopleNumbers(String roomPeopleNumbers) {
        this.roomPeopleNumbers = roomPeopleNumbers;
    }

    public void setRoomStartTime(String roomStartTime) {
        this.roomStartTime = roomStartTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(@RoomStatus int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRoomPeopleNumbers() {
        return roomPeopleNumbers;
    }

    public String getRoomStartTime() {
        return roomStartTime;
    }

    public String getTitle() {
        return title;
    }

}
