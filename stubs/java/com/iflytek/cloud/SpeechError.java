// iFlytek MSC's error (com.iflytek.cloud.SpeechError): a plain stand-in in stubs/.
package com.iflytek.cloud;

/**
 * Lacks getErrorCode, which iFlytek's SpeechError has.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
