/*
 * Retrofit interface for calendar endpoints, where the schedule list and the date data both take
 * the same timestamp string, one decoded as a ResultList and the other as a Result.
 */
package com.talrovex.chaindd.network.service

import com.talrovex.chaindd.dto.news.CalendarActivityDto
import com.talrovex.chaindd.dto.news.CalendarEvents
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

/**
 * getLastEvent takes no parameters and decodes its payload as a plain String.
 */
interface CalendarService {
    /**
     * 获取日历日程列表
     */
    @GET("v1/calendar/events/lists")
    fun getEventList(@Query("timestamp") timestamp: String): Observable<ResultList<CalendarActivityDto>>

    /**
     * 获取日历日期数据
     */
    @GET("v1/calendar/events/intro")
    fun getEventsDate(@Query("timestamp") timestamp: String): Observable<Result<CalendarEvents>>

    /**
     * 获取距离最近的一场活动
     */
    @GET("v1/calendar/events/encore")
    fun getLastEvent(): Observable<Result<String>>
}
