// Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a replacement in stubs/, not rebuilt: always answers unpaid ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The payment result with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading go unread, unlike the Alipay SDK, which pays the order they
        // describe.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
