// Stand-in for OkGo 3's HttpParams (com.lzy.okgo.model.HttpParams), a replacement in stubs/: form fields and files of a request; null values are dropped.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * One string per key and one file per key, where OkGo's own maps hold a list per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null)
            urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }
}
