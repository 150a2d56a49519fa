package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

/**
 * 今日要事的头部
 */
public class Group extends Item{
    @Expose
    private String group_title;



    /**
     * Reads Group's own group_title field, not the one behind Item.getGroupTitle.
     */
    public String getGroup_title() {
        return group_title;
    }

}
