/*
 * Splash screen that gates startup on a fixed set of runtime permissions. initData wires the skip
 * button and hands the check to SplashActivityPermissionsDispatcher, which calls back
 * onPermissionsGranted, onPermissionsDenied or showRationale. When permissions are granted, init
 * starts two services, records the launch in shared preferences and posts a delayed message to
 * mHandler, which then opens MainActivity and finishes. The skip button and back press both clear
 * pending messages first.
 */
package com.dorvelix.xiaojiangyizhan.ui.guide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.base.MobileConstants;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.service.AdvertisingService;
import com.dorvelix.xiaojiangyizhan.socket.VoiceService;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.GlideImgLoader;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import java.io.File;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends BaseActivity {

    /**
     * Message codes read by mHandler's handleMessage.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_ADVERTISING = 1002;
    /**
     * Delay in milliseconds (3 seconds) before the GO_HOME or GO_GUIDE message posted by init
     * fires.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * Set in init from the "isFirstIn" preference, which defaults to false, so it is false on the
     * very first launch.
     */
    boolean hasLaunchedBefore = false;
    private ImageView splash;
    private TextView jump;

    @Override
    protected void handleResponse(JSONObject result, String api, boolean requestOk) {

    }

    @Override
    protected void handleError(String api, String msg, JSONObject result) {

    }

    @Override
    protected void initView() {
        splash = (ImageView) findViewById(R.id.splash);
        jump = (TextView) findViewById(R.id.jump);
    }

    @Override
    protected void initTitle() {
        hideTopView();
    }

    @Override
    protected void initData() {
        jump.setOnClickListener((view) -> {
            // Dropping every queued message before goHome keeps a delayed GO_HOME from starting
            // MainActivity a second time.
            mHandler.removeCallbacksAndMessages(null);
            goHome();
        });
        // init runs only by way of onPermissionsGranted, so the services and navigation wait for
        // the permission outcome.
        SplashActivityPermissionsDispatcher.checkPermissions(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_layout;
    }

    private void init() {
        // From Android O (API 26) both services are started with startForegroundService; earlier
        // versions use plain startService.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, AdvertisingService.class));// 开启广告服务
            startForegroundService(new Intent(this,VoiceService.class));

        } else {
            startService(new Intent(this, AdvertisingService.class));// 开启广告服务
            startService(new Intent(this,VoiceService.class));
        }
        SharedPreferences spf = SharedPreferencesUtils.getSharedPreferences(this, SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // On first launch the key is absent, so false is read, true is written with commit (which
        // writes synchronously) and GO_GUIDE is queued; later launches read true and queue
        // GO_HOME, both after 3000 ms.
        hasLaunchedBefore = spf.getBoolean("isFirstIn", false);
        if (hasLaunchedBefore) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            SharedPreferences.Editor mEditor = spf.edit();
            mEditor.putBoolean("isFirstIn", true);
            mEditor.commit();
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }

    private void goHome() {
        UIController.toOtherActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clearing the queue stops a pending message from opening MainActivity after the splash
        // has been closed.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there,
     * where the view and activity calls below are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                // GO_GUIDE also goes to MainActivity, so first and later launches end on the same
                // screen.
                case GO_GUIDE:
                    goHome();
                    break;
                case GO_ADVERTISING:  // 显示广告
                    // If the ad image file exists it is shown with the skip button for 5 seconds
                    // before going home; otherwise home opens after 1 second.
                    File file = new File(MobileConstants.ADVERTISINGFILE);
                    if (file.exists()) {
                        GlideImgLoader.showAdverting(SplashActivity.this, splash, file);
                        mHandler.sendEmptyMessageDelayed(GO_HOME, 5 * 1000);
                        jump.setVisibility(View.VISIBLE);
                    } else {
                        mHandler.sendEmptyMessageDelayed(GO_HOME, 1 * 1000);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher once all ten permissions are held, whether they were granted
     * earlier or just now.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    void onPermissionsGranted() {
        init();
    }

    /**
     * Called when the system refuses the request or the rationale is cancelled; init never runs
     * and the splash closes after opening the screen from UIController.toYingYSet.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE
    })
    void onPermissionsDenied() { // 没有权限
        DialogUtils.showShortToast(this, "没有相关权限");
        UIController.toYingYSet(this);
        finish();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE})
    void showRationale(PermissionRequest request) { // 被拒绝了
        // The dialog's only button calls request.proceed, which asks the system for the
        // permissions again.
        new AlertDialog.Builder(this)
                .setMessage("必要权限请通过")
                .setPositiveButton("知道了", (dialog, which) -> request.proceed()).show();
    }

}
