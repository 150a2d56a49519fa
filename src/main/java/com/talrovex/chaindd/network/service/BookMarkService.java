/*
 * Retrofit calls that add and remove an entity's bookmark: the same
 * entities/{entity_guid}/bookmarks path takes a POST to add and a DELETE to remove.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.network.Result;

import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BookMarkService {
    @POST("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>>bookmark(@Path("entity_guid") int entity_guid);

    @DELETE("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>>cancelBookmark(@Path("entity_guid") int entity_guid);
}
