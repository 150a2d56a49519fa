/*
 * Retrofit endpoints for a category's detail, the articles under a category, and the thinker list.
 * The size string is sent as the logo_image_size query parameter, and the list filters come from a
 * query map.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Category;
import com.talrovex.chaindd.bean.DdThinkTank;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CategoryService {
    // 获取栏目信息
    @GET("v1/categories/{category_guid}/detail")
    Observable<Result<Category>> getCategoryDetail(@Path("category_guid") String categoryGuid, @Query("logo_image_size") String size);
    // 获取栏目相关文章列表
    @GET("v1/posts/list/category/{category_guid}")
    Observable<ResultList<Article>> getCategoryRelateArticleList(@Path("category_guid") String categoryGuid, @QueryMap Map<String, String> params);
    // 获取DD智库
    @GET("v2/digiccy/thinker")
    Observable<ResultList<DdThinkTank>> getDdThinkTank(@Query("logo_image_size") String size);
}
