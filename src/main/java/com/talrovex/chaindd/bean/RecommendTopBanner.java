/*
 * Models a recommended banner entry and its author list, using snake_case field names that match
 * the JSON keys Gson reads by reflection. The top level holds post metadata. AuthorsBean holds
 * each author, and its nested DedehaoStatusBean holds a status block whose loosely typed fields
 * are kept as Object. The only derived value is the thumbnail: it is stored raw and converted to a
 * URL string by GsonUtil each time its getter runs.
 */
package com.talrovex.chaindd.bean;

import com.talrovex.chaindd.util.GsonUtil;

import java.util.List;

public class RecommendTopBanner  {
    private String post_guid;
    private String title;
    private String time_published;
    /**
     * Kept as Object so any JSON shape for the thumbnail parses without error; Gson then stores a
     * String, Double, map, list or null here.
     */
    private Object thumb_image;
    private String human_time_published;
    private String short_url;
    private String item_type;
    private String item_title;
    /**
     * Null when the JSON lacks the key; getAuthors returns this same list reference, so changes
     * made through it alter the bean.
     */
    private List<AuthorsBean> authors;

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

    public String getTime_published() {
        return time_published;
    }

    public void setTime_published(String time_published) {
        this.time_published = time_published;
    }

    /**
     * Returns a converted String rather than the stored Object, so the getter and setter types
     * differ and the raw value can't be read back through this class. Each call reruns
     * GsonUtil.getImageUrl.
     */
    public String getThumb_image() {
        return GsonUtil.getImageUrl(thumb_image);
    }

    public void setThumb_image(Object thumb_image) {
        this.thumb_image = thumb_image;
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

    public List<AuthorsBean> getAuthors() {
        return authors;
    }

    public void setAuthors(List<AuthorsBean> authors) {
        this.authors = authors;
    }

    /**
     * One author of the banner; instances of this class appear only inside the authors list.
     */
    public static class AuthorsBean {
        private String type_of_verification;
        private String username;
        private String signature;
        /**
         * Primitive, so an absent key or a JSON null leaves it false rather than null.
         */
        private boolean is_current_user_following;
        private String avatar;
        private String guid;
        /**
         * Nested status block; null when the key is missing, so check it before calling its
         * getters.
         */
        private AuthorsBean.DedehaoStatusBean  dedehao_status;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isIs_current_user_following() {
            return is_current_user_following;
        }

        public void setIs_current_user_following(boolean is_current_user_following) {
            this.is_current_user_following = is_current_user_following;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType_of_verification() {
            return type_of_verification;
        }

        public void setType_of_verification(String type_of_verification) {
            this.type_of_verification = type_of_verification;
        }

        public AuthorsBean.DedehaoStatusBean getDedehao_status() {
            return dedehao_status;
        }

        public void setDedehao_status(AuthorsBean.DedehaoStatusBean dedehao_status) {
            this.dedehao_status = dedehao_status;
        }

        /**
         * Every field except the two booleans is Object, so callers must check the runtime type
         * before using ddh_guid, ddh_status, review_status or type.
         */
        public static class DedehaoStatusBean {
            private boolean is_ddh;
            private Object ddh_guid;
            private Object ddh_status;
            private Object review_status;
            private boolean is_edit;
            private Object type;

            public boolean isIs_ddh() {
                return is_ddh;
            }

            public void setIs_ddh(boolean is_ddh) {
                this.is_ddh = is_ddh;
            }

            public Object getDdh_guid() {
                return ddh_guid;
            }

            public void setDdh_guid(Object ddh_guid) {
                this.ddh_guid = ddh_guid;
            }

            public Object getDdh_status() {
                return ddh_status;
            }

            public void setDdh_status(Object ddh_status) {
                this.ddh_status = ddh_status;
            }

            public Object getReview_status() {
                return review_status;
            }

            public void setReview_status(Object review_status) {
                this.review_status = review_status;
            }

            public boolean isIs_edit() {
                return is_edit;
            }

            public void setIs_edit(boolean is_edit) {
                this.is_edit = is_edit;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }
        }
    }
}
