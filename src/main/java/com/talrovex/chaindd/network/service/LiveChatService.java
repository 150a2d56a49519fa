/*
 * Retrofit interface for the live-chat endpoints. Each of its four methods posts form-encoded
 * fields and returns an RxJava 1 Observable, so no request runs until it is subscribed. The
 * presenter obtains an instance through Api.createRX and subscribes on the io scheduler.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.dto.livechat.LiveChatMuteDto;
import com.talrovex.chaindd.dto.livechat.LiveChatRoomAddrDto;
import com.talrovex.chaindd.dto.livechat.LiveChatRoomIntroDto;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LiveChatService {

    /**
     * Sends every map entry as a form field. The result is a list of raw Objects because entries
     * differ in shape by item_type; LiveChatItem converts them later.
     */
    @FormUrlEncoded
    @POST("v2/live/chatlist")
    Observable<ResultList<Object>> getChatList(@FieldMap Map<String, String> fields);
    /**
     * 获取聊天室地址
     */
    @FormUrlEncoded
    @POST("v2/live/chataddr")
    Observable<Result<LiveChatRoomAddrDto>> getChatRoomAddr(@Field("roomid") String roomId,
                                                            @Field("type") String type,
                                                            @Field("guid") String guid);

    /**
     * 屏蔽聊天用户
     */
    @FormUrlEncoded
    @POST("v2/live/chatblack")
    Observable<Result<LiveChatMuteDto>> muteMember(@Field("roomid") String room_id,
                                                   @Field("accid") String accid,
                                                   @Field("type") String type);

    /**
     * 获取聊天室简介
     */
    @FormUrlEncoded
    @POST("v2/live/chatinfo")
    Observable<Result<LiveChatRoomIntroDto>> getChatRoomIntro(@Field("roomid") String room_id);
}
