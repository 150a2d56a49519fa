/*
 * Lets the user pay the VIP price passed in the arguments, by WeChat Pay or Alipay. The checkbox
 * and row clicks toggle isWeChatPay, and the buy button starts the matching flow. The WeChat flow
 * has two stages: wxPay fetches an order and hands a PayReq to the WeChat SDK, the result comes
 * back later as a WxPayResultEvent matched by prepay id, and the server is then asked for the
 * order status. The Alipay flow is a single Rx chain that fetches the order, runs PayTask, and
 * queries the status. Both flows end in paySuccess or a failure toast, and their subscriptions are
 * cleared in onDestroyView.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.dto.vip.VipAliPayOrderInfo
import com.talrovex.chaindd.dto.vip.VipWxPayOrderInfo
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.WxPayResultEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result2
import com.talrovex.chaindd.network.service.VipService
import com.talrovex.chaindd.payment.AliPayResult
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.widget.BtToast
import kotlinx.android.synthetic.main.fragment_vip_buy.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VipBuyFragment : BaseFragment() {

    private lateinit var mWxApi: IWXAPI
    /**
     * Written when a WeChat order arrives and read by checkWxPayResult to query that order's
     * status.
     */
    private var mWxTradeNo = ""
    /**
     * Compared with each WxPayResultEvent, so this screen reacts only to results for its own
     * latest order.
     */
    private var mWxPrepayId = ""
    /**
     * WeChat is the default until clickAliPay runs.
     */
    private var isWeChatPay = true
    private var mPrice = ""
    private val subscriptions = CompositeSubscription()
    /**
     * Written on the io thread inside the first flatMap and read by the second flatMap of the same
     * chain.
     */
    private var mAliTradeNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        arguments?.let {
            // The price is only displayed here. Neither order request sends it.
            mPrice = it.getString("price","")
        }
        mWxApi = WXAPIFactory.createWXAPI(context, null, false)
        // The app id is registered after creation so that later sendReq calls go out under that
        // id.
        mWxApi.registerApp(Constants.WECHAT_APP_ID)

    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration is what lets onWxPayResponse receive results from the WeChat callback.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_vip_buy, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_title.text="支付"
        tvPrice.text = getString(R.string.price_rmb,mPrice)

        iv_back.setOnClickListener {
            goBack()
        }
        // The rows and checkboxes share the two click handlers, which keeps the two choices
        // mutually exclusive.
        cl_wechat_pay.setOnClickListener {
            clickWechat()
        }
        cl_ali_pay.setOnClickListener {
            clickAliPay()
        }
        cbWeChatPay.setOnClickListener {
            clickWechat()
        }
        cbAliPay.setOnClickListener {
            clickAliPay()
        }

        btnBuy.setOnClickListener {
            // The choice is read at tap time, so the latest checkbox state decides which flow
            // runs.
            if (isWeChatPay){
                wxPay()
            }else{
                aliPay()
            }

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(price:String) =
            VipBuyFragment().apply {
                arguments = Bundle().apply {
                    putString("price",price)
                }
            }
    }

    /**
     * Used both by the back button and after a successful payment.
     */
    private fun goBack(){
        (requireActivity() as BaseActivity).lastFragment.dismiss()
    }

    /**
     * Runs on the main thread because its outcomes show toasts and dismiss the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayResponse(event: WxPayResultEvent) {
        // Results for any other prepay id are ignored.
        if (mWxPrepayId == event.prepayId) {
            if (event.success) {
                checkWxPayResult()
            } else {
                wxPayFailure()
            }
        }
    }

    /**
     * Only code 0 counts as paid. A network error is only printed, with no toast.
     */
    private fun checkWxPayResult() {
        val subscription = Api.createApi(VipService::class.java)
            .getWxPayOrderPayStatus(mWxTradeNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Result2<String>> {
                override fun call(payStatus: Result2<String>) {
                    if (payStatus.code == 0) {
                        // Pay Success.
                        paySuccess()
                    } else {
                        // Pay Fail.
                        wxPayFailure()
                    }
                }

            }, Action1 {
                it.printStackTrace()
            })
        subscriptions.add(subscription)
    }

    private fun wxPay() {

        val subscription = Api.createApi(VipService::class.java)
            .getWxPayOrderInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Result2<VipWxPayOrderInfo>> {
                override fun call(wxPayOrderid: Result2<VipWxPayOrderInfo>) {
                    if(wxPayOrderid.code == 0) {
                        val order = wxPayOrderid.data
                        // Both ids are stored before sendReq, so the asynchronous response can be
                        // matched and then checked.
                        mWxTradeNo = order.trade_no
                        mWxPrepayId = order.prepay_id
                        var req = PayReq()
                        req.appId = order.appid
                        req.partnerId = order.mch_id
                        req.prepayId = order.prepay_id
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = order.nonce_str
                        req.timeStamp = order.time
                        req.sign = order.sign
                        // This call returns immediately, and the outcome arrives later through
                        // onWxPayResponse.
                        mWxApi.sendReq(req)
                    } else {
                        wxPayFailure()
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    wxPayFailure()
                    error.printStackTrace()
                }

            })
        subscriptions.add(subscription)

    }

    private fun aliPay() {
        val subscription = Api.createApi(VipService::class.java)
            .getAliPayOrderInfo()
            .subscribeOn(Schedulers.io())
            .flatMap(object : Func1<Result2<VipAliPayOrderInfo>, Observable<AliPayResult>> {
                override fun call(vipAliPayOrderInfoResult: Result2<VipAliPayOrderInfo>): Observable<AliPayResult> {

                    val observable: Observable<AliPayResult>
                    if (vipAliPayOrderInfoResult.code == 0) {
                        // payV2 blocks until the user leaves the Alipay UI. That is acceptable
                        // here because subscribeOn(io) runs this flatMap off the main thread.
                        val alipay = PayTask(activity)
                        val orderInfo = vipAliPayOrderInfoResult.data.orderSigned
                        mAliTradeNo = vipAliPayOrderInfoResult.data.outTradeNo
                        val result = alipay.payV2(orderInfo, true)
                        observable =
                            Observable.just(AliPayResult(result))
                    } else {
                        // A non-zero code becomes an error, which skips the status query and goes
                        // straight to the error callback.
                        observable =
                            Observable.error(RuntimeException("获取订单信息失败"))
                    }
                    return observable
                }
            })
            .flatMap(object : Func1<AliPayResult, Observable<Result2<Any>>> {
                override fun call(aliPayResult: AliPayResult): Observable<Result2<Any>> {
                    val result: Observable<Result2<Any>>
                    // Only resultStatus "9000", together with a trade number captured earlier in
                    // this chain, leads to the status query. Anything else is turned into an
                    // error.
                    if (aliPayResult.resultStatus == "9000" && mAliTradeNo.isNotEmpty()) {
                        result = Api.createApi(VipService::class.java)
                            .getAliPayOrderPayStatus(mAliTradeNo)
                    } else {
                        result = Observable.error(RuntimeException("支付失败"))
                    }
                    return result
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Result2<Any>> {
                override fun call(vipAliPayStatusResult: Result2<Any>) {
                    if (vipAliPayStatusResult.code == 0) {
                        paySuccess()
                    } else {
                        aliPayFailure()
                    }
                }

            }, object : Action1<Throwable> {
                // Both RuntimeExceptions created above, and any network error, end here with the
                // same failure toast.
                override fun call(error: Throwable) {
                    aliPayFailure()
                    error.printStackTrace()
                }

            })
        subscriptions.add(subscription)
    }

    private fun paySuccess() {
        BtToast.makeText("支付成功")
        // The event is posted before the screen closes, so other subscribers learn of the purchase
        // even though this fragment goes away.
        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.BUY_VIP_SUCCESS))
        goBack()
    }

    private fun aliPayFailure() {
        BtToast.makeText("支付失败")
    }

    private fun wxPayFailure() {
        BtToast.makeText("支付失败")
    }

    private fun clickAliPay() {
        isWeChatPay = false
        cbWeChatPay.isChecked=false
        cbAliPay.isChecked=true
    }

    private fun clickWechat() {
        isWeChatPay = true
        cbWeChatPay.isChecked=true
        cbAliPay.isChecked=false
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear() unsubscribes pending requests so their callbacks cannot touch views that are
        // gone. Unlike unsubscribe(), it leaves the composite usable if the view is created again.
        subscriptions.clear()
    }
}
