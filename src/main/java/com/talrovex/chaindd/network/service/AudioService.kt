/*
 * Declares the audio endpoints as a Retrofit interface, where each method maps to one HTTP request
 * and returns an RxJava Observable of a Result or ResultList envelope. Several methods share a
 * path and differ only in parameters or decoded type. v2/yp serves both the home list and the tab
 * list. v1/posts/audio/list is paged by offset and limit in one method and by skip in the other.
 * Subscribing and unsubscribing a programme hit the same subscribe path, with GET and DELETE.
 */
package com.talrovex.chaindd.network.service

import com.talrovex.chaindd.dto.audio.AudioArticleDto
import com.talrovex.chaindd.dto.audio.AudioIntro
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.dto.audio.AudioSubscribeList
import com.talrovex.chaindd.dto.audio.AudioTabDto
import com.talrovex.chaindd.dto.audio.HomeTabAudio
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Called with no arguments, getAudioTabList sends offset=0 and limit=2147483647 (Int.MAX_VALUE).
 * In getAudioIntro the programme guid fills the path, while userGuid goes out as a query also
 * named guid. Retrofit leaves that query out when userGuid is null.
 */
interface AudioService {
    /**
     * 获取首页音频列表
     */
    @GET("v2/yp")
    fun getHomeAudioList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<Result<HomeTabAudio>>

    /**
     * 获取音频tab列表
     */
    @GET("v2/yp")
    fun getAudioTabList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = Int.MAX_VALUE
    ): Observable<Result<AudioTabDto>>

    /**
     * 获取音频节目详情
     */
    @GET("v2/yp/{guid}")
    fun getAudioIntro(
        @Path("guid") guid: String,
        @Query("guid") userGuid: String?
    ): Observable<Result<AudioIntro>>

    /**
     * 获取音频节目播放列表
     */
    @GET("v2/yp/{guid}/list")
    fun getAudioList(
        @Path("guid") guid: String,
        @Query("source") source: String?
    ): Observable<Result<AudioPlayList>>

    /**
     * 收藏音频节目
     */
    @GET("v2/yp/{guid}/subscribe")
    fun subscribeAudio(@Path("guid") guid: String): Observable<Result<Any>>

    /**
     * 取消收藏音频节目
     */
    @DELETE("v2/yp/{guid}/subscribe")
    fun unSubscribeAudio(@Path("guid") guid: String): Observable<Result<Any>>

    /**
     * 音频节目已播放
     */
    @GET("v2/yp/{guid}/play")
    fun countPlay(@Path("guid") guid: String): Observable<Result<Any>>

    /**
     * 获取我的音频节目收藏列表
     */
    @GET("v2/yp/subscribelist")
    fun getSubscribeList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<Result<AudioSubscribeList>>

    /**
     * 获取音频列表
     */
    @GET("v1/posts/audio/list")
    fun getAudioArticles(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ResultList<AudioArticleDto>>

    /**
     * 获取文章详情页音频列表
     */
    @GET("v1/posts/audio/list")
    fun getArticleDetailAudioList(
        @Query("skip") skip: Int
    ): Observable<ResultList<AudioArticleDto>>
}
