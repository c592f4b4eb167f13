package com.dorvelix.xiaojiangyizhan.base;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class MobileConstants {

    /**
     * 百度OCR是否已获取token
     */
    public static boolean hasGotToken = false;

    /**
     * 启动页广告图片（AdvertisingService 下载的位置）
     */
    public static String ADVERTISINGFILE = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "com.dorvelix.xiaojiangyizhan" + File.separator + "Advertising"
            + File.separator + "cj_prestrain_ad.jpg";
}
