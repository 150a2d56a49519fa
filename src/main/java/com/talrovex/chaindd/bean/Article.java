/*
 * Holds one article as Gson maps it from JSON, mostly under matching snake_case field names and a
 * few under explicit keys, plus local flags and two cached display strings. Several getters derive
 * their result instead of returning a field: the id prefers auction_guid over post_guid, the title
 * prefers post_title over title, image values resolve through GsonUtil, and getStatus_top turns a
 * string into a boolean. formedTimestamp() and formedReadCount() must run before their getters,
 * which return null until then.
 */
package com.talrovex.chaindd.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.dto.article.DefiProjectDto;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Article implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled from the JSON key post_guid or its alternate guid; callers should read it through
     * getPost_guid, which may return auction_guid instead.
     */
    @SerializedName(alternate = "guid", value = "post_guid")
    private int post_guid;
    @Expose
    private int auction_guid;
    @Expose
    private String status;
    @Expose
    private long time_created;
    @Expose
    private long time_updated;
    @SerializedName("time_published")
    private long time_published;
    @Expose
    private int number_of_upvotes;
    @Expose
    private int number_of_bookmarks;
    @Expose
    private int number_of_comments;
    @Expose
    private int number_of_reads;
    @Expose
    private float score;
    @Expose
    private int time_collected;
    @Expose
    private List<Tag> tags;
    @Expose
    private List<Tag> v_tags;
    @Expose
    private int related_chinese_post_guid;
    @Expose
    private int related_english_post_guid;
    /**
     * Declared as Object so Gson accepts the value whatever its JSON shape; getFeaturedImageUrl
     * hands it to GsonUtil.getImageUrl to get a string.
     */
    @Expose
    private Object featured_image;
    /**
     * getFullSizeImages and getFull_size_images both return this same array, not a copy.
     */
    @Expose
    private String[] full_size_images;
    /**
     * Same untyped handling as featured_image: getThumb_image returns the raw value and
     * getThumbImageUrl returns the resolved string.
     */
    @Expose
    private Object thumb_image;
    @Expose
    private List<Original> images;
    @Expose
    private String alias;
    @Expose
    private String main;
    @Expose
    private String short_url;
    @Expose
    private boolean if_current_user_voted;
    @Expose
    private boolean if_current_user_bookmarked;
    @Expose
    private List<User> authors;
    @Expose
    private String access;
    @Expose
    private boolean isRead = false;
    @SerializedName("title")
    private String title;
    @SerializedName("post_title")
    private String post_title;
    @SerializedName("human_time_published")
    private String human_time_published;
    @Expose
    private String summary;
    private String reject_msg;
    @Expose
    private int is_popularize;
    private String status_top;
    private String e_tags;


    /**
     * Local flag with no JSON annotation; it starts false and is set through setLoad.
     */
    private boolean load = false;
    /**
     * Null until formedTimestamp() or formedReadCount() fills them, and not refreshed when
     * time_published or number_of_reads changes later.
     */
    private String formedTimestamp;
    private String formedReadCount;
    private List<DefiProjectDto> defi_list;

    public String getAudioThemeId() {
        return audioThemeId;
    }

    public void setAudioThemeId(String audioThemeId) {
        this.audioThemeId = audioThemeId;
    }

    @SerializedName("audio_theme_id")
    private String audioThemeId;

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * isRead starts false, and IsRead() and setRead() are its only accessors.
     */
    public boolean IsRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    @SerializedName("audio_url")
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String[] getFullSizeImages() {
        return full_size_images;
    }

    public boolean isIf_current_user_bookmarked() {
        return if_current_user_bookmarked;
    }

    public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
        this.if_current_user_bookmarked = if_current_user_bookmarked;
    }


    public int getRelated_chinese_post_guid() {
        return related_chinese_post_guid;
    }

    public int getRelated_english_post_guid() {
        return related_english_post_guid;
    }

    public String[] getFull_size_images() {
        return full_size_images;
    }

    public List<Original> getImages() {
        return images;
    }

    /**
     * Copies each Original's getUrl() into a new list in the same order. An empty images list
     * gives an empty result, but images must not be null, because its size() is called directly.
     */
    public List<String> getOriginImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images.get(i).getUrl());
        }
        return imageUrls;
    }

    public String getAlias() {
        return alias;
    }

    public String getMain() {
        return main;
    }

    public int getIs_popularize() {
        return is_popularize;
    }

    public boolean isIf_current_user_voted() {
        return if_current_user_voted;
    }

    /**
     * Returns the authors list as it is, which may be null.
     */
    public List<User> getAuthors() {
        return authors;
    }
    /**
     * Returns the first author, or null for both a null list and an empty one, so callers need
     * only one null check.
     */
    public User getAuthor(){
        if (authors == null || authors.size() == 0) {
            return null;
        }
        return authors.get(0);
    }
    public void setIf_current_user_voted(boolean if_current_user_voted) {
        this.if_current_user_voted = if_current_user_voted;
    }

    public String getShort_url() {
        return short_url;
    }

    /**
     * A null thumb_image is passed on as it is, so the result for a missing image is whatever
     * GsonUtil.getImageUrl returns for null.
     */
    public String getThumbImageUrl() {
        return GsonUtil.getImageUrl(thumb_image);
    }

    public String getFeaturedImageUrl() {
        return GsonUtil.getImageUrl(featured_image);
    }

    /**
     * auction_guid wins whenever it is non-zero: auction_guid 7 with post_guid 42 gives 7, and
     * auction_guid 0 with post_guid 42 gives 42. So setPost_guid changes the result only while
     * auction_guid is 0.
     */
    public int getPost_guid() {
        if (auction_guid == 0){
            return post_guid;
        }else {
            return auction_guid;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so post_title is used only when it has at least
     * one character; otherwise title is returned, which may also be null.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(post_title)) {
            return title;
        }
        return post_title;
    }

    public void setPost_guid(int post_guid) {
        this.post_guid = post_guid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTime_created() {
        return time_created;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public long getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }

    public long getTime_published() {
        return time_published;
    }

    public String getFormedTimestamp() {
        return formedTimestamp;
    }

    /**
     * Caches the string that TimeUtil.newTimeDisparity gives for time_published times 1000. The
     * product is a long, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow. Call
     * this after time_published is set.
     */
    public void formedTimestamp() {
        this.formedTimestamp = TimeUtil.newTimeDisparity(getTime_published() * 1000);
    }

    public String getFormedReadCount() {
        return formedReadCount;
    }

    /**
     * Caches NumberUtil.getNumber(number_of_reads); call it again after setNumber_of_reads,
     * because the setter does not update the cached string.
     */
    public void formedReadCount() {
        this.formedReadCount = NumberUtil.getNumber(getNumber_of_reads());
    }

    public String getHuman_time_published() {
        return human_time_published;
    }

    public void setTime_published(int time_published) {

        this.time_published = time_published;
    }

    public float getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReject_msg() {
        return reject_msg;
    }

    public void setReject_msg(String reject_msg) {
        this.reject_msg = reject_msg;
    }

    public int getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public void setNumber_of_upvotes(int number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public int getNumber_of_bookmarks() {
        return number_of_bookmarks;
    }

    public void setNumber_of_bookmarks(int number_of_bookmarks) {
        this.number_of_bookmarks = number_of_bookmarks;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    public void setNumber_of_comments(int number_of_comments) {
        this.number_of_comments = number_of_comments;
    }

    public int getTime_collected() {
        return time_collected;
    }

    public void setTime_collected(int time_collected) {
        this.time_collected = time_collected;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getNumber_of_reads() {
        return number_of_reads;
    }


    public void setNumber_of_reads(int number_of_reads) {
        this.number_of_reads = number_of_reads;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb_image(Object thumb_image) {
        this.thumb_image = thumb_image;
    }

    public Object getThumb_image() {
        return thumb_image;
    }

    public List<Tag> getV_tags() {
        return v_tags;
    }

    public void setV_tags(List<Tag> v_tags) {
        this.v_tags = v_tags;
    }

    /**
     * True only for the exact string "2"; null, "1" or any other text gives false, and calling
     * equals on the literal keeps a null status_top from throwing.
     */
    public boolean getStatus_top() {
        return "2".equals(status_top);
    }

    public void setStatus_top(String status_top) {
        this.status_top = status_top;
    }

    public String getE_tags() {
        return e_tags;
    }

    public void setE_tags(String e_tags) {
        this.e_tags = e_tags;
    }

    public List<DefiProjectDto> getDefi_list() {
        return defi_list;
    }

    public void setDefi_list(List<DefiProjectDto> defi_list) {
        this.defi_list = defi_list;
    }
}
