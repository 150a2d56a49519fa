package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

/**
 * 今日要事的头部
 */
public class Group extends Item{
    @Expose
    private transient String group_title;



    /**
     * Reads the group_title that Gson fills in Item, the one behind Item.getGroupTitle; Gson
     * skips this transient field, since two fields of one name make it reject the class.
     */
    public String getGroup_title() {
        return super.group_title;
    }

}
