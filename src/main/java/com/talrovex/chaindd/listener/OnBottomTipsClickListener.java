/*
 * Callback that receives the index of a clicked bottom tip.
 */
package com.talrovex.chaindd.listener;

public interface OnBottomTipsClickListener {

    void OnBottomTipsClick(int index);
}
