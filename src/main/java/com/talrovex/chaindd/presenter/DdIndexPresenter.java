/*
 * Loads index chart data for a span key. The detail span yields a single DdIndex, and any other
 * span yields a list of Trend points. Either result goes to the view's onSuccess. When the network
 * check fails, the method calls itself again on a five-second timer until a check passes.
 */
package com.talrovex.chaindd.presenter;

import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.DdIndexService;
import com.talrovex.chaindd.util.NetWorkCheckUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DdIndexPresenter extends BasePresenter {

    /**
     * Span keys for getDdindex. Only PARAMS_DETAIL picks a different endpoint; the others are
     * passed to getDdIndexList unchanged.
     */
    public static final String PARAMS_FOUR = "four";
    public static final String PARAMS_WEEK = "week";
    public static final String PARAMS_WHOLE = "whole";
    public static final String PARAMS_DETAIL = "detail";
    public static final String PARAMS_ALL = "all";


    /**
     * equals is called on the constant, so a null chartSpan takes the list branch instead of
     * throwing.
     */
    public void getDdindex(String chartSpan) {
        // The offline retry has no count limit. Each timer tick calls getDdindex again, which
        // checks the network once more and, if still offline, schedules another five-second timer.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            if (DdIndexPresenter.PARAMS_DETAIL.equals(chartSpan)){
                Api.createRX(DdIndexService.class)
                        .getDdIndex(DdIndexPresenter.PARAMS_DETAIL)
                        .subscribe(new BaseSubscriber<Result<DdIndex>>() {
                            @Override
                            public void onNext(Result<DdIndex> ddIndexResult) {
                                operatorView.onSuccess(ddIndexResult.getResultData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            } else {
                Api.createRX(DdIndexService.class)
                        .getDdIndexList(chartSpan)
                        .subscribe(new BaseSubscriber<ResultList<Trend>>() {

                            @Override
                            public void onNext(ResultList<Trend> trendResultList) {
                                operatorView.onSuccess(trendResultList.getResultData());
                            }
                        });
            }


        } else {
            // no network: retry after 5 seconds
            Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> getDdindex(chartSpan), throwable -> {
                    });
        }
    }
}
