/*
 * Retrofit endpoints for a coin's regional index list and a keyword search across exchanges and
 * coins.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.quotes.GlobalIndex;
import com.talrovex.chaindd.bean.quotes.SearchResult;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CoinService {
    /**
     * coinShow fills the path segment; Retrofit URL-encodes path values by default.
     */
    @GET("v2/digiccy/coin/{coin_show}/area_index/list")
    Observable<ResultList<GlobalIndex>> getCoinIndex(@Path("coin_show") String coinShow);

    @GET("v2/digiccy/exchange/coin")
    Observable<Result<SearchResult>> searchExchangeAndCoin(@Query("keyword") String keyword);
}
