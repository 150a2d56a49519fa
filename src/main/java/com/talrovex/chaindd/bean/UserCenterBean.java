/*
 * Models a user-center response. Gson fills userInfo from the "userinfo" key and timeline from a
 * list of entries, each carrying times, titles and an untyped payload.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCenterBean {
    /**
     * Ties the JSON key "userinfo" to the camel-case field. The accessors keep the lowercase
     * spelling.
     */
    @SerializedName("userinfo")
    private User userInfo;
    private List<TimelineBean> timeline;

    public User getUserinfo() {
        return userInfo;
    }

    public void setUserinfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public List<TimelineBean> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<TimelineBean> timeline) {
        this.timeline = timeline;
    }

    public static class TimelineBean {

        /**
         * Typed Object, so Gson stores whatever JSON shape arrives (string, number, map or list).
         * Callers must check its runtime type before use.
         */
        private Object data;
        private String time_created;
        private String object_title;
        private String headline;

        public String getTime_created() {
            return time_created;
        }

        public void setTime_created(String time_created) {
            this.time_created = time_created;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
