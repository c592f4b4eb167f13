// Baidu OCR SDK's answer listener (com.baidu.ocr.sdk.OnResultListener): a stand-in in stubs/.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
