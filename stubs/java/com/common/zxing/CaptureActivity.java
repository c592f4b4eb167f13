// Scanner library's capture screen (com.common.zxing.CaptureActivity): a plain stand-in in stubs/ for the
// camera. Its frames are the image file named by the system property "com.common.zxing"; while scanning,
// the barcode or QR code in a frame is decoded with zxing core and handed to handleDecode, or in phone
// mode (setSanTel(true)) the frame itself goes to handleBitmap, both on the main thread.
package com.common.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.widget.Button;

import com.common.zxing.decode.CaptureActivityHandler;
import com.common.zxing.view.ViewfinderView;
import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity {

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean square;
    private boolean sanTel;

    /** Starts the camera stand-in: frames are taken and decoded from now on. */
    public void initViews(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, Button lightButton) {
        this.viewfinderView = viewfinderView;
        viewfinderView.setSquare(square);
        // The torch is part of the camera: the button only shows its state.
        lightButton.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
        onScanStart();
        handler.restartPreviewAndDecode();
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    /** true: frames go to handleBitmap (reading a phone number); false: barcodes go to handleDecode. */
    public void setSanTel(boolean sanTel) {
        this.sanTel = sanTel;
    }

    public boolean isSanTel() {
        return sanTel;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A code was decoded; frames stop until the handler's restartPreviewAndDecode. */
    public void handleDecode(Result result) {
    }

    /** A frame in phone mode; frames stop until the handler's restartPreviewAndDecode. */
    public void handleBitmap(Bitmap bitmap) {
    }

    /** Shows the frame frozen in the viewfinder. */
    public void setResultBitmap(Bitmap bitmap) {
        viewfinderView.drawResultBitmap(bitmap);
    }

    /** The beep after a successful read: the stand-in has no speaker. */
    public void playSound() {
    }

    public void onScanStart() {
        viewfinderView.drawResultBitmap(null);
    }

    public void onScanStop() {
        handler.stopDecode();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.stopDecode();
        }
        super.onDestroy();
    }
}
