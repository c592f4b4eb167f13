/*
 * Routes QrCodeActivity's camera and vibrate permission flow. startCameraWithPermissionCheck
 * starts the camera at once if both permissions are held, otherwise it shows the rationale or
 * requests them. onRequestPermissionsResult finishes the flow for request code 1.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QrCodeActivityPermissionsDispatcher {
  /**
   * Request code that ties the system result back to this flow; results with other codes are
   * ignored.
   */
  private static final int REQUEST_MOREPERMISITION = 1;

  private static final String[] PERMISSION_MOREPERMISITION = new String[]{"android.permission.CAMERA", "android.permission.VIBRATE"};

  private QrCodeActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(QrCodeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_MOREPERMISITION)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_MOREPERMISITION)) {
        target.showRationaleForCamera(new QrCodeActivityMorePermisitionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
      }
    }
  }

  static void onRequestPermissionsResult(QrCodeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_MOREPERMISITION:
      // verifyPermissions needs every entry granted, so refusing either permission counts as
      // denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class QrCodeActivityMorePermisitionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a closed activity alive; both
     * methods do nothing once it is gone.
     */
    private final WeakReference<QrCodeActivity> weakTarget;

    private QrCodeActivityMorePermisitionPermissionRequest(QrCodeActivity target) {
      this.weakTarget = new WeakReference<QrCodeActivity>(target);
    }

    @Override
    public void proceed() {
      QrCodeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
    }

    @Override
    public void cancel() {
      QrCodeActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
