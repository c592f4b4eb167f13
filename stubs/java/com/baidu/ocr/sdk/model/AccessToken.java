// Baidu OCR SDK's access token (com.baidu.ocr.sdk.model.AccessToken): a plain stand-in in stubs/.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
