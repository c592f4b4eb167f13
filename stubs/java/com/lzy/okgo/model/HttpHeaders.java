// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model.HttpHeaders), a replacement in stubs/: request headers; null values are dropped.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null)
            headersMap.put(key, value);
    }
}
