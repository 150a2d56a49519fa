/*
 * Retrofit endpoints for the tag list, trending tags, the latest users and the article feed of
 * users someone follows.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Apart from getTagList, these return Result<Object>, so the payload is not parsed into a typed
 * bean and callers must read it themselves.
 */
public interface InterestedService {
    // 获取标签数据信息
    @GET("v1/tags/list")
    Observable<ResultList<Tag>> getTagList(@QueryMap Map<String , String> params);
    // 获取最热标签数据信息
    @GET("v1/tags/trends")
    Observable<Result<Object>> getHotTagList(@QueryMap Map<String , String> params);
    // 获取提出的名人数据信息
    @GET("v1/users/list/latest")
    Observable<Result<Object>> getAuthorList(@QueryMap Map<String , String> params);

    /**
     *  v1/posts/list/{user_unique_key}/feed
     *      获取关注用户文章更新信息
     * */
    @GET("v1/posts/list/{user_unique_key}/feed")
    Observable<Result<Object>> getFeedsArticle(@Path("user_unique_key") String uniqueKey,@QueryMap Map<String , String> params);
}
