/*
 * Retrofit call for one video's details: the guid fills the {guid} path segment, and each map
 * entry becomes a query parameter.
 */
package com.talrovex.chaindd.network.service.video;

import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.network.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface VideoService {
    @GET("video/{guid}/detail")
    Observable<Result<Video>> getVideoDetail(@Path("guid") String guid, @QueryMap Map<String,String> map);

}
