/*
 * Serializable, sortable list item with id, guid, title and other strings, an untyped logo, local
 * flags for visibility, selection and isHave, and an int order. compareTo sorts by order
 * ascending, so sorting a list of these arranges the items by that field. getLogo resolves the
 * logo through GsonUtil and returns an empty string when none is set.
 */
package com.talrovex.chaindd.bean;

import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

public class DataBean implements Serializable, Comparable<DataBean> {
    /**
     * Public guid constant; nothing in this class compares against it.
     */
    public static final String AUDIO_GUID = "-1";

    private static final long serialVersionUID = 1L;
    private Long id;
    private String guid;
    private String title;
    private String main;
    private String time_created;
    private String slug;
    private String comment_num;
    private Object logo;
    private boolean isVisible = true;
    /**
     * 默认不选中
     */
    private boolean select;

    public DataBean() {
    }

    /**
     * Leaves main, slug, comment_num and logo null and select false. Field initializers run first,
     * so the passed isVisible replaces the default true.
     */
    public DataBean(Long id, String guid, String title, String time_created, boolean isVisible, int order, boolean isHave) {
        this.id = id;
        this.guid = guid;
        this.title = title;
        this.time_created = time_created;

        this.isVisible = isVisible;
        this.order = order;
        this.isHave = isHave;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getLogo() {
        if (logo == null) {
            return "";
        }
        return GsonUtil.getImageUrl(logo);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Has no initializer, so order is 0 until set, and items that are never given an order tie
     * with each other in compareTo.
     */
    private int order;

    @Override
    public String toString() {
        // Prints logo as the raw object, not as the URL that getLogo would return.
        return "DataBean{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                ", main='" + main + '\'' +
                ", time_created='" + time_created + '\'' +
                ", slug='" + slug + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", logo=" + logo +
                ", isVisible=" + isVisible +
                ", select=" + select +
                ", order=" + order +
                '}';
    }

    /**
     * Public, and also wrapped by getIsHave/setIsHave, so it can change without going through the
     * setter.
     */
    public boolean isHave = false;

    public boolean getIsHave() {
        return this.isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }
    public boolean getIsVisible() {
        return this.isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
    /**
     * Returns the difference of the two orders: order 2 against order 5 gives -3, so the first one
     * sorts ahead, and equal orders give 0.
     */
    @Override
    public int compareTo(DataBean o) {
        return this.order - o.order;
    }
}
