/*
 * Extends OperatorView with switches for enabling refresh and showing its indicator.
 */
package com.talrovex.chaindd.activities;

public interface OperatorListView<T> extends OperatorView<T> {

    void setEnableRefresh(boolean enable);

    void setRefreshing(boolean refreshing);
}
