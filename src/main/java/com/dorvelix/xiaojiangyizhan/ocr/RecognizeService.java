/*
 * Runs general text recognition on an image file through the OCR SDK and delivers the outcome on
 * the main thread. Success and failure both reach the same onResult: success passes the JSON
 * result text and failure passes the error message, so the listener must tell them apart by
 * content.
 */
package com.dorvelix.xiaojiangyizhan.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 百度OCR文字识别
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 通用文字识别，识别结果（JSON）在主线程交给 listener
     */
    public static void recGeneralBasic(Context ctx, String filePath, final ServiceListener listener) {
        // Bound to the main looper, so the posted results run on the UI thread whichever thread
        // the SDK calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                handler.post(() -> listener.onResult(result.getJsonRes()));
            }

            @Override
            public void onError(OCRError error) {
                handler.post(() -> listener.onResult(error.getMessage()));
            }
        });
    }
}
