package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Daily news (早报/午报/晚报/每日一词) card of the home feed: a list of headlines that scroll in
 * turn. It is Serializable because the home list that holds it is written to local storage.
 */
public class DailyNews implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        private String guid;
        @Expose
        private String title;
        /**
         * "morning", "noon", "evening" or "word"; picks the card image.
         */
        @Expose
        private String news_type;
        /**
         * "post" opens the article guid, "outside_link" opens related_url.
         */
        @Expose
        private String related_type;
        @Expose
        private String related_url;

        public String getGuid() {
            return guid;
        }

        public String getTitle() {
            return title;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getRelated_type() {
            return related_type;
        }

        public String getRelated_url() {
            return related_url;
        }
    }
}
