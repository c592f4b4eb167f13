/*
 * Caches the login result and the last known location in one private SharedPreferences file, all
 * stored as strings. Login data is kept as raw JSON text and parsed into a UserBean on every read,
 * so getToken, getUid and getTel each re-read and re-parse it. The saveLoc methods write location
 * values one key at a time, and the matching getters read them back. Until the matching save has
 * run, the getters return empty text, 0 or an empty user.
 */
package com.dorvelix.xiaojiangyizhan.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvelix.xiaojiangyizhan.bean.UserBean;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

/**
 * 登录信息与定位信息的本地缓存
 */
public class CommonFunction {

    private static final String PREF_NAME = "common_data";
    private static final String LOGIN_INFO = "login_info";
    private static final String LOC_LAT = "user_loc_lat";
    private static final String LOC_LON = "user_loc_lon";
    private static final String LOC_PROVINCE = "user_loc_province";
    private static final String LOC_CITY = "user_loc_city";
    private static final String LOC_DISTRICT = "user_loc_district";
    private static final String LOC_ADDRESS = "user_loc_address";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, so a read made right after this
        // returns the new value.
        getPref(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key) {
        // A missing key reads as the empty string, which the methods below turn into an empty user
        // or a 0 coordinate.
        return getPref(context).getString(key, "");
    }

    /**
     * 保存登录信息（登录接口返回的 data）
     */
    public static void saveLoginInfo(Context context, String json) {
        save(context, LOGIN_INFO, json);
    }

    /**
     * 退出登录
     */
    public static void clearLogin(Context context) {
        // Removes only the login JSON; the cached location keys survive sign-out.
        getPref(context).edit().remove(LOGIN_INFO).commit();
    }

    /**
     * 当前登录用户，未登录时返回空用户
     */
    public static UserBean getUser(Context context) {
        // When the parser returns null, the next line substitutes a fresh UserBean. Callers
        // therefore never get null, though they may get null token, auid and tel.
        UserBean user = ParseUtils.parseJsonObject(get(context, LOGIN_INFO), UserBean.class);
        return user == null ? new UserBean() : user;
    }

    /**
     * Each call parses the stored JSON again, so when several fields are needed one getUser call
     * is cheaper.
     */
    public static String getToken(Context context) {
        return getUser(context).getToken();
    }

    public static String getUid(Context context) {
        return getUser(context).getAuid();
    }

    public static String getTel(Context context) {
        return getUser(context).getTel();
    }

    /**
     * 经纬度，未定位时为 0
     *
     * @param key "user_loc_lat" 或 "user_loc_lon"
     */
    public static double getLocData(Context context, String key) {
        String value = get(context, key);
        // Empty text means the value was never saved and gives 0, and a saved "31.2" gives 31.2.
        // Text that isn't a number makes parseDouble throw NumberFormatException. The key is used
        // as given, so any other key reads that entry instead.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    public static String getLocAddressData(Context context) {
        return get(context, LOC_ADDRESS);
    }

    public static String getLocProvinceData(Context context) {
        return get(context, LOC_PROVINCE);
    }

    public static String getLocCityData(Context context) {
        return get(context, LOC_CITY);
    }

    public static String getLocDistrictData(Context context) {
        return get(context, LOC_DISTRICT);
    }

    public static void saveLocLat(Context context, String lat) {
        save(context, LOC_LAT, lat);
    }

    public static void saveLocLon(Context context, String lon) {
        save(context, LOC_LON, lon);
    }

    public static void saveLocProvince(Context context, String province) {
        save(context, LOC_PROVINCE, province);
    }

    public static void saveLocCity(Context context, String city) {
        save(context, LOC_CITY, city);
    }

    public static void saveLocDistrict(Context context, String district) {
        save(context, LOC_DISTRICT, district);
    }

    public static void saveLocAddress(Context context, String address) {
        save(context, LOC_ADDRESS, address);
    }
}
