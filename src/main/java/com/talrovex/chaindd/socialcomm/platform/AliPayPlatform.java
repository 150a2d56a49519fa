package com.talrovex.chaindd.socialcomm.platform;

import android.app.Activity;

/**
 * The Alipay entry of the platform registry. Nothing is shared or paid through it (Alipay
 * payments go through PayTask in VipBuyFragment), so it keeps the VoidPlatform answers.
 */
public class AliPayPlatform extends VoidPlatform {

    public AliPayPlatform(Activity activity, String appId) {
    }
}
