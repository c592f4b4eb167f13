/*
 * Copies two entries out of a payment result map at construction; a missing key leaves its field
 * null, and later changes to the map do not reach this object.
 */
package com.dorvelix.xiaojiangyizhan.aipay;

import java.util.Map;

/**
 * 支付宝支付结果（payV2 返回的 resultStatus、result）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 9000 表示支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
