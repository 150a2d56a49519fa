/*
 * Holds one post entry: id, title, timestamps, status, read count, thumbnail, short link and its
 * authors, each author carrying a nested status block. Values are kept as received, mostly as
 * strings, with no parsing or checks. Only the thumbnail getter transforms anything, passing the
 * raw value through GsonUtil.getImageUrl. Field names are spelled exactly like snake_case keys, so
 * with Gson's default naming a renamed field would stop being filled.
 */
package com.talrovex.chaindd.bean;

import com.talrovex.chaindd.util.GsonUtil;

import java.util.List;

/**
 * 档案馆首页bean
 */
public class DdIndexBean {

    private String post_guid;
    private String title;
    /**
     * The creation, update and publish times and the human-readable publish time are stored as
     * strings; nothing here parses or compares them, so callers must do any ordering or
     * formatting.
     */
    private String time_created;
    private String time_updated;
    private String time_published;
    private String status;
    /**
     * The read count arrives as a string, not a number; parse it before doing arithmetic, and
     * expect the parse to fail on a non-numeric value.
     */
    private String number_of_reads;
    /**
     * Typed as Object so whatever shape the source sends can be held; under Gson that is a String,
     * Double, Boolean, List or LinkedTreeMap, or null.
     */
    private Object thumb_image;
    private String human_time_published;
    private String short_url;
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

    public String getNumber_of_reads() {
        return number_of_reads;
    }

    public void setNumber_of_reads(String number_of_reads) {
        this.number_of_reads = number_of_reads;
    }

    /**
     * Returns a String although the field and setter use Object: the conversion is left entirely
     * to GsonUtil.getImageUrl, which runs again on each call because the result is not cached.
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

    public List<AuthorsBean> getAuthors() {
        return authors;
    }

    public void setAuthors(List<AuthorsBean> authors) {
        this.authors = authors;
    }

    /**
     * One author of the post: id, username, whether the current user follows them, verification
     * type, loosely typed signature and avatar, and a nested status object.
     */
    public static class AuthorsBean {

        private String guid;
        private String username;
        /**
         * A primitive boolean, so a missing key leaves it false rather than null; callers cannot
         * tell an absent value from an explicit false.
         */
        private boolean is_current_user_following;
        /**
         * Signature and avatar stay Object and, unlike the outer thumbnail, get no URL conversion;
         * callers must check the runtime type before use.
         */
        private Object signature;
        private Object avatar;
        private String type_of_verification;
        private DedehaoStatusBean dedehao_status;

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

        public Object getSignature() {
            return signature;
        }

        public void setSignature(Object signature) {
            this.signature = signature;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public String getType_of_verification() {
            return type_of_verification;
        }

        public void setType_of_verification(String type_of_verification) {
            this.type_of_verification = type_of_verification;
        }

        public DedehaoStatusBean getDedehao_status() {
            return dedehao_status;
        }

        public void setDedehao_status(DedehaoStatusBean dedehao_status) {
            this.dedehao_status = dedehao_status;
        }

        /**
         * Nested status block of an author: two booleans plus four Object fields whose type
         * depends on what the source sends; Gson leaves the whole block null when its key is
         * missing.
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
