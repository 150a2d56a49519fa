/*
 * Generic base for presenters. attachView stores the view and context that subclasses read in
 * their callbacks, initData is an empty hook that subclasses override, and stringToArray hands
 * JSON array parsing to GsonUtil.
 */
package com.talrovex.chaindd.presenter;

import android.app.Activity;
import android.content.Context;

import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.List;

/**
 * 基础presenter，用于定义其他presenter继承的一些必要元素，目前：
 * initData()用于页面初始化数据，初始化presenter
 */

public class BasePresenter<T extends OperatorView> implements IPresenter<T> {
    Activity activity;
    public Context context;
    public T operatorView;

    @Override
    public void attachView(T operatorView, Context context) {
        this.operatorView = operatorView;
        this.context = context;
    }

    void initData() {

    }

    protected static <E> List<E> stringToArray(String json, Class<E[]> clazz) {
        return GsonUtil.stringToArray(json, clazz);
    }
}
