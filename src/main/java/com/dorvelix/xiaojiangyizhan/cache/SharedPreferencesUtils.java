/*
 * Stores the chosen server address in its own private preferences file, separate from the login
 * cache. getServiceData falls back to the first entry of HttpCode.BASE_ONE_STR when nothing was
 * saved. saveServiceData commits synchronously, so the next read returns the new address.
 */
package com.dorvelix.xiaojiangyizhan.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvelix.xiaojiangyizhan.net.HttpCode;

/**
 * SharedPreferences 工具：服务器地址等
 */
public class SharedPreferencesUtils {

    private static final String SERVICE_PREF = "service_data";
    private static final String SERVICE_KEY = "service_url";

    /**
     * Pass-through for any other preferences file, opened by name and mode.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * 当前使用的服务器地址（以 "/" 结尾），未保存过时用第一个
     */
    public static String getServiceData(Context context) {
        return context.getSharedPreferences(SERVICE_PREF, Context.MODE_PRIVATE).getString(SERVICE_KEY, HttpCode.BASE_ONE_STR[0]);
    }

    public static void saveServiceData(Context context, String url) {
        context.getSharedPreferences(SERVICE_PREF, Context.MODE_PRIVATE).edit().putString(SERVICE_KEY, url).commit();
    }
}
