/*
 * Retrofit endpoints for auctions: the article list and detail for an auction guid, the list of
 * bid talk messages, and posting, starring, unstarring and deleting a talk message. Auction and
 * talk ids are ints, and the list filters come from query maps.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AuctionService {
    // 获取拍卖文章列表
    @GET("v1/posts/list/auction/{auction_guid}")
    Observable<ResultList<Article>> getAuctionList(@Path("auction_guid") int auctionGuid, @QueryMap Map<String, String> params);
    // 获取竞价聊天列表
    @GET("v1/auctions/talk/list")
    Observable<ResultList<Talk>> getAuctionTalkList(@QueryMap Map<String, String> params);
    // 获取拍卖消息
    @GET("v1/auctions/{auction_guid}")
    Observable<Result<Auction>> getAuctionMessage(@Path("auction_guid") int auction_guid,@QueryMap Map<String, String> params);

    /**
     * FieldMap only works together with FormUrlEncoded, and the map entries are sent as the form
     * body.
     */
    @FormUrlEncoded
    @POST("v1/auctions/talk")
    Observable<Result<Object>> newTalk(@FieldMap Map<String, String> params);

    @POST("v1/auctions/talk/{talk_guid}/stars")
    Observable<Result<Object>> starTalk(@Path("talk_guid") int talk_guid);

    /**
     * Unlike deleteStarTalk, this sends the talk id as a query parameter on a fixed path rather
     * than inside the path.
     */
    @DELETE("v1/auctions/talk")
    Observable<Result<Object>> deleteTalk(@Query("talk_guid") int talk_guid);

    @DELETE("v1/auctions/talk/{talk_guid}/stars")
    Observable<Result<Object>> deleteStarTalk(@Path("talk_guid") int talk_guid);
}
