/*
 * Declares Retrofit payment endpoints: a GET lists chargeable items, and two form-encoded POSTs
 * recharge a balance by card key and generate an order, each returned as an Observable whose
 * request is sent on subscription.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.bean.pro.PayOrderInfo;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Each map entry becomes one query parameter or form field, and Retrofit throws on a null key or
 * value in these maps.
 */
public interface PaymentService {
    /**获取商户*/
    @GET("v1/payment/charge_items")
    Observable<ResultList<GoodsInfo>> getPaymentChargeItems(@QueryMap Map<String,String> map);

    /**卡密充值*/
    @FormUrlEncoded
    @POST("v1/payment/recharge_balance_by_cardkey")
    Observable<Result<Object>> postCardPass(@FieldMap Map<String,String> map);
    /**获取支付的订单*/
    @POST("v1/payment/generate_order")
    @FormUrlEncoded
    Observable<Result<PayOrderInfo>> genertateOrder(@FieldMap Map<String,String> map);

}
