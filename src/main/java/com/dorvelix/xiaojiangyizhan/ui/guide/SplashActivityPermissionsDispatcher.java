/*
 * Runs SplashActivity's permission flow: checkPermissions calls onPermissionsGranted at once,
 * offers a rationale with a request object, or asks the system, whose answer comes back through
 * handlePermissionResult under request code 2.
 */
package com.dorvelix.xiaojiangyizhan.ui.guide;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_MOREPERMISITION = 2;

  /**
   * The ten permissions also listed in SplashActivity's annotations, requested together as one
   * group.
   */
  private static final String[] PERMISSION_MOREPERMISITION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.SEND_SMS", "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.VIBRATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void checkPermissions(SplashActivity target) {
    // All ten must be held; if any is missing, the rationale check chooses between the dialog and
    // a direct system request.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_MOREPERMISITION)) {
      target.onPermissionsGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_MOREPERMISITION)) {
        target.showRationale(new SplashActivityMorePermisitionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
      }
    }
  }

  /**
   * Answers with any other request code are ignored; for code 2, every entry in grantResults must
   * be granted for onPermissionsGranted, or else onPermissionsDenied runs.
   */
  static void handlePermissionResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_MOREPERMISITION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPermissionsGranted();
        } else {
          target.onPermissionsDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class SplashActivityMorePermisitionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale dialog left open does not keep a destroyed activity alive;
     * proceed and cancel do nothing once the activity is gone.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityMorePermisitionPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionsDenied();
    }
  }
}
