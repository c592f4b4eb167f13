/*
 * Colours an activity's status bar from a colour resource, and does nothing below Lollipop.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /**
     * 设置状态栏颜色
     */
    public static void setSystemBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window ignores setStatusBarColor unless it draws the system bar backgrounds
            // itself.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
