/*
 * Retrofit interface for membership, covering code redemption, fee, rights, invitation, report and
 * meeting lists, and the creation and status polling of Alipay and WeChat Pay orders. Payment
 * calls decode into Result2, the rest into Result or ResultList. The status calls need a trade
 * number: Alipay sends it as the outTradeNo query, while WeChat Pay puts tradeNo in the path, the
 * kind of value VipWxPayOrderInfo carries in trade_no.
 */
package com.talrovex.chaindd.network.service

import com.talrovex.chaindd.dto.vip.InvitationHistoryDto
import com.talrovex.chaindd.dto.vip.VipAliPayOrderInfo
import com.talrovex.chaindd.dto.vip.VipFeeDto
import com.talrovex.chaindd.dto.vip.VipMeetingDto
import com.talrovex.chaindd.dto.vip.VipReportDto
import com.talrovex.chaindd.dto.vip.VipRightsDto
import com.talrovex.chaindd.dto.vip.VipWxPayOrderInfo
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.Result2
import com.talrovex.chaindd.network.ResultList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * convertVip is the only form-encoded POST, sending redeem_code as a form field. List defaults
 * differ: invitations default to limit Int.MAX_VALUE, reports to 1 and meetings to 3, all starting
 * at offset 0.
 */
interface VipService {
    /**
     * vip兑换
     */
    @FormUrlEncoded
    @POST("v1/member/redeem")
    fun convertVip(@Field("redeem_code") redeem_code: String): Observable<Result<String>>

    /**
     * 获取支付宝支付订单信息
     */
    @GET("alipay/vip/createOrder")
    fun getAliPayOrderInfo(): Observable<Result2<VipAliPayOrderInfo>>

    /**
     * 获取支付宝支付状态
     */
    @GET("alipay/vip/queryOrder")
    fun getAliPayOrderPayStatus(@Query("outTradeNo") outTradeNo: String): Observable<Result2<Any>>

    /**
     * 获取会员价格
     */
    @GET("v1/member/fee")
    fun getVipFee(): Observable<Result<VipFeeDto>>

    /**
     * 获取会员权益信息
     */
    @GET("v1/member/equity/lists")
    fun getRightsList(): Observable<ResultList<VipRightsDto>>

    /**
     * 获取邀请记录
     */
    @GET("v1/member/invited/lists")
    fun getInvitationList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = Int.MAX_VALUE
    ): Observable<ResultList<InvitationHistoryDto>>

    /**
     * 获取会员报告
     */
    @GET("v1/member/report/lists")
    fun getReportList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1
    ): Observable<ResultList<VipReportDto>>

    /**
     * 获取会员交流会信息
     */
    @GET("v1/member/meeting/lists")
    fun getMeetingList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 3
    ): Observable<ResultList<VipMeetingDto>>


    /**
     * 获取微信支付订单信息
     */
    @GET("wx/vip/wxpay")
    fun getWxPayOrderInfo(): Observable<Result2<VipWxPayOrderInfo>>

    /**
     * 获取微信支付状态
     */
    @GET("wx/vip/result/{tradeNo}")
    fun getWxPayOrderPayStatus(@Path("tradeNo") tradeNo: String): Observable<Result2<String>>
}
