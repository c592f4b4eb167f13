/*
 * Fetches an update package and opens the system installer for it. downLoadApk starts an
 * asynchronous OkGo download into the downApk directory, and only its success callback calls
 * installApk. A failed download therefore shows nothing beyond the starting toast.
 */
package com.dorvelix.xiaojiangyizhan.down;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.SDCardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 下载新版本安装包并交给系统安装
 */
public class DownLoadUtils {

    /**
     * 下载到 <外部存储>/com.dorvelix.xiaojiangyizhan/downApk/，完成后打开安装界面
     */
    public static void downLoadApk(Context context, String url, String fileName) {
        DialogUtils.showShortToast(context, "正在下载新版本");
        // Tagging the request with context lets OkGo cancel it by that tag. The callback keeps a
        // reference to context until the download ends.
        OkGo.<File>get(url).tag(context).execute(new FileCallback(SDCardUtils.getDir("downApk"), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                installApk(context, response.body());
            }
        });
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs can't be handed to other apps, so the file is shared
            // through a FileProvider. Its authority, the package name plus ".fileprovider", must
            // match the manifest's provider, and the read grant lets the installer open the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
