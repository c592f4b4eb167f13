/*
 * Camera screen that scans a QR code and returns its text to the screen that opened it. onCreate
 * sets up the layout and back button, then asks QrCodeActivityPermissionsDispatcher to check the
 * camera and vibrate permissions. The dispatcher calls startCamera when they are granted,
 * showRationaleForCamera when an explanation is due, or onCameraPermissionDenied when they are
 * refused. startCamera hands the preview surface, viewfinder and light button to CaptureActivity,
 * whose decode result arrives in handleDecode.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.widget.Button;

import com.common.zxing.CaptureActivity;
import com.common.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ScreenUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 二维码扫描
 */
@RuntimePermissions
public class QrCodeActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ScreenUtils.setSystemBar(this, R.color.black);
        findViewById(R.id.act_title_main_left).setOnClickListener(view -> finish());
        // Runs after setContentView, because startCamera looks up views in this layout.
        QrCodeActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can start the camera or report denial for its own
        // request code.
        QrCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    void startCamera() {
        initViews(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan), (Button)findViewById(R.id.ivCameraScanLight));
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    void onCameraPermissionDenied() {
        //提示没有相应权限
        DialogUtils.showShortToast(this, "没有相关权限");
        // Hands off to UIController.toYingYSet and then closes this screen, so scanning never
        // starts without the permissions.
        UIController.toYingYSet(this);
        finish();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("相机权限请通过")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // request.proceed() issues the permission request; the dialog offers no
                        // negative button.
                        request.proceed();
                    }
                })
                .show();
    }

    @Override
    public void handleDecode(Result result) {
        // The base handling runs first, then UIController.onBack returns the decoded text to the
        // caller.
        super.handleDecode(result);
        //解析二维码成功
        UIController.onBack(this, result.getText());
    }
}
