package com.talrovex.chaindd.util.recyclerview;

/**
 * Load-more callback of a paged list screen. RecyclerViewUtil calls loadMore when the end of the
 * list comes into view and no load is running; the screen then requests the next page and ends
 * the load with RecyclerViewUtil.loadComplete (and loadAll once nothing is left).
 */
public interface LoadFunction {

    /**
     * Requests the next page.
     */
    void loadMore();
}
