package com.dorvelix.xiaojiangyizhan.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON/array转换工具包
 */

@SuppressWarnings("unused")
public class ParseUtils {

    /**
     * josn转javabean
     *
     * @param jsonData JSON 数据
     * @param clazz    javabean 类
     * @param <T>      javabean
     * @return 实体
     */
    public static <T> T parseJsonObject(String jsonData, Class<T> clazz) {
        T t = null;
        try {
            // Malformed JSON or a type mismatch is swallowed, and the caller gets null.
            t = JSONObject.parseObject(jsonData, clazz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 将json数据转换为list 数据
     * @param jsonData json 数据
     * @param tClass array对象类
     * @return 转化后list 数组
     */
    public static <T> List<T> parseJsonArray(String jsonData, Class<T> tClass) {
        List<T> mlist = new ArrayList<>();
        try {
            // If parsing throws, the initial empty list is returned instead.
            mlist = JSONObject.parseArray(jsonData, tClass);
        } catch (Exception e) {
        }
        return mlist;
    }
    /**
     *将javabean 转化为json 字符串数据
     *@param dataBean javabean 实体类
     * @return 转化后字符串数据
     */
    public static String parseJsonString(Object dataBean) {
        // Serializes with fastjson defaults; a null bean yields the text "null".
        return JSON.toJSONString(dataBean);
    }

    /**
     * do up list to json string
     *
     * @param dataList beans
     * @return json string
     */
    public static <T> String parseArrayString(List<T> dataList) {
        return JSON.toJSONString(dataList);
    }
}
