/*
 * Runs a self-service checkout screen: it loads a QR image, an intro text and a confirmation
 * prompt, accepts two codes and submits them as a put-off-storage request. Codes reach the two
 * input fields from an on-screen keypad, which edits whichever field has focus, or from a scan
 * gun. The scan gun's key events are caught in dispatchKeyEvent and handed to a helper, which
 * reports barcodes through onScanSuccess. Both the success and the error handler clear the fields,
 * return focus to the first field and play a clip from mps. The confirm text loaded at start is
 * required before the keypad's submit button does anything.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.socket.ScanGunKeyEventHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.GlideImgLoader;
import com.dorvelix.xiaojiangyizhan.view.MyButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PutOffStorageActivity extends BaseActivity implements ScanGunKeyEventHelper.OnScanSuccessListener {
    @Bind(R.id.img_qrcode)
    ImageView imgrcode;
    @Bind(R.id.tv_qrcode)
    TextView tvQrcode;
    @Bind(R.id.sancode_code)
    EditText sancodeCode;
    @Bind(R.id.sancode_code2)
    EditText sancodeCode2;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.btn_num_1)
    MyButton btnNum1;
    @Bind(R.id.btn_num_2)
    MyButton btnNum2;
    @Bind(R.id.btn_num_3)
    MyButton btnNum3;
    @Bind(R.id.btn_num_4)
    MyButton btnNum4;
    @Bind(R.id.btn_num_5)
    MyButton btnNum5;
    @Bind(R.id.btn_num_6)
    MyButton btnNum6;
    @Bind(R.id.btn_num_7)
    MyButton btnNum7;
    @Bind(R.id.btn_num_8)
    MyButton btnNum8;
    @Bind(R.id.btn_num_9)
    MyButton btnNum9;
    @Bind(R.id.btn_num_0)
    MyButton btnNum0;
    @Bind(R.id.btn_num_del)
    MyButton btnNumDel;

    /**
     * Kept in a field so the confirm button's own click handler can dismiss the dialog that
     * contains it.
     */
    Dialog mHintDialog;

    private ScanGunKeyEventHelper mScanGunKeyEventHelper;

    /**
     * Filled only by the get_weixin_info response. Until it arrives it is null, and the submit
     * button shows a network-failure toast instead of sending the request.
     */
    private String confirm;//确认提示文字

    @Override
    protected void handleResponse(JSONObject result, final String tag, boolean requestOk) {
        // Each network reply arrives with the request path as its tag, so one switch handles both
        // requests; other tags are ignored.
        switch (tag) {
            case "agent/put_off_storage":
                try {
                    // Clearing both fields and moving focus back to the first readies the screen
                    // for the next parcel, whether input comes from a scan or the keypad.
                    sancodeCode.setText("");
                    sancodeCode2.setText("");
                    sancodeCode2.clearFocus();
                    sancodeCode.requestFocus();
                    sancodeCode.setFocusable(true);
                    sancodeCode.setFocusableInTouchMode(true);
                    // Slot 5 holds the put_off_09 clip (see initData), used only here as the
                    // success sound.
                    mps[5].start();
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/get_weixin_info":
                try {
                    // All three values come from element 0 of the data array. If the array is
                    // empty or a key is missing, the JSONException skips the rest, so confirm
                    // stays unset and submission stays blocked.
                    GlideImgLoader.show(mContext, imgrcode, result.getJSONArray("data").getJSONObject(0).getString("qrcode"));
                    tvQrcode.setText(result.getJSONArray("data").getJSONObject(0).getString("intro"));
                    confirm = (result.getJSONArray("data").getJSONObject(0).getString("confirm"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String tag, String msg, JSONObject result) {
        // Only a failed put_off_storage with a response body is handled. A null result leaves the
        // fields as they are and plays nothing.
        switch (tag) {
            case "agent/put_off_storage":
                if (result != null) {
                    sancodeCode.setText("");
                    sancodeCode2.setText("");
                    sancodeCode2.clearFocus();
                    sancodeCode.requestFocus();
                    sancodeCode.setFocusable(true);
                    sancodeCode.setFocusableInTouchMode(true);
                    try {
                        // The server picks the feedback clip by name. put_off_06 and put_off_07
                        // map to slots 6 and 7 because slot 5 holds the success clip. An unlisted
                        // name plays nothing.
                        String sound = result.getJSONObject("data").getString("sound");
                        switch (sound) {
                            case "put_off_01":
                                mps[0].start();
                                break;
                            case "put_off_02":
                                mps[1].start();
                                break;
                            case "put_off_03":
                                mps[2].start();
                                break;
                            case "put_off_04":
                                mps[3].start();
                                break;
                            case "put_off_05":
                                mps[4].start();
                                break;
                            case "put_off_06":
                                mps[6].start();
                                break;
                            case "put_off_07":
                                mps[7].start();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected void initView() {
        // A loading dialog is shown while the info request fetches the QR code, intro and confirm
        // text; handleResponse fills them in.
        showDialog(true);
        httpHelper.putOffStorageInfo(this, this);
        registerBoradcastReceiver();
        // The helper is created here and used unguarded by dispatchKeyEvent, onResume and
        // onDestroy.
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);
    }

    @Override
    protected void initTitle() {
        setTitle("自助出库", true);
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initData() {
        // The slot layout must match the sound switch in handleError and mps[5] in handleResponse.
        // For example, put_off_06 is in slot 6, not slot 5.
        mps[0] = MediaPlayer.create(mContext, R.raw.put_off_01);
        mps[1] = MediaPlayer.create(mContext, R.raw.put_off_02);
        mps[2] = MediaPlayer.create(mContext, R.raw.put_off_03);
        mps[3] = MediaPlayer.create(mContext, R.raw.put_off_04);
        mps[4] = MediaPlayer.create(mContext, R.raw.put_off_05);
        mps[5] = MediaPlayer.create(mContext, R.raw.put_off_09);
        mps[6] = MediaPlayer.create(mContext, R.raw.put_off_06);
        mps[7] = MediaPlayer.create(mContext, R.raw.put_off_07);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_put_off_storage;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Scan-gun keys are consumed and never reach the focused EditText, so a barcode is not
        // typed in twice. The helper assembles it and it arrives in onScanSuccess.
        if (mScanGunKeyEventHelper.isScanGunEvent(event)) {
            //处理扫码枪事件
            mScanGunKeyEventHelper.analysisKeyEvent(event);
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the warning reappears after the user returns from another
        // screen with no scanner attached.
        if (!mScanGunKeyEventHelper.hasScanGun()) {
            DialogUtils.showShortToast(mContext, "未检测到扫码枪设备");
        }
    }

    /**
     * Eight players, indexed by slot as set up in initData.
     */
    private MediaPlayer[] mps = new MediaPlayer[8];

    /**
     * 释放音频
     */
    private void releseMps() {
        // A clip that is still playing is stopped first, then every player is released to free its
        // native resources.
        for (int i = 0; i < mps.length; i++) {
            if (mps[i].isPlaying()) {
                mps[i].stop();
            }
            mps[i].release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One unregister call removes both filters, because Android drops every registration of a
        // receiver at once.
        unregisterReceiver(stateChangeReceiver);  //取消注册
        mScanGunKeyEventHelper.onDestroy();
        releseMps();
    }

    private void registerBoradcastReceiver() {
        // Two filters are registered to the same receiver: one for the adapter being switched on
        // or off, one for a connection change.
        IntentFilter stateChangeFilter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter connectedFilter = new IntentFilter(
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // 注册广播
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        registerReceiver(stateChangeReceiver, connectedFilter);
    }

    // 接收蓝牙状态变化广播的BroadcastReceiver
    private final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions show the same toast; the branches only narrow which broadcasts produce
            // it.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            }
        }
    };

    @OnClick({R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4, R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9, R.id.btn_num_0, R.id.btn_num_del, R.id.btn})
    public void onViewClicked(View view) {
        Editable editable;
        int index;
        // Keypad input goes to the first field if it has focus, otherwise to the second. The
        // cursor position decides where text goes, so edits can happen mid-string.
        if (sancodeCode.hasFocus()) {
            index = sancodeCode.getSelectionStart();
            editable = sancodeCode.getText();
        } else {
            index = sancodeCode2.getSelectionStart();
            editable = sancodeCode2.getText();
        }
        switch (view.getId()) {
            case R.id.btn_num_1:
                // Inserts at the cursor. For example, "123" with the cursor after "1" becomes
                // "1423" when 4 is pressed.
                editable.insert(index, "1");
                break;
            case R.id.btn_num_2:
                editable.insert(index, "2");
                break;
            case R.id.btn_num_3:
                editable.insert(index, "3");
                break;
            case R.id.btn_num_4:
                editable.insert(index, "4");
                break;
            case R.id.btn_num_5:
                editable.insert(index, "5");
                break;
            case R.id.btn_num_6:
                editable.insert(index, "6");
                break;
            case R.id.btn_num_7:
                editable.insert(index, "7");
                break;
            case R.id.btn_num_8:
                editable.insert(index, "8");
                break;
            case R.id.btn_num_9:
                editable.insert(index, "9");
                break;
            case R.id.btn_num_0:
                editable.insert(index, "0");
                break;
            case R.id.btn_num_del:
                // Removes the character left of the cursor. For example, "123" with the cursor at
                // 2 becomes "13"; at position 0 there is nothing to delete.
                if (index != 0) {
                    editable.delete(index - 1, index);
                }
                break;
            case R.id.btn:
                // Only the first field is required; the second may be empty when sent. A
                // confirmation dialog showing the server's confirm text comes before the request.
                if (TextUtils.isEmpty(sancodeCode.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入快递单号");
                } else {
                    if (TextUtils.isEmpty(confirm)) {
                        DialogUtils.showShortToast(mContext, "信息获取失败，请检查网络或者重新打开页面！");
                    } else
                        mHintDialog = DialogUtils.showMyHintDialog(mContext, confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mHintDialog.dismiss();
                                showDialog(true);
                                httpHelper.putOffStorage("", "1", sancodeCode.getText().toString(), sancodeCode2.getText().toString(), PutOffStorageActivity.this, PutOffStorageActivity.this);
                            }
                        });
                }
                break;
        }
    }


    @Override
    public void onScanSuccess(String barcode) {
        // A scan into the focused first field fills it and moves focus to the second, so the next
        // scan fills the second. For example, scanning A and then B sets the fields to A and B.
        if (!TextUtils.isEmpty(barcode)) {
            if (sancodeCode.hasFocus()) {
                sancodeCode.setText(barcode);
                sancodeCode.clearFocus();
                sancodeCode2.requestFocus();
                sancodeCode2.setFocusable(true);
                sancodeCode2.setFocusableInTouchMode(true);
            } else {
                sancodeCode2.setText(barcode);
            }
            // Once both fields hold text, the request is sent automatically with no confirmation
            // dialog, unlike the keypad's submit button.
            if (!TextUtils.isEmpty(sancodeCode.getText().toString()) && !TextUtils.isEmpty(sancodeCode2.getText().toString())) {
                showDialog(true);
                httpHelper.putOffStorage("", "1", sancodeCode.getText().toString(), sancodeCode2.getText().toString(), this, this);
            }
        }
    }
}
