/*
 * Wraps one Sector list and has only a getter, so package code or reflection fills it.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SectorSet {
    @Expose
    List<Sector> sector;

    public List<Sector> getSector() {
        return sector;
    }
}
