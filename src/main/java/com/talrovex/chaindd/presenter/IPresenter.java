/*
 * Contract through which a presenter receives its view and context.
 */
package com.talrovex.chaindd.presenter;

import android.content.Context;

public interface IPresenter<V> {

    void attachView(V v, Context context);
}
