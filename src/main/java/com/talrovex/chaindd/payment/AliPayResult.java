/*
 * Wraps the raw result map of an Alipay payment call and keeps only its resultStatus entry.
 */
package com.talrovex.chaindd.payment;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2. resultStatus "9000" means paid.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
