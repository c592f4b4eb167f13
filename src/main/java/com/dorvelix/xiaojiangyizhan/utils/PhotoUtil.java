/*
 * Lets the user take a picture or choose one from the gallery, crops it, and passes the cropped
 * file's path to a listener. showImgPop stores the listener, then either opens the chosen source
 * or asks for permissions first. The host forwards the permission answer to
 * onRequestMyPermissionsResult and activity results to onActivityMyResult. A camera or gallery
 * result starts the crop, and the crop result calls the listener. The listener, the camera path
 * and the output size are held in fields between these separate callbacks.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * 拍照或从相册选图，裁剪后把图片路径交给回调。
 * 所在界面需把 onActivityResult、onRequestPermissionsResult 转给本类。
 */
public class PhotoUtil {

    /**
     * These request codes tell results apart in the two forwarding methods, so the host must pass
     * codes through unchanged for them to match.
     */
    private static final int REQUEST_CAMERA = 0x201;
    private static final int REQUEST_ALBUM = 0x202;
    private static final int REQUEST_CROP = 0x203;
    private static final int PERMISSION_CAMERA = 0x204;
    private static final int PERMISSION_ALBUM = 0x205;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnPhotoListener {
        void onPhoto(String filePath);
    }

    private Context mContext;
    private AlbumUtils mAlbumUtils;
    private OnPhotoListener mListener;
    /**
     * Set when the camera is opened and read back when the camera result arrives, so openCamera
     * must run before that result.
     */
    private String mCameraPath;
    /**
     * The crop output size passed to cutPhoto: 600 by 600 unless setOutput changes it before the
     * crop starts.
     */
    private int mWidth = 600;
    private int mHeight = 600;

    public PhotoUtil(Context context) {
        mContext = context;
        mAlbumUtils = new AlbumUtils(context);
    }

    /**
     * 裁剪输出尺寸
     */
    public void setOutput(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * 弹出 拍照 / 相册 选择
     */
    public void showImgPop(OnPhotoListener listener) {
        mListener = listener;
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        if (hasPermissions(CAMERA_PERMISSIONS)) {
                            openCamera();
                        } else {
                            // The context is cast to Activity here, so a PhotoUtil built with any
                            // other context can only go on when the permissions are already held.
                            ActivityCompat.requestPermissions((Activity) mContext, CAMERA_PERMISSIONS, PERMISSION_CAMERA);
                        }
                    } else {
                        if (hasPermissions(ALBUM_PERMISSIONS)) {
                            mAlbumUtils.openAlbum(REQUEST_ALBUM);
                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, ALBUM_PERMISSIONS, PERMISSION_ALBUM);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Returns true only when every listed permission is granted. The first missing one returns
     * false, and an empty array returns true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void openCamera() {
        mCameraPath = mAlbumUtils.openCamera(REQUEST_CAMERA);
    }

    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop ends the flow here, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The crop reports back through this same method, under REQUEST_CROP.
                mAlbumUtils.cutPhoto(Uri.fromFile(new File(mCameraPath)), REQUEST_CROP, mWidth, mHeight);
                break;
            case REQUEST_ALBUM:
                mAlbumUtils.cutPhoto(data.getData(), REQUEST_CROP, mWidth, mHeight);
                break;
            case REQUEST_CROP:
                mListener.onPhoto(mAlbumUtils.getTempPicUri().getPath());
                break;
        }
    }

    public void onRequestMyPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA && requestCode != PERMISSION_ALBUM) {
            return;
        }
        // One denied permission stops the flow with a toast. The source opens only when nothing
        // was refused.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showShortToast(mContext, "没有相关权限");
                return;
            }
        }
        if (requestCode == PERMISSION_CAMERA) {
            openCamera();
        } else {
            mAlbumUtils.openAlbum(REQUEST_ALBUM);
        }
    }
}
