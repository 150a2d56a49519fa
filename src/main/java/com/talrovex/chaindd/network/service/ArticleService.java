/*
 * Retrofit endpoints for articles: fetching content, adding or removing bookmarks and upvotes,
 * tag-based article lists and a recommendation list. Bookmarks and upvotes each pair a POST on a
 * path with a DELETE on the same path to undo it. Every call returns an RxJava Observable of the
 * parsed response.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.DdIndexBean;
import com.talrovex.chaindd.bean.GuessYouLikeListBean;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ArticleService {
    @GET("v1/posts/{post_guid}")
    Observable<Result<Article>> getArticleContent(@Path("post_guid") String articleId, @QueryMap Map<String, String> params);

    @POST("v1/posts/{post_guid}/bookmarks")
    Observable<Result<Object>> collect(@Path("post_guid") int articleId);

    @POST("v1/posts/{post_guid}/upvotes")
    Observable<Result<Object>> upvote(@Path("post_guid") int articleId);

    @DELETE("v1/posts/{post_guid}/bookmarks")
    Observable<Result<Object>> cancelCollect(@Path("post_guid") int articleId);

    @DELETE("v1/posts/{post_guid}/upvotes")
    Observable<Result<Object>> cancelUpvote(@Path("post_guid") int articleId);

    @GET("v1/posts/list/tag/{tag}")
    Observable<ResultList<Article>> getTagRelatedArticles(@Path("tag") String tagName, @QueryMap Map<String, String> params);

    /**
     * Hits the same path as getTagRelatedArticles; only the element type the response is parsed
     * into differs.
     */
    @GET("v1/posts/list/tag/{tag}")
    Observable<ResultList<DdIndexBean>> getDdIndexArticles(@Path("tag") String tagName, @QueryMap Map<String, String> params);

    /**
     * An absolute URL overrides the Retrofit base URL, itemId is appended to its fixed query, and
     * the response is a bare list rather than a Result wrapper.
     */
    @GET("https://tj.qipus.cn/rcmd/getRtCmd?rid=8f1a")
    Observable<List<GuessYouLikeListBean>> getGuessYouLikeList(@Query("itemId") String postId);
}
