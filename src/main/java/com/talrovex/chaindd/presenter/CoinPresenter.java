/*
 * Fetches the global coin index for a format and passes the result list to the attached view.
 */
package com.talrovex.chaindd.presenter;

import android.util.Log;

import com.talrovex.chaindd.bean.quotes.GlobalIndex;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CoinService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * coin index 交互类
 */

public class CoinPresenter extends BasePresenter {


    /**
     * The request runs on the IO scheduler and delivers on the Android main thread, so onSuccess
     * may touch views. attachView must run first, or operatorView is still null when onNext fires.
     */
    public void getCoinIndex(String format) {
        Api.createApi(CoinService.class)
                .getCoinIndex(format)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<GlobalIndex>>() {
                    @Override
                    public void onNext(ResultList<GlobalIndex> globalIndexList) {
                        operatorView.onSuccess(globalIndexList.getResultData());
                    }

                    // The error is logged after the base handling, and the view gets no callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("TAG", e.toString());
                    }
                });

    }
}
