/*
 * Receives a failure: request path, message, and the server JSON or null.
 */
package com.dorvelix.xiaojiangyizhan.net;

import org.json.JSONObject;

public interface NetWorkError {//出错返回

    void netWork(String methodName, String msg, JSONObject jsonObject);
}
