/*
 * Lets OcrPutInActivity set up its camera only after four runtime permissions are granted.
 * requestPermissionsWithCheck calls initCamera2 at once if all are held; otherwise it either gives
 * the activity a request object to explain the need or asks the system directly. With that object,
 * the activity's later proceed or cancel either asks the system or reports denial. The system's
 * answer has to be passed by the activity into onRequestPermissionsResult, which matches request
 * code 0 and then starts the camera or reports denial.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OcrPutInActivityPermissionsDispatcher {
    /**
     * Checked and requested as one group: one missing permission asks for all four again.
     */
    private static final String[] PERMISSION_MOREPERMISITION = new String[]{"android.permission.CAMERA", "android.permission.VIBRATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Pairs each system request with the result handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_MOREPERMISITION = 0;

    private OcrPutInActivityPermissionsDispatcher() {
    }

    static void requestPermissionsWithCheck(OcrPutInActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_MOREPERMISITION)) {
            target.initCamera2();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_MOREPERMISITION)) {
            target.showCameraRationale(new OcrPutInActivityPermissionsDispatcher.OcrPutInActivityMorePermisitionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
        }

    }

    static void onRequestPermissionsResult(OcrPutInActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MOREPERMISITION:
                // The camera starts only when every result is granted; any denial goes to
                // onCameraPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initCamera2();
                } else {
                    target.onCameraPermissionDenied();
                }
            default:
        }
    }

    private static final class OcrPutInActivityMorePermisitionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity alive; once the
         * activity is gone, proceed and cancel do nothing.
         */
        private final WeakReference<OcrPutInActivity> weakTarget;

        private OcrPutInActivityMorePermisitionPermissionRequest(OcrPutInActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            OcrPutInActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, OcrPutInActivityPermissionsDispatcher.PERMISSION_MOREPERMISITION, REQUEST_MOREPERMISITION);
            }

        }

        public void cancel() {
            OcrPutInActivity target = this.weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }

        }
    }
}
