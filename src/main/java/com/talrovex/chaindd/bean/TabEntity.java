package com.talrovex.chaindd.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Text-only tab for FlycoTabLayout's CommonTabLayout. Both icons are 0, which means no icon.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    /**
     * Builds one tab per title, in the order given.
     */
    public static ArrayList<CustomTabEntity> getData(String[] titles) {
        ArrayList<CustomTabEntity> list = new ArrayList<>(titles.length);
        for (String title : titles) {
            list.add(new TabEntity(title));
        }
        return list;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
