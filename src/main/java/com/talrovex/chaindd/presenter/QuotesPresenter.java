/*
 * Requests market, exchange and trend lists through QuotesService and hands each result list to
 * the view. Each method builds a service, subscribes with a BaseSubscriber and in onNext passes
 * getResultData() to operatorView.onSuccess. None of them overrides onError, so failures go to
 * BaseSubscriber's own handling. All four report through the same onSuccess, so a view that starts
 * more than one request has to tell the lists apart itself.
 */
package com.talrovex.chaindd.presenter;

import com.talrovex.chaindd.bean.quotes.Exchange;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;

import java.util.HashMap;
import java.util.Map;

public class QuotesPresenter extends BasePresenter {
    public void getMarketList(){
        Api.createRX(QuotesService.class).getMarketList()
                .subscribe(new BaseSubscriber<ResultList<Market>>() {
                    @Override
                    public void onNext(ResultList<Market> marketResultList) {
                        operatorView.onSuccess(marketResultList.getResultData());
                    }
                });

    }

    public void getExchangeList(){
        Api.createRX(QuotesService.class).getExchangeList()
                .subscribe(new BaseSubscriber<ResultList<Exchange>>() {
                    @Override
                    public void onNext(ResultList<Exchange> exchangeResultList) {
                        operatorView.onSuccess(exchangeResultList.getResultData());
                    }
                });

    }

    public void getMktExchange(String mktName){
        // This method builds its service with Api.createApi, while the other three use
        // Api.createRX.
        Api.createApi(QuotesService.class).getMktExchangeList(mktName)
                .subscribe(new BaseSubscriber<ResultList<Market>>() {
                    @Override
                    public void onNext(ResultList<Market> marketResultList) {
                        operatorView.onSuccess(marketResultList.getResultData());
                    }
                });
    }

    public void getMktExTrendList(String mktName,String excName){
        // The two names go into the query map under market and exch_code, so mktName "A" and
        // excName "B" give {market=A, exch_code=B}.
        Map<String,String> map=new HashMap<>();
        map.put("market",mktName);
        map.put("exch_code",excName);
        Api.createRX(QuotesService.class).getMktExTrendList(map)
                .subscribe(new BaseSubscriber<ResultList<Trend>>(){
                    @Override
                    public void onNext(ResultList<Trend> trendResultList) {
                        operatorView.onSuccess(trendResultList.getResultData());
                    }
                });
    }
}
