// Baidu OCR SDK's recognition answer (com.baidu.ocr.sdk.model.GeneralResult): a plain stand-in in stubs/.
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
