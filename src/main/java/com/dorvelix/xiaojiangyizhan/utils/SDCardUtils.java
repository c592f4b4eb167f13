/*
 * Builds paths under an app folder on external storage, creating folders when they are needed and
 * deleting them recursively.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录：<外部存储>/com.dorvelix.xiaojiangyizhan/
 */
public class SDCardUtils {

    private static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + "com.dorvelix.xiaojiangyizhan" + File.separator;
    }

    /**
     * 应用目录下的文件夹路径（以 "/" 结尾），不存在时创建
     */
    public static String getDir(String dirName) {
        File dir = new File(getRootPath() + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, getDir("img") gives <external storage>/com.dorvelix.xiaojiangyizhan/img/,
        // so callers can append a file name directly.
        return dir.getPath() + File.separator;
    }

    /**
     * 创建文件夹并返回其中文件的路径
     */
    public static String creatDir(String dirName, String fileName) {
        return getDir(dirName) + fileName;
    }

    /**
     * 删除应用目录下的文件夹及其内容
     */
    public static void delDir(String dirName) {
        delete(new File(getRootPath() + dirName));
    }

    private static void delete(File file) {
        // Children are removed first because a folder must be empty before File.delete succeeds.
        // listFiles is null for a plain or missing file, which is then just deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
