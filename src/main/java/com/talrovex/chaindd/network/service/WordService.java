package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.LatestNews;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Glossary list, detail and revision calls. getLatestNews sends first as a query parameter, and
 * passing null omits it rather than sending an empty value. A null guid in getWordDetail makes
 * Retrofit throw.
 */
public interface WordService {

    /**
     * 获取资讯列表
     *
     * @param query offset　limit
     * @return Observable Observable<ResultList<Word>>
     */
    @GET("v1/word/list")
    Observable<ResultList<Word>> getWordList(@QueryMap Map<String, String> query);

    /**
     * 获取资讯详细
     *
     * @param guid 词汇id
     * @return Observable Observable<Result < Word>>
     */
    @GET("v1/word/detail/{guid}")
    Observable<Result<Word>> getWordDetail(@Path("guid") String guid);

    /**
     * 获取最新资源
     *
     * @param first	最新依旧数据
     * @return Observable Observable<Result<LatestNews>>
     */
    @GET("v1/word/revision")
    Observable<Result<LatestNews>> getLatestNews(@Query("first") String first);
}
