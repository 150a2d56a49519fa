package com.talrovex.chaindd.bean;

import java.util.List;

/**
 * A group of recommended interest labels: the group title and its tags.
 */
public class LableEntity {

    private String title;
    private List<TagsBean> tags;

    public String getTitle() {
        return title;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {

        private String tag_id;
        private String tag_name;
        /**
         * Set from the server, then toggled in place as the user checks or unchecks the tag.
         */
        private boolean if_current_user_followed;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public boolean isIf_current_user_followed() {
            return if_current_user_followed;
        }

        public void setIf_current_user_followed(boolean if_current_user_followed) {
            this.if_current_user_followed = if_current_user_followed;
        }
    }
}
