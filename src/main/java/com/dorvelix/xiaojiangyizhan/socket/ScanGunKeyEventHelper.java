/*
 * Turns key events from a keyboard-style barcode scanner into whole codes. isScanGunEvent lets a
 * caller filter events by device before passing them to analysisKeyEvent. That method appends each
 * typed character to a buffer until Enter hands the collected text to the listener and clears the
 * buffer. hasScanGun checks every current input device, and onDestroy drops the listener and any
 * pending characters.
 */
package com.dorvelix.xiaojiangyizhan.socket;

import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;

/**
 * 扫码枪（外接键盘式输入设备）的按键收集：逐个字符缓存，回车时把整条码交给监听
 */
public class ScanGunKeyEventHelper {

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }

    private OnScanSuccessListener mListener;
    private final StringBuilder mBuffer = new StringBuilder();

    public ScanGunKeyEventHelper(OnScanSuccessListener listener) {
        mListener = listener;
    }

    /**
     * 收集扫码枪按键，回车结束一条码
     */
    public void analysisKeyEvent(KeyEvent event) {
        // Only key-down counts, so each press adds one character rather than two.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String code = mBuffer.toString();
            // The buffer is cleared before the listener is notified, so a new scan can start at
            // once. An Enter with nothing typed delivers an empty string.
            mBuffer.setLength(0);
            if (mListener != null) {
                mListener.onScanSuccess(code);
            }
            return;
        }
        // 按键的字符已含 Shift 等状态
        int c = event.getUnicodeChar(event.getMetaState());
        // 0 means the key has no printable character, such as Shift on its own, so it is skipped.
        if (c != 0) {
            mBuffer.append((char) c);
        }
    }

    /**
     * 按键是否来自扫码枪
     */
    public boolean isScanGunEvent(KeyEvent event) {
        return isScanGun(event.getDevice());
    }

    /**
     * 是否连接了扫码枪
     */
    public boolean hasScanGun() {
        for (int id : InputDevice.getDeviceIds()) {
            if (isScanGun(InputDevice.getDevice(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 外接的全键盘类输入设备（扫码枪按键盘方式输入）
     */
    private boolean isScanGun(InputDevice device) {
        if (device == null || device.isVirtual()
                || (device.getSources() & InputDevice.SOURCE_KEYBOARD) != InputDevice.SOURCE_KEYBOARD
                || device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return false;
        }
        // isExternal exists only from Android Q. Before that, any non-virtual alphabetic keyboard
        // counts, including a built-in one.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || device.isExternal();
    }

    public void onDestroy() {
        mListener = null;
        mBuffer.setLength(0);
    }
}
