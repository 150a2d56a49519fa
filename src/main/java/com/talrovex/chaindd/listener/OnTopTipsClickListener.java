/*
 * Callback that receives the index of a clicked top tip.
 */
package com.talrovex.chaindd.listener;

public interface OnTopTipsClickListener {

    void OnTopTipsClick(int index);
}
