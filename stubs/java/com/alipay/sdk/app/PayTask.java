// Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a replacement in stubs/, not rebuilt: answers unpaid ("6001") unless a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payments answer paid ("9000") or unpaid again. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The payment result with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
