/*
 * Groups a topic header with its list of SpecialTopic posts, all parsed from JSON by Gson through
 * the field names. Every scalar, including counts and times, is kept as a String, so any
 * arithmetic or date handling must parse the value first. No method derives a value; each accessor
 * reads or writes its field as it is.
 */
package com.talrovex.chaindd.bean;

import java.util.List;

/**
 *  专题
 */

public class SpecialTopicGroup {

    private String guid;
    private String title;
    private String description;
    private String item_type;
    private String item_title;
    /**
     * Null when the key is absent; the getter hands back this same list, so edits made through it
     * change the group.
     */
    private List<SpecialTopic> lists;
    /**
     * A count stored as a String; compare it numerically only after parsing, because string order
     * puts "10" before "9".
     */
    private String number_of_followers;
    /**
     * Time of the group's posts as a String, with no format enforced here.
     */
    private String time_post_published;
    private String tag;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNumber_of_followers() {
        return number_of_followers;
    }

    public void setNumber_of_followers(String number_of_followers) {
        this.number_of_followers = number_of_followers;
    }

    public String getTime_post_published() {
        return time_post_published;
    }

    public void setTime_post_published(String time_post_published) {
        this.time_post_published = time_post_published;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<SpecialTopic> getLists() {
        return lists;
    }

    /**
     * Replaces the list reference outright without taking a copy.
     */
    public void setLists(List<SpecialTopic> lists) {
        this.lists = lists;
    }

    /**
     * One post in the group. Unlike RecommendTopBanner, its thumbnail arrives as a ready String in
     * thumb_image_url, with no GsonUtil conversion.
     */
    public static class SpecialTopic {
        private String post_guid;
        private String title;
        /**
         * Kept as a String like the times below; a JSON number here is still accepted, because
         * Gson's string reader takes numbers.
         */
        private String status_top;
        private String time_created;
        private String time_updated;
        private String time_published;
        private String status;
        /**
         * A preformatted display time taken from the JSON and kept apart from time_published;
         * neither is computed from the other here.
         */
        private String human_time_published;
        private String short_url;
        private String thumb_image_url;

        public String getPost_guid() {
            return post_guid;
        }

        public void setPost_guid(String post_guid) {
            this.post_guid = post_guid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus_top() {
            return status_top;
        }

        public void setStatus_top(String status_top) {
            this.status_top = status_top;
        }

        public String getTime_created() {
            return time_created;
        }

        public void setTime_created(String time_created) {
            this.time_created = time_created;
        }

        public String getTime_updated() {
            return time_updated;
        }

        public void setTime_updated(String time_updated) {
            this.time_updated = time_updated;
        }

        public String getTime_published() {
            return time_published;
        }

        public void setTime_published(String time_published) {
            this.time_published = time_published;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHuman_time_published() {
            return human_time_published;
        }

        public void setHuman_time_published(String human_time_published) {
            this.human_time_published = human_time_published;
        }

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public String getThumb_image_url() {
            return thumb_image_url;
        }

        public void setThumb_image_url(String thumb_image_url) {
            this.thumb_image_url = thumb_image_url;
        }
    }
}
