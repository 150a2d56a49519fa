/*
 * Both methods call the same endpoint with the same exponent_show query. They differ only in how
 * the response is parsed: a single DdIndex in Result, or a list of Trend in ResultList.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DdIndexService {

    @GET("v2/digiccy/exponential")
    Observable<Result<DdIndex>> getDdIndex(@Query("exponent_show") String exponentShow);

    @GET("v2/digiccy/exponential")
    Observable<ResultList<Trend>> getDdIndexList(@Query("exponent_show") String exponentShow);
}
