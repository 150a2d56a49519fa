/*
 * Retrofit endpoints for discovery: the explore list, all special-report tags and chat rooms, each
 * filtered by a query map.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.DiscoveryChatRoom;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FindService {
    /**
     * Explore items are typed only as Object, so callers must work out each item's shape
     * themselves.
     */
    @GET("v1/lists/explore")
    Observable<ResultList<Object>> getExplorationList(@QueryMap Map<String, String> params);

    @GET("v1/tags/special_report/list")
    Observable<ResultList<TagSpecial>> getAllSpecialReportList(@QueryMap Map<String, String> params);

    @GET("v1/chat_rooms")
    Observable<ResultList<DiscoveryChatRoom>> getChatRooms(@QueryMap Map<String, String> params);
}
