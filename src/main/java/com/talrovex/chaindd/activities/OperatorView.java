/*
 * View contract with a setup hook and a callback that receives a result of type T.
 */
package com.talrovex.chaindd.activities;

public interface OperatorView<T> {

    void initView();

    void onSuccess(T t);
}
