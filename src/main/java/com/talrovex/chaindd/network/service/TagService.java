package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TagService {

    /******************************
     * 关注
     *****************************************/

    /**
     * 获取订阅tag的所有用户
     *
     * @param tag_guid tag_guid
     * @return Observable Observable<ResultList<User>>
     */
    @GET("v1/users/{tag_guid}/tag_subscribers")
    Observable<ResultList<User>> getTagSubscribers(@Path("tag_guid") int tag_guid, @QueryMap Map<String, String> params);

    /**
     * 获取专栏信息
     *
     *  @param column_guid 专栏id
     * @param query offset　limit
     * @return Observable Observable<Result<SpecialColumn>>
     */
    @GET("v1/tags/special_column/{column_guid}")
    Observable<Result<SpecialColumn>> getSpecialColumn(@Path("column_guid") int column_guid, @QueryMap Map<String, String> query);


    /**
     * 获取特殊的专栏信息
     *
     *  @param tag tag
     * @param params offset　limit
     * @return Observable 　Observable<Result<TagSpecial>>
     */
    @GET("v1/tag/{tag}")
    Observable<Result<TagSpecial>> getSpecialTagInfo(@Path("tag") String tag, @QueryMap Map<String, String> params);


    /**
     * 关注tag
     *
     * @param tag tag的唯一标识
     * @param params x-auth-token	请求
     * @return Observable Observable<Result<Object>>
     */
    @FormUrlEncoded
    @POST("v1/tags/{tag}/followers")
    Observable<Result<Object>> tagFollow(@Path("tag") String tag, @FieldMap Map<String, String> params);

    /**
     * 取消关注tag
     *
     * @param tag tag的唯一标识
     * @param params x-auth-token	头部
     * @return Observable Observable<Result<Object>>
     */
    @DELETE("v1/tags/{tag}/followers")
    Observable<Result<Object>> cancelTagFollow(@Path("tag") String tag, @QueryMap Map<String, String> params);

}
