/*
 * Retrofit call that fetches an ad position; each query map entry becomes a query parameter, and
 * the result arrives as an RxJava Observable.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.network.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AdService {

    @GET("v1/ad/position")
    Observable<Result<OpenAd>> getAd(@QueryMap Map<String, String> params);
}
