/*
 * Single-method callback that takes a scroll height and a header height.
 */
package com.talrovex.chaindd.listener;

public interface TabHolderScrollingContent
{
    public void adjustScroll(int scrollHeight, int headerHeight);
}
