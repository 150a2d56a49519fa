/*
 * Declares Retrofit video endpoints: a paged list, the detail of one video, and a raw video fetch.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Only getVideo returns its body as a bare String, without the Result wrapper. It takes the guid
 * as an int query parameter, whereas getVideoDetail passes a String guid in the path.
 */
public interface VideoService {
    /**
     * 获取视频列表
     *
     * @return Observable Observable<ResultList<Video>>
     */
    @GET("v1/video/list")
    Observable<ResultList<Video>> getVideoList(@QueryMap Map<String, String> params);


    /**
     * 获取视频详情
     *
     * @return Observable Observable<Result<Video>>
     */
    @GET("v1/video/{guid}/detail")
    Observable<Result<Video>> getVideoDetail(@Path("guid") String guid, @QueryMap Map<String, String> params);

    /**
     * 获取视频
     *
     * @param guid guid
     * @return Observable Observable<String>
     */
    @GET("v1/video/get_video")
    Observable<String> getVideo(@Query("guid") int guid);
}
