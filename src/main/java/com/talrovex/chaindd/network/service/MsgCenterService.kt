/*
 * Retrofit interface for the message centre, with six calls in total. One call fetches the summary
 * list, four fetch paged lists of system, interaction, push and subscription messages, and one
 * fetches the unread count. Each returns an RxJava Observable of a Result or ResultList envelope.
 */
package com.talrovex.chaindd.network.service

import com.talrovex.chaindd.dto.msgcenter.InteractionMsg
import com.talrovex.chaindd.dto.msgcenter.MsgCenterItem
import com.talrovex.chaindd.dto.msgcenter.PushMsg
import com.talrovex.chaindd.dto.msgcenter.SubscribeMsg
import com.talrovex.chaindd.dto.msgcenter.SystemMsg
import com.talrovex.chaindd.dto.msgcenter.UnReadMsgNum
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

/**
 * The four paged lists declare offset and limit without defaults, so every caller must pass both.
 * The summary and unread-count calls take no parameters.
 */
interface MsgCenterService {
    /**
     * 获取消息中心首页
     */
    @GET("v1/notifications/grand")
    fun getMsgCenterList(): Observable<ResultList<MsgCenterItem>>

    /**
     * 获取系统消息列表
     */
    @GET("v1/notifications/system/list")
    fun getSystemMsgList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ResultList<SystemMsg>>

    /**
     * 获取互动消息列表
     */
    @GET("v1/notifications/interaction/list")
    fun getInteractionMsgList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ResultList<InteractionMsg>>

    /**
     * 获取推送消息列表
     */
    @GET("v1/notifications/push/list")
    fun getPushMsgList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ResultList<PushMsg>>

    /**
     * 获取订阅信息列表
     */
    @GET("v1/notifications/subscribe/list")
    fun getSubscribeMsgList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<ResultList<SubscribeMsg>>

    /**
     *  获取未读消息数目
     */
    @GET("v1/notifications/count/unread")
    fun getUnReadMsgNum(): Observable<Result<UnReadMsgNum>>
}
