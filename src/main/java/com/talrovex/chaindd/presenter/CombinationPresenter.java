/*
 * Posts a combination string through LoginService and hands the result data to the attached view.
 */
package com.talrovex.chaindd.presenter;

import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;

public class CombinationPresenter extends BasePresenter {

    /**
     * Errors go only through BaseSubscriber's default handling. attachView must come before this
     * call.
     */
    public void postCombination(String combination) {
        Api.createRX(LoginService.class)
                .postCombination(combination)
                .subscribe(new BaseSubscriber<Result<Object>>() {

                    @Override
                    public void onNext(Result<Object> objectResult) {
                        operatorView.onSuccess(objectResult.getResultData());
                    }
                });
    }
}
