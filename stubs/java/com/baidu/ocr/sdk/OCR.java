// Baidu OCR SDK's entry point (com.baidu.ocr.sdk.OCR): a plain stand-in in stubs/ for the cloud service.
// The token is always granted; a general-basic recognition answers in the service's JSON with the
// words of the system property "com.baidu.ocr.sdk" (lines separated by '|'), none when unset.
// Callbacks arrive on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OCR {

    private static final String SETTING = "com.baidu.ocr.sdk";
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long logId = System.currentTimeMillis();

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""));
        handler.post(() -> listener.onResult(token));
    }

    /**
     * The image file in params is never read, unlike the Baidu OCR service, which recognizes the
     * words in that image.
     */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        String setting = System.getProperty(SETTING, "");
        JSONArray words = new JSONArray();
        try {
            for (String line : setting.split("\\|")) {
                if (!line.isEmpty()) {
                    words.put(new JSONObject().put("words", line));
                }
            }
            JSONObject json = new JSONObject()
                    .put("log_id", logId++)
                    .put("words_result_num", words.length())
                    .put("words_result", words);
            GeneralResult result = new GeneralResult(json.toString());
            handler.post(() -> listener.onResult(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
