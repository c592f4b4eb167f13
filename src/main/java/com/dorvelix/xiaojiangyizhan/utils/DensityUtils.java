/*
 * Scales a length from the design width to the device's screen width, using a design_width value
 * from the manifest meta-data.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * 设计稿上的 px 按屏幕宽度换算成设备 px（设计宽度取清单的 design_width）
     */
    public static float piWPx(Context context, float px) {
        int designWidth;
        try {
            designWidth = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("design_width");
        } catch (PackageManager.NameNotFoundException e) {
            return px;
        }
        // With design_width 750 on a screen 1080 pixels wide, 100 design px becomes 100 * 1080 /
        // 750 = 144.
        return px * context.getResources().getDisplayMetrics().widthPixels / designWidth;
    }
}
