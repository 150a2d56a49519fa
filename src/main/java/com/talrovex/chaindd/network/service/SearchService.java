/*
 * Declares search endpoints: three full-text search queries whose parameters pass through
 * unchanged as a query map, plus a typed hot-search list read from the regular API.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.SearchArticle;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The three search methods carry absolute URLs, which Retrofit uses as given instead of joining
 * them to the base URL, so these requests reach a separate search host. getHotList stays relative
 * to the base URL.
 */
public interface SearchService {

    /**
     * 搜索动态
     *
     * @param query ...
     * @return Observable Observable<Result<Object>>
     */
    @GET("http://search.example/search/query/homegroup")
    Observable<Result<Object>> getSearchResult(@QueryMap Map<String, String> query);

    /**
     * 全文搜索
     *
     * @param query ...
     * @return Observable Observable<Result<Object>>
     */
    @GET("http://search.example/search/query/group")
    Observable<Result<Object>> getSearchAll(@QueryMap Map<String, String> query);

    /**
     * 搜索文章
     *
     * @param query ...
     * @return Observable Observable<Result<List<Article>>>
     */
    @GET("http://search.example/search/query")
    Observable<Result<List<Article>>> getSearchArticle(@QueryMap Map<String, String> query);

    /**
     * 获取搜索热门文章
     *
     * @return Observable
     */
    @GET("v2/digiccy/hot_search")
    Observable<ResultList<SearchArticle>> getHotList();
}
