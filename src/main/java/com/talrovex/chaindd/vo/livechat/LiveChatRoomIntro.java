/*
 * Holds the data for a live chat room's detail screen (room header fields, a member list and two
 * heading strings) and lets it travel between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor walk the same eleven fields in the same order, with the member list
 * written as a typed list that MembersBean.CREATOR rebuilds element by element. The two nested
 * beans follow the same pattern: each writes its fields in declaration order, and its protected
 * Parcel constructor reads them back in that order. Each class exposes a CREATOR that Android uses
 * to rebuild instances and arrays from a parcel.
 */
package com.talrovex.chaindd.vo.livechat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Live Chat 房间详情页实体类
 */
public class LiveChatRoomIntro implements Parcelable {

    private String coverImg;
    private String posterImg;
    private String room_id;
    private int roomStatus;
    private String roomPeopleNumbers;
    private String roomStartTime;
    private String title;
    private String liveChatIntro;

    /**
     * Sent through the parcel as a typed list. A null list is written as a -1 count and comes back
     * null, while an empty list comes back as a new empty ArrayList.
     */
    private List<MembersBean> members; //群成员列表
    /**
     * These two heading strings are parcelled after members, so they survive the trip along with
     * the room data.
     */
    private String mLiveChatIntroTitle;
    private String mMemberTitle;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRoomPeopleNumbers() {
        return roomPeopleNumbers;
    }

    public void setRoomPeopleNumbers(String roomPeopleNumbers) {
        this.roomPeopleNumbers = roomPeopleNumbers;
    }

    public String getRoomStartTime() {
        return roomStartTime;
    }

    public void setRoomStartTime(String roomStartTime) {
        this.roomStartTime = roomStartTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveChatIntro() {
        return liveChatIntro;
    }

    public void setLiveChatIntro(String liveChatIntro) {
        this.liveChatIntro = liveChatIntro;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show through this object.
     */
    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * 头部标题 - liveChat介绍
     *
     * @param liveChatIntroTitle 对应字段名
     */
    public void setLiveChatIntroTitle(String liveChatIntroTitle) {
        mLiveChatIntroTitle = liveChatIntroTitle;
    }

    public String getLiveChatIntroTitle() {
        return mLiveChatIntroTitle;
    }

    /**
     * 头部标题 - 群成员
     *
     * @param memberTitle 对应字段名
     */
    public void setMemberTitle(String memberTitle) {
        mMemberTitle = memberTitle;
    }

    public String getMemberTitle() {
        return mMemberTitle;
    }

    public static class UinfoBean implements Parcelable {
        private String accid;
        private String token;
        /**
         * Parcelled as one byte, 1 for true and 0 for false; reading treats any nonzero byte as
         * true.
         */
        private boolean black;
        private int role;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isBlack() {
            return black;
        }

        public void setBlack(boolean black) {
            this.black = black;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public UinfoBean() {
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that nothing in the parcel is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes accid, token, black and role in that order. UinfoBean(Parcel) must read in
            // the same order, or every later value lands in the wrong field.
            dest.writeString(this.accid);
            dest.writeString(this.token);
            dest.writeByte(this.black ? (byte) 1 : (byte) 0);
            dest.writeInt(this.role);
        }

        /**
         * Reads values back in writeToParcel's order. Android reaches this constructor through
         * CREATOR.
         */
        protected UinfoBean(Parcel in) {
            this.accid = in.readString();
            this.token = in.readString();
            this.black = in.readByte() != 0;
            this.role = in.readInt();
        }

        /**
         * Android looks up this public static field by name to rebuild UinfoBean instances and
         * arrays from a parcel.
         */
        public static final Creator<UinfoBean> CREATOR = new Creator<UinfoBean>() {
            @Override
            public UinfoBean createFromParcel(Parcel source) {
                return new UinfoBean(source);
            }

            @Override
            public UinfoBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new UinfoBean[size];
            }
        };
    }


    public static class MembersBean implements Parcelable {
        private String guid;
        private String avatar;
        private String name;
        private int role;
        private String intro;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order guid, avatar, name, role, intro. MembersBean(Parcel) reads in
            // this same order, so change both together.
            dest.writeString(this.guid);
            dest.writeString(this.avatar);
            dest.writeString(this.name);
            dest.writeInt(this.role);
            dest.writeString(this.intro);
        }

        public MembersBean() {
        }

        /**
         * Strings written as null come back null, because writeString and readString both carry
         * nulls.
         */
        protected MembersBean(Parcel in) {
            this.guid = in.readString();
            this.avatar = in.readString();
            this.name = in.readString();
            this.role = in.readInt();
            this.intro = in.readString();
        }

        public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel source) {
                return new MembersBean(source);
            }

            @Override
            public MembersBean[] newArray(int size) {
                return new MembersBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout. LiveChatRoomIntro(Parcel) reads the same eleven
        // values in the same sequence, so adding or moving a field means changing both places.
        dest.writeString(this.coverImg);
        dest.writeString(this.posterImg);
        dest.writeString(this.room_id);
        dest.writeInt(this.roomStatus);
        dest.writeString(this.roomPeopleNumbers);
        dest.writeString(this.roomStartTime);
        dest.writeString(this.title);
        dest.writeString(this.liveChatIntro);
        // Writes the element count, then each MembersBean through its own writeToParcel. It must
        // stay between liveChatIntro and mLiveChatIntroTitle to match the read side.
        dest.writeTypedList(this.members);
        dest.writeString(this.mLiveChatIntroTitle);
        dest.writeString(this.mMemberTitle);
    }

    public LiveChatRoomIntro() {
    }

    /**
     * Mirrors writeToParcel step for step; any mismatch in order or type reads values into the
     * wrong fields.
     */
    protected LiveChatRoomIntro(Parcel in) {
        this.coverImg = in.readString();
        this.posterImg = in.readString();
        this.room_id = in.readString();
        this.roomStatus = in.readInt();
        this.roomPeopleNumbers = in.readString();
        this.roomStartTime = in.readString();
        this.title = in.readString();
        this.liveChatIntro = in.readString();
        // Builds each element with MembersBean.CREATOR and returns null when the list was written
        // as null.
        this.members = in.createTypedArrayList(MembersBean.CREATOR);
        this.mLiveChatIntroTitle = in.readString();
        this.mMemberTitle = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling a LiveChatRoomIntro, for example from
     * an Intent extra.
     */
    public static final Creator<LiveChatRoomIntro> CREATOR = new Creator<LiveChatRoomIntro>() {
        @Override
        public LiveChatRoomIntro createFromParcel(Parcel source) {
            return new LiveChatRoomIntro(source);
        }

        @Override
        public LiveChatRoomIntro[] newArray(int size) {
            return new LiveChatRoomIntro[size];
        }
    };
}
