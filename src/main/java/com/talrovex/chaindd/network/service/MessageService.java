/*
 * Retrofit call that lists messages for a date; the month and day ints fill the two path segments
 * as decimal text.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Message;
import com.talrovex.chaindd.network.ResultList;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MessageService {
    @GET("v1/福利/{month}/{day}")
    Observable<ResultList<Message>> getMessageList(@Path("month") int month, @Path("day") int day);
}
