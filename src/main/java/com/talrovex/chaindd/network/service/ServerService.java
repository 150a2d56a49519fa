/*
 * Declares one Retrofit call that fetches the server time as an untyped Result.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.network.Result;

import retrofit2.http.GET;

import rx.Observable;

/**
 * The body stays Object, so callers parse it.
 */
public interface ServerService {
    /**
     * 获取服务器时间
     *
     * @return Observable Observable<Result < Object>>
     */
    @GET("v1/tool/servertime")
    Observable<Result<Object>> getServerTime();
}
