/*
 * Declares Retrofit endpoints for home-page content: recommended and feed lists, hot posts, the
 * carousel, recommended coins, hot search words, and the channel list with its save call. Feed,
 * recommend and carousel items come back as untyped Object, so callers must inspect the shape of
 * each item. Hot posts arrive typed as Article.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.HotWords;
import com.talrovex.chaindd.bean.RecommendDigiccy;
import com.talrovex.chaindd.dto.account.ChannelsDto;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Each call is an RxJava Observable, and Retrofit issues the HTTP request on every subscription.
 */
public interface RecommendService {
    /**
     * 获取推荐信息
     *
     * @param query offset
     * @return Observable
     */
    @GET("v1/lists/recommend")
    Observable<ResultList<Object>> getRecommendList(@QueryMap Map<String, String> query);

    /**
     * 获取最新首页推荐列表信息
     *
     * @param query offset
     * @return Observable
     */
    @GET("v1/posts/feed")
    Observable<ResultList<Object>> getHomePostsList(@QueryMap Map<String, String> query);

    /**
     * 获取首页最热的推荐列表信息
     *
     * @param query offset
     * @return Observable
     */
    @GET("v1/posts/list/hot")
    Observable<ResultList<Article>> getHotPostsList(@QueryMap Map<String, String> query);

    /**
     * 获取首页轮播图
     *
     * @return Observable Observable<ResultList<Object>>
     */
    @GET("v2/home/carousel")
    Observable<ResultList<Object>> getHomeCarouselList();

    /**
     * 获取首页资源
     *
     * @return Observable Observable<ResultList<RecommendDigiccy>>
     */
    @GET("v3/digiccy/homepage_recommend/list")
    Observable<ResultList<RecommendDigiccy>> getHomePageRecommendList();

    /**
     * 推荐的当前所有的频道
     *
     * @param sort 按序排列
     * @return Observable Observable<Result<ChannelsDto>>
     */
    @GET("v2/categories/list")
    Observable<Result<ChannelsDto>> getCategoryEntity(@Query("sort") String sort);

    /**
     * Writes the channel selection as form fields with a POST to the same path that
     * getCategoryEntity reads with GET, so the HTTP method alone separates saving from loading.
     */
    @FormUrlEncoded
    @POST("v2/categories/list")
    Observable<Result<Object>> saveChannel(@FieldMap HashMap<String, String> params);

    /**
     * 获取dd 热搜
     * @return Observable Observable<Result<HotWords>>
     */
    @GET("v1/posts/hot_words")
    Observable<Result<HotWords>> getHotWords();

}
