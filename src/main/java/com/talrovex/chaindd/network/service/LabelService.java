/*
 * Retrofit endpoints that read the recommended interest labels and post the user's chosen
 * interests. The POST sends one form field, user_interested, holding whatever string the caller
 * built.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.LableEntity;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface LabelService {
    @GET("v2/interest/recommend")
    Observable<ResultList<LableEntity>> getLabel();

    @FormUrlEncoded
    @POST("v2/interest/recommend")
    Observable<Result<Object>> postLabel(@Field("user_interested") String args);
}
