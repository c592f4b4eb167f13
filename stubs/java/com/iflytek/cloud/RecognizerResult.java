// iFlytek MSC's dictation result (com.iflytek.cloud.RecognizerResult): a plain stand-in in stubs/.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
