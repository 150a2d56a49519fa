/*
 * Binds views on the attached context and registers it with the event bus. The context must be an
 * Activity, because initData casts it.
 */
package com.talrovex.chaindd.presenter;

import android.app.Activity;

import butterknife.ButterKnife;

import com.talrovex.chaindd.util.EventBusUtil;

public class MainActivityPresenter extends BasePresenter {

    @Override
    public void initData() {
        super.initData();

        ButterKnife.bind((Activity) context);
        EventBusUtil.register(context);
    }
}
