/*
 * Holds one recommendation group and converts its stored type string to an int code when it is
 * read.
 */
package com.talrovex.chaindd.bean;

public class RecommendItem{

    /**
     * Codes 1 to 4 name known groups; getItem_type returns 5 for anything else, a value with no
     * constant.
     */
    public static final int HOMEPAGE_TOP_GROUP = 1;
    public static final int DIGICCY_RECOMMENT = 2;
    public static final int WORD_LIST = 3;
    public static final int HOMEPAGE_DEDEHAO_POST_GROUP=4;

    private String group_title;
    /**
     * Untyped payload; cast it according to the code from getItem_type.
     */
    private Object items;
    private String outside_link;
    private String item_type;
    private String item_title;

    public Object getItems() {
        return items;
    }

    public void setItems(Object items) {
        this.items = items;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getOutside_link() {
        return outside_link;
    }

    public void setOutside_link(String outside_link) {
        this.outside_link = outside_link;
    }

    /**
     * The setter takes the raw string, but this getter returns the code: "word_list" gives 3, an
     * unlisted string gives 5, and a null type throws NullPointerException from the String switch.
     */
    public int getItem_type() {
        switch (item_type){
            case "homepage_top_group":return HOMEPAGE_TOP_GROUP;
            case "digiccy_recomment":return  DIGICCY_RECOMMENT;
            case "word_list":return WORD_LIST;
            case "homepage_dedehao_post_group": return HOMEPAGE_DEDEHAO_POST_GROUP;
            default:return 5;
        }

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
}
