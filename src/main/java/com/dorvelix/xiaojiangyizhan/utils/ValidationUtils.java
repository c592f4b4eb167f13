/*
 * Checks input and login state before actions. isLogin also shows a toast and opens the login
 * screen when no token is stored.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class ValidationUtils {

    /**
     * 是否已登录；未登录时打开登录界面
     */
    public static boolean isLogin(Context context) {
        // Any non-empty stored token counts as logged in.
        if (!TextUtils.isEmpty(CommonFunction.getToken(context))) {
            return true;
        }
        DialogUtils.showShortToast(context, "请先登录");
        UIController.toOtherActivity(context, LoginActivity.class);
        return false;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 11位手机号，以1开头
     */
    public static boolean isMobile(String mobile) {
        if (isEmpty(mobile)) {
            return false;
        }
        // The pattern is three digits starting with 1 plus eight more, exactly 11 digits. So
        // 13800000001 passes, while 23800000001 or any 12-digit number fails.
        return Pattern.matches("^(1[0-9][0-9])\\d{8}$", mobile);
    }
}
