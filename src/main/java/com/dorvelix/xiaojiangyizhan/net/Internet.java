/*
 * Sends the app's HTTP requests through OkGo and turns each reply into one of two callbacks. get,
 * post and uploadFile share one flow: add the token, auid and tel headers read through
 * CommonFunction, prefix the path with the base URL from SharedPreferencesUtils and tag the call
 * with the current Context. They then parse the body as JSON and call processingData when code is
 * empty or 0; otherwise they call netWork with the server's msg. Like HttpHelper, it is a lazily
 * created singleton whose static Context is replaced by each getInstance call.
 */
package com.dorvelix.xiaojiangyizhan.net;

import android.content.Context;

import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Internet {
    private static Internet instance;
    /**
     * Overwritten by each getInstance; headers, base URL and request tag all use whichever Context
     * was passed last.
     */
    private static Context mContext;

    public static Internet getInstance(Context context) {
        mContext = context;
        if (instance == null)
            instance = new Internet();
        return instance;
    }

    public void get(final String url, HttpParams params, HttpHeaders headers, final
    NetWorkDataProcessingCallBack callBack, final NetWorkError error) {
        // A headers object passed by the caller is reused, and its token, auid and tel entries are
        // overwritten. HttpHelper always passes null, so a fresh one is made.
        if (headers == null) headers = new HttpHeaders();
        headers.put("token", CommonFunction.getToken(mContext));
        headers.put("auid", CommonFunction.getUid(mContext));
        headers.put("tel", CommonFunction.getTel(mContext));
        OkGo.<String>get(SharedPreferencesUtils.getServiceData(mContext) + url)
                .tag(mContext).headers(headers).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Logger.t(url).json(response.body());
                    // getString short-circuits when code is empty; otherwise getInt must parse it.
                    // {"code":"0"} and {"code":0} succeed, and {"code":2,"msg":"x"} goes to error
                    // with "x" and the full JSON. A missing code, a non-numeric code or a missing
                    // msg throws JSONException and ends in the catch below.
                    if (jsonObject.getString("code").equals("") || jsonObject.getInt("code") == 0)
                        callBack.processingData(jsonObject, url, true);
                    else
                        error.netWork(url, jsonObject.getString("msg"), jsonObject);
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks the expected keys; the error
                    // callback gets a fixed message and null instead of the JSON.
                    error.netWork(url, "服务器数据异常", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Logger.i(response.body());
                // Covers transport and HTTP failures, reported with the same fixed message and
                // null JSON whatever the response body held.
                error.netWork(url, "无法连接到服务器(1,-1),请检查你的网络或稍后重试", null);
            }
        });
    }

    public void post(final String url, HttpParams params, HttpHeaders headers, final
    NetWorkDataProcessingCallBack
            callBack, final NetWorkError error) {
        if (headers == null) headers = new HttpHeaders();
        headers.put("token", CommonFunction.getToken(mContext));
        headers.put("auid", CommonFunction.getUid(mContext));
        headers.put("tel", CommonFunction.getTel(mContext));
        OkGo.<String>post(SharedPreferencesUtils.getServiceData(mContext) + url)
                .tag(mContext).headers(headers).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Logger.t(url).json(response.body());
                    // Same decision as in get: code empty or 0 means success, and anything else
                    // goes to error with msg.
                    if (jsonObject.getString("code").equals("") || jsonObject.getInt("code") == 0)
                        callBack.processingData(jsonObject, url, true);
                    else
                        error.netWork(url, jsonObject.getString("msg"), jsonObject);
                } catch (JSONException e) {
                    error.netWork(url, "服务器数据异常", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Logger.i(response.body());
                error.netWork(url, "无法连接到服务器(1,-1),请检查你的网络或稍后重试", null);
            }
        });
    }

    public void uploadFile(final String url, File file, final NetWorkDataProcessingCallBack
            callBack, final NetWorkError error) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", CommonFunction.getToken(mContext));
        headers.put("auid", CommonFunction.getUid(mContext));
        headers.put("tel", CommonFunction.getTel(mContext));
        // Multipart post carrying only the file, under the part name headpic; this method takes no
        // HttpParams.
        OkGo.<String>post(SharedPreferencesUtils.getServiceData(mContext) + url).tag(mContext)
                .isMultipart(true).headers(headers).params("headpic", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Logger.t(url).json(response.body());
                            if (jsonObject.getString("code").equals("") || jsonObject.getInt("code") == 0)
                                callBack.processingData(jsonObject, url, true);
                            else
                                error.netWork(url, jsonObject.getString("msg"), jsonObject);
                        } catch (JSONException e) {
                            error.netWork(url, "服务器数据异常", null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.i(response.body());
                        error.netWork(url, "无法连接到服务器(1,-1),请检查你的网络或稍后重试", null);
                    }
                });
    }

    public void downloadFile(final String url, final NetWorkDataProcessingCallBack callBack, final
    NetWorkError error) {
        // Unlike the other methods, this adds no auth headers and tags the request with this
        // Internet instance rather than the Context.
        OkGo.<File>get(SharedPreferencesUtils.getServiceData(mContext) + url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Logs the absolute path of the saved file, then shows a short success
                        // toast on mContext.
                        Logger.t(url).i(response.body().getAbsolutePath());
                        DialogUtils.showShortToast(mContext, "下载成功");
                    }
                });
    }
}
