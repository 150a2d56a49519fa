package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.network.Result;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Vote, bookmark and share actions on an entity. Each pair posts to and deletes from the same
 * path, so undoing an action is a DELETE on the URL the POST used. Every POST except postShare has
 * no fields and goes out with an empty body. deleteBookmark hits the same URL as
 * MineService.cancelCollect, which takes an int guid instead of a String. A null social_media
 * drops the field and posts an empty form.
 */
public interface UsuallyService {

    /**
     * 点赞
     *
     * @param entity_guid entity_id
     * @return Observable Observable<Result < Object>>
     */
    @POST("v1/entities/{entity_guid}/upvotes")
    Observable<Result<Object>> postlike(@Path("entity_guid") String entity_guid);

    /**
     * 取消点赞
     *
     * @param entity_guid entity_id
     * @return Observable Observable<Result<Object>>
     */
    @DELETE("v1/entities/{entity_guid}/upvotes")
    Observable<Result<Object>> deleteLike(@Path("entity_guid") String entity_guid);

    /**
     * 点踩
     *
     * @param entity_guid entity_id
     * @return Observable Observable<Result<Object>>
     */
    @POST("v1/entities/{entity_guid}/downvotes")
    Observable<Result<Object>> postDownUpvotes(@Path("entity_guid") String entity_guid);

    /**
     * 取消点踩
     *
     * @param entity_guid entity_id
     * @return Observable Observable<Result < Object>>
     */
    @DELETE("v1/entities/{entity_guid}/downvotes")
    Observable<Result<Object>> deleteDownUpvotes(@Path("entity_guid") String entity_guid);

    /**
     * 用户收藏
     *
     * @param entity_guid 实体guid
     * @return Observable Observable<Result < Object>>
     */
    @POST("v1/entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> postBookmark(@Path("entity_guid") String entity_guid);

    /**
     * 用户收藏取消
     *
     * @param entity_guid 实体guid
     * @return Observable Observable<Result < Object>>
     */
    @DELETE("v1/entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> deleteBookmark(@Path("entity_guid") String entity_guid);

    /**
     * 用户分享
     *
     * @param entity_guid entity_guid
     * @return Observable Observable<Result < Object>>
     */
    @FormUrlEncoded
    @POST("v1/entities/{entity_guid}/shares")
    Observable<Result<Object>> postShare(@Path("entity_guid") String entity_guid, @Field("social_media") String social_media);
}
