// Scanner library's capture handler (com.common.zxing.decode.CaptureActivityHandler): a plain stand-in in
// stubs/ for the camera loop. Every FRAME_MILLIS while decoding it reads the image file named by the
// system property "com.common.zxing" as the camera frame and decodes it with zxing core.
package com.common.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.zxing.CaptureActivity;
import com.common.zxing.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {

    private static final String SETTING = "com.common.zxing";
    private static final long FRAME_MILLIS = 500;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Runnable frame = this::takeFrame;

    public CaptureActivityHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        }
    }

    public void restartPreviewAndDecode() {
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MILLIS);
    }

    public void stopDecode() {
        removeCallbacks(frame);
    }

    private void takeFrame() {
        Bitmap bitmap = readFrame(System.getProperty(SETTING));
        if (bitmap == null) {
            // Nothing in front of the camera: wait for the next frame.
            restartPreviewAndDecode();
            return;
        }
        if (activity.isSanTel()) {
            activity.handleBitmap(bitmap);
            return;
        }
        Result result = decode(bitmap);
        if (result == null) {
            restartPreviewAndDecode();
        } else {
            activity.handleDecode(result);
        }
    }

    private static Bitmap readFrame(String path) {
        try {
            byte[] bytes = path == null ? new byte[0] : Files.readAllBytes(Paths.get(path));
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    private Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
