/*
 * Starts an in-app WeChat payment when BtPayPopWindow reports the WeChat choice. The request map
 * collected through setMap goes to PaymentService to create an order. The payment fields of the
 * response are copied into a WeChatPayment and then into a PayReq, which is sent through the
 * WeChat open SDK. Along the way the order id and the payment origin are written to
 * SharedPMananger, and a progress dialog covers the request.
 */
package com.talrovex.chaindd.payment;

import android.app.Activity;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talrovex.chaindd.bean.pro.PayOrderInfo;
import com.talrovex.chaindd.bean.pro.WeChatPayment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.util.DialogUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtPayPopWindow;

import java.util.HashMap;
import java.util.Map;

public class Pay implements BtPayPopWindow.OnPayListener {
    Activity mContext;
    private PayOrderInfo payOrderInfo;
    /**
     * Only the exact string "charge" is told apart; any other value, null included, is recorded as
     * "report" after the request is sent.
     */
    private String mFrom;

    public Pay(Activity context, String from) {
        this.mContext = context;
        this.mFrom = from;
    }

    /**
     * Lives as long as this Pay object, so keys from every earlier setMap call stay in later order
     * requests unless overwritten.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Merges rather than replaces: a key already present takes the new value and the other keys
     * remain. A null argument makes putAll throw.
     */
    public void setMap(Map<String, String> map) {
        this.map.putAll(map);
    }

    /**
     * Reused for each order response; every field is overwritten before the PayReq is built from
     * it.
     */
    private WeChatPayment wechatPayment = new WeChatPayment();

    @Override
    public void onWeChatPay() {
        // Set after any setMap entries, so it overrides a caller-supplied pay_method.
        map.put("pay_method", "weixin_app");
        DialogUtil.showDialog(mContext);
        Api.createRX(PaymentService.class)
                .genertateOrder(map)
                .subscribe(new BaseSubscriber<Result<PayOrderInfo>>() {
                    @Override
                    public void onNext(Result<PayOrderInfo> payOrderInfoResult) {
                        // Kept in a field, so the last created order stays reachable after this
                        // callback.
                        payOrderInfo = payOrderInfoResult.getResultData();
                        // 保存order_id
                        SharedPMananger.getInstance().putString("order_id", payOrderInfo.getOrder_id());
                        // The cast shows the payment object arrives as Gson's generic map, so its
                        // values are read by key. Each of the seven keys must be present, or
                        // toString on a null value throws inside onNext.
                        LinkedTreeMap map = (LinkedTreeMap) payOrderInfo.getPayment();
                        wechatPayment.setAppid(map.get("appid").toString());
                        wechatPayment.setPackage_value(map.get("package").toString());
                        // The response's partnerid is stored as mch_id and later becomes
                        // PayReq.partnerId.
                        wechatPayment.setMch_id(map.get("partnerid").toString());

                        //注意此处nonce_str——>nonceStr,prepay_id——>prepayId,这两个小写第一个单词和大写第二个单词之间有下划线
                        wechatPayment.setNonce_str(map.get("noncestr").toString());
                        wechatPayment.setPrepay_id(map.get("prepayid").toString());
                        wechatPayment.setSign(map.get("sign").toString());
                        wechatPayment.setTimestamp(map.get("timestamp").toString());
                        Log.e("wechatpayment", wechatPayment.toString());
                        // The app id is registered with the SDK before the request is sent.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APP_ID);
                        api.registerApp(Constants.WECHAT_APP_ID);


                        PayReq req = new PayReq();
                        req.appId = wechatPayment.getAppid();
                        req.partnerId = wechatPayment.getMch_id();
                        req.prepayId = wechatPayment.getPrepay_id();
                        req.packageValue = wechatPayment.getPackage_value();
                        req.nonceStr = wechatPayment.getNonce_str();
                        req.timeStamp = wechatPayment.getTimestamp();
                        req.sign = wechatPayment.getSign();

                        api.sendReq(req);

                        if ("charge".equals(mFrom)){
                            SharedPMananger.getInstance().setPayFrom("charge");
                        }else {
                            SharedPMananger.getInstance().setPayFrom("report");
                        }

                        // Closes the progress dialog opened at the start of onWeChatPay, once the
                        // request has been handed to the SDK.
                        DialogUtil.getDialog().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
