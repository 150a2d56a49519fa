// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry here serves.
// Payment is not possible here: every order answers unpaid, as a cancel.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers "6001" (cancelled) with an empty result; never "9000". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment is not available here");
        return result;
    }
}
