package com.talrovex.chaindd.listener;

public interface OnTipsBannerPageListener {

    /**
     * Called with the index of the tip that has just scrolled into view.
     */
    void onPageSelected(int position);
}
