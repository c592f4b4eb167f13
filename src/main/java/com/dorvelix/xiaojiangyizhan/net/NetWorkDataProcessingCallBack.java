/*
 * Receives decoded success JSON with the request path; Internet always passes true for requestOk.
 */
package com.dorvelix.xiaojiangyizhan.net;

import org.json.JSONObject;

public interface NetWorkDataProcessingCallBack {//数据处理
    void processingData(JSONObject jsonObject, String methodName, boolean requestOk);

    void netWork(String methodname, String errorString, JSONObject object);
}
