/*
 * Serializable category record with string fields, a logo kept as an untyped Object, and two local
 * flags: isVisible starts true and select starts false. getLogo turns the logo into a string
 * through GsonUtil and returns an empty string rather than null when none is set. Visibility has
 * two accessor pairs, isVisible/setVisible and getIsVisible/setIsVisible, which read and write the
 * same field.
 */
package com.talrovex.chaindd.bean;

import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

public class Category implements Serializable {
    private Long id;
    private String guid;
    private String title;
    private String summary;
    private String time_created;
    private String slug;
    private String comment_num;
    private Object logo;
    private String main;
    private boolean isVisible=true;

    public Category() {
    }

    /**
     * Sets every field. Java runs the field initializers (isVisible = true, select = false) before
     * this body, so the passed isVisible and select always win, even though select is declared
     * further down.
     */
    public Category(Long id, String guid, String title, String summary, String time_created, String slug, String comment_num, String logo, String main, boolean isVisible, boolean select) {
        this.id = id;
        this.guid = guid;
        this.title = title;
        this.summary = summary;
        this.time_created = time_created;
        this.slug = slug;
        this.comment_num = comment_num;
        this.logo = logo;
        this.main = main;
        this.isVisible = isVisible;
        this.select = select;
    }
    private boolean select=false;
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    /**
     * A null logo returns "" without calling GsonUtil; any other stored value, including a plain
     * String from setLogo, goes through GsonUtil.getImageUrl.
     */
    public String getLogo() {
        if (logo == null) {
            return "";
        }
        return GsonUtil.getImageUrl(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
    public boolean getSelect() {
        return this.select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }


    public boolean getIsVisible() {
        return this.isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }


}
