/*
 * Drives the package check-out (出库) screen. Codes come from a scan gun (key events go through
 * ScanGunKeyEventHelper to onScanSuccess), from the header's number pad, or from the QR scan
 * activity's result. Each code sends a query, and the response fills mList with every package
 * preselected. Submitting sends the selected ids and records those packages in mSummitList. On
 * success the screen plays a clip, empties the list and has the bound VoiceService print a receipt
 * built from mSummitList. Server errors pick a clip named in the response. The handlers rely on
 * mps being filled by initData, and backService stays null until the service connects.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.PutOffPackageAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AcceptServiceBean;
import com.dorvelix.xiaojiangyizhan.bean.PutOffPacageBean;
import com.dorvelix.xiaojiangyizhan.socket.IBackService;
import com.dorvelix.xiaojiangyizhan.socket.ScanGunKeyEventHelper;
import com.dorvelix.xiaojiangyizhan.socket.VoiceService;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPutOffStorageActivity extends BaseActivity
        implements ScanGunKeyEventHelper.OnScanSuccessListener {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    /**
     * This is the same list instance the adapter holds, so it is only cleared and refilled in
     * place, never reassigned after initAdapter.
     */
    private List<PutOffPacageBean> mList;
    /**
     * These are two header panels swapped by the head_img_soft button.
     */
    private LinearLayout headLlSoft, llSoft;
    /**
     * While true, the next tap on head_img_soft shows llSoft and hides headLlSoft; each tap flips
     * it.
     */
    private boolean isSwich = true;
    private PutOffPackageAdapter mAdapter;
    /**
     * This is the code input in the header view, found in getView; every query reads its text.
     */
    private EditText sancodeCode;
    //保存要打印的数据
    private List<PutOffPacageBean> mSummitList = new ArrayList<>();


    /**
     * initData fills these eight clips. Slots 0-4, 6 and 7 hold the error sounds put_off_01 to
     * put_off_07, and slot 5 holds put_off_09, which plays after a successful check-out.
     */
    private MediaPlayer[] mps = new MediaPlayer[8];

    /**
     * It is created in initView with this activity as its listener and sees every key event in
     * dispatchKeyEvent.
     */
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;


    @Override
    protected void handleResponse(JSONObject response, String tag, boolean requestOk) {
        // The request tag picks the branch; both check-out tags share one branch.
        switch (tag) {
            // A query result replaces the list with data.package. Every package is preselected, so
            // a plain submit checks them all out.
            case "agent/get_putoff_package": {//查询待出库包裹
                sancodeCode.setText("");

                try {
                    // The list is cleared first, so a response with no packages leaves the screen
                    // empty.
                    mList.clear();
                    JSONObject data = response.getJSONObject("data");
                    List<PutOffPacageBean> beans = ParseUtils.parseJsonArray(
                            data.getString("package"), PutOffPacageBean.class);

                    if (beans != null && beans.size() > 0) {
                        mList.addAll(beans);
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setSeclet(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            // On a successful check-out the screen plays the slot 5 clip, shows the server msg and
            // empties the list. It then prints a receipt for the packages recorded in mSummitList.
            case "agent/put_off_storage_v2":
            case "agent/put_off_storage": {//出库结果
                try {
                    sancodeCode.setText("");
                    mps[5].start();
                    DialogUtils.showShortToast(mContext, response.getString("msg"));
                    mList.clear();
                    mAdapter.notifyDataSetChanged();

                    AcceptServiceBean serviceBean = new AcceptServiceBean();
                    AcceptServiceBean.DataBean dataBean = new AcceptServiceBean.DataBean();
                    dataBean.setTitle(currentUser.getAgent().getBuilding_name());
                    // The current time is rounded down to whole seconds by timeStamp and then
                    // formatted back into a date string.
                    dataBean.setTime(timeStamp2Date(timeStamp(), "yyyy-MM-dd HH:mm:ss"));
                    dataBean.setIntro("代理点");
                    dataBean.setAmount(mSummitList.size());

                    List<AcceptServiceBean.DataBean.ListBean> listBeans = new ArrayList<>();
                    // Name and tel are overwritten for each package, so the receipt carries the
                    // client of the last package. Each package adds one line with its pcode and
                    // "express_num(express_com)", so number 9876 with company X gives "9876(X)".
                    for (PutOffPacageBean packageBean : mSummitList) {
                        dataBean.setName(packageBean.getClient_name());
                        dataBean.setTel(packageBean.getClient_tel());

                        AcceptServiceBean.DataBean.ListBean listBean = new AcceptServiceBean.DataBean.ListBean();
                        listBean.setNum(packageBean.getPcode());
                        listBean.setCom(packageBean.getExpress_num() + "(" + packageBean.getExpress_com() + ")");

                        listBeans.add(listBean);
                    }
                    dataBean.setList(listBeans);
                    serviceBean.setData(dataBean);

                    try {
                        // The receipt is serialized to JSON and passed across the binder to
                        // VoiceService.
                        backService.print(ParseUtils.parseJsonString(serviceBean));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    @Override
    protected void handleError(String tag, String msg, JSONObject response) {
        // A failed query resets fristCode, so scanning the same code again sends a new query
        // instead of a direct check-out.
        if (tag.equals("agent/get_putoff_package")) {
            fristCode = "";
        }

        // With an error body, the input is cleared and data.sound picks a clip. An unknown name
        // leaves index at -1 and nothing plays.
        if (response != null) {
            sancodeCode.setText("");
            try {
                String sound = response.getJSONObject("data").getString(
                        "sound");

                int index = -1;
                // Names map to slots by their number minus one up to put_off_05. put_off_06 and
                // put_off_07 skip slot 5, which holds the success clip.
                switch (sound) {
                    case "put_off_01":
                        index = 0;
                        break;
                    case "put_off_02":
                        index = 1;
                        break;
                    case "put_off_03":
                        index = 2;
                        break;
                    case "put_off_04":
                        index = 3;
                        break;
                    case "put_off_05":
                        index = 4;
                        break;
                    case "put_off_06":
                        index = 6;
                        break;
                    case "put_off_07":
                        index = 7;
                        break;
                }
                switch (index) {
                    case 0: {
                        mps[0].start();
                        break;
                    }
                    case 1: {
                        mps[1].start();
                        break;
                    }
                    case 2: {
                        mps[2].start();
                        break;
                    }
                    case 3: {
                        mps[3].start();
                        break;
                    }
                    case 4: {
                        mps[4].start();
                        break;
                    }
                    case 6: {
                        mps[6].start();
                        break;
                    }
                    case 7: {
                        mps[7].start();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        // One receiver handles both Bluetooth switch changes and connection changes, and shows the
        // same toast for either.
        stateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
                        break;
                    case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                        DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
                        break;
                }
            }
        };
        registerBoradcastReceiver();

        //注册扫描枪监听
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);

        // startService keeps VoiceService running apart from the binding. bindService with
        // BIND_AUTO_CREATE creates the service if needed and delivers its binder to
        // mServiceConnection.
        Intent intent = new Intent(this, VoiceService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initTitle() {
        setTitle("出库", true);
        // initAdapter creates mList and, through the header view, sancodeCode; the response
        // handlers use both.
        initAdapter();
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initData() {
        // Slot order matters: handleError plays by slot index and the check-out branch plays slot
        // 5.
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
        return R.layout.activity_new_put_off_storage;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        if (mScanGunKeyEventHelper.isScanGunEvent(event)) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toast is checked on every resume, so attaching a gun and returning to the screen
        // stops the warning.
        if (!mScanGunKeyEventHelper.hasScanGun()) {
            DialogUtils.showShortToast(mContext, "未检测到扫码枪设备");
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped as IBackService for the print call. Disconnection leaves the
            // old reference in place.
            backService = IBackService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Stops any clip still playing and releases all eight players; after this no entry in mps may
     * be started.
     */
    private void releseMps() {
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

        // The receiver was registered under two filters; this single call removes it for both.
        unregisterReceiver(stateChangeReceiver);

        mScanGunKeyEventHelper.onDestroy();
        releseMps();
        // Unbinding ends this screen's connection. The service was also started with startService,
        // so the binding alone does not decide when it stops.
        unbindService(mServiceConnection);
    }

    private BroadcastReceiver stateChangeReceiver;

    /**
     * One receiver object is registered twice, once for each Bluetooth action.
     */
    private void registerBoradcastReceiver() {
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙开关状态改变
        IntentFilter connectionFilter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);// 蓝牙连接状态改变
        //注册广播
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        registerReceiver(stateChangeReceiver, connectionFilter);
    }

    //上一次扫码成功的编号
    private String fristCode = "";

    @Override
    public void onScanSuccess(String code) {
        // Empty codes are ignored. A repeat of the last code checks out directly by code; a new
        // code of four or more characters sends a query. For example, scanning 1234 sends a query,
        // scanning 1234 again checks out, and scanning 12 only shows a toast and leaves fristCode
        // unchanged.
        if (!TextUtils.isEmpty(code)) {
            if (fristCode.equals(code)) {//同一编号扫两次则直接出库
                // The receipt for a direct check-out lists only the first displayed package, or
                // none if the list is empty.
                mSummitList.clear();
                if (mList.size() > 0) {
                    mSummitList.add(mList.get(0));
                }
                showDialog(true);
                // This overload sends the scanned code itself rather than a list of ids.
                httpHelper.putOffStorage("", "1", code, "", this, this);
            } else {
                if (TextUtils.isEmpty(code) || code.length() >= 4) {
                    showDialog(true);
                    // The code passes through the input field for the query and is cleared as soon
                    // as the request is sent.
                    sancodeCode.setText(code);
                    httpHelper.get_putoff_package(sancodeCode.getText().toString(),
                            this, this);
                    sancodeCode.setText("");
                } else {
                    DialogUtils.showShortToast(mContext, "请输入四位数字进行查询");
                    // Returning here skips the fristCode update, so a short code never counts as
                    // the previous scan.
                    return;
                }
            }
            fristCode = code;
        }
    }

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn: {//出库
                // getAllId also rebuilds mSummitList, so the receipt later matches exactly the
                // packages submitted.
                if (TextUtils.isEmpty(getAllId())) {
                    DialogUtils.showShortToast(mContext, "请选择！");
                    return;
                }

                if (!isAllSelect()) {
                    // If only part of the list is checked, a confirm dialog runs the submit.
                    // getAllId runs again inside the dialog, so ids and mSummitList reflect the
                    // choices at confirm time.
                    DialogUtils.showHintDialog(mContext, "尚未全部选中，是否确认？", (dialog, which) -> {
                        showDialog(true);
                        httpHelper.putOffStorage(getAllId(), this, this);
                    });
                } else {
                    showDialog(true);
                    httpHelper.putOffStorage(getAllId(), this, this);
                }
                break;
            }
        }
    }

    private void initAdapter() {
        // mList must exist before the adapter is built, because the adapter is handed this same
        // instance.
        mList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new PutOffPackageAdapter(mList);
        //添加-头部视图
        mAdapter.addHeaderView(getView(R.layout.headview_put_off_storage, getListener()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getView(int res, View.OnClickListener onClickListener) {
        // The header is inflated against the RecyclerView's parent without attaching, so it gets
        // matching layout params while the adapter adds it as a header.
        View v = getLayoutInflater().inflate(res,
                (ViewGroup) mRecyclerView.getParent(), false);
        sancodeCode = (EditText) v.findViewById(R.id.sancode_code);
        headLlSoft = (LinearLayout) v.findViewById(R.id.head_ll_soft);
        llSoft = (LinearLayout) v.findViewById(R.id.ll_soft);
        View btnHeadImgSoft = v.findViewById(R.id.head_img_soft);

        View imgScancode = v.findViewById(R.id.img_scancode);
        // Every control in the header shares the one listener, which dispatches on the view id.
        imgScancode.setOnClickListener(onClickListener);

        View btnNum1 = v.findViewById(R.id.btn_num_1);
        btnNum1.setOnClickListener(onClickListener);

        View btnNum2 = v.findViewById(R.id.btn_num_2);
        btnNum2.setOnClickListener(onClickListener);

        View btnNum3 = v.findViewById(R.id.btn_num_3);
        btnNum3.setOnClickListener(onClickListener);

        View btnNum4 = v.findViewById(R.id.btn_num_4);
        btnNum4.setOnClickListener(onClickListener);

        View btnNum5 = v.findViewById(R.id.btn_num_5);
        btnNum5.setOnClickListener(onClickListener);

        View btnNum6 = v.findViewById(R.id.btn_num_6);
        btnNum6.setOnClickListener(onClickListener);

        View btnNum7 = v.findViewById(R.id.btn_num_7);
        btnNum7.setOnClickListener(onClickListener);

        View btnNum8 = v.findViewById(R.id.btn_num_8);
        btnNum8.setOnClickListener(onClickListener);

        View btnNum9 = v.findViewById(R.id.btn_num_9);
        btnNum9.setOnClickListener(onClickListener);

        View btnNum0 = v.findViewById(R.id.btn_num_0);
        btnNum0.setOnClickListener(onClickListener);

        View btnNumDel = v.findViewById(R.id.btn_num_del);
        btnNumDel.setOnClickListener(onClickListener);

        View btnNumDel2 = v.findViewById(R.id.btn_num_del2);
        btnNumDel2.setOnClickListener(onClickListener);

        View btnNumConfirm = v.findViewById(R.id.btn_num_confirm);
        btnNumConfirm.setOnClickListener(onClickListener);

        View btnNumConfirm2 = v.findViewById(R.id.btn_num_confirm2);
        btnNumConfirm2.setOnClickListener(onClickListener);

        btnHeadImgSoft.setOnClickListener(onClickListener);
        return v;
    }


    private View.OnClickListener getListener() {
        // The cursor position and text are read before the switch, so each digit is inserted at
        // the cursor rather than appended.
        return (v) -> {
            int index = sancodeCode.getSelectionStart();
            Editable editable = sancodeCode.getText();

            switch (v.getId()) {
                case R.id.img_scancode: {//扫描
                    // The QR screen opens with request code 1; onActivityResult reads its answer.
                    UIController.toOtherActivity(mContext, QrCodeActivity.class,
                            1);
                    break;
                }
                case R.id.btn_num_1: {//1
                    editable.insert(index, "1");
                    break;
                }
                case R.id.btn_num_2: {//2
                    editable.insert(index, "2");
                    break;
                }
                case R.id.btn_num_3: {//3
                    editable.insert(index, "3");
                    break;
                }
                case R.id.btn_num_4: {//4
                    editable.insert(index, "4");
                    break;
                }
                case R.id.btn_num_5: {//5
                    editable.insert(index, "5");
                    break;
                }
                case R.id.btn_num_6: {//6
                    editable.insert(index, "6");
                    break;
                }
                case R.id.btn_num_7: {//7
                    editable.insert(index, "7");
                    break;
                }
                case R.id.btn_num_8: {//8
                    editable.insert(index, "8");
                    break;
                }
                case R.id.btn_num_9: {//9
                    editable.insert(index, "9");
                    break;
                }
                case R.id.btn_num_0: {//0
                    editable.insert(index, "0");
                    break;
                }
                case R.id.btn_num_confirm: {//确定
                    //查询包裹
                    if (!TextUtils.isEmpty(sancodeCode.getText().toString())
                            && sancodeCode.getText().toString().length() < 4) {
                        DialogUtils.showShortToast(mContext, "请输入四位数字进行查询");
                        return;
                    }

                    showDialog(true);
                    httpHelper.get_putoff_package(sancodeCode.getText().toString(),
                            this, this);
                    break;
                }
                case R.id.btn_num_confirm2: {//确定
                    //查询包裹
                    if (!TextUtils.isEmpty(sancodeCode.getText().toString())
                            && sancodeCode.getText().toString().length() < 4) {
                        DialogUtils.showShortToast(mContext, "请输入四位数字进行查询");
                        return;
                    }

                    showDialog(true);
                    httpHelper.get_putoff_package(sancodeCode.getText().toString(),
                            this, this);
                    break;
                }
                case R.id.btn_num_del: {//删除
                    // This deletes the character before the cursor and does nothing when the
                    // cursor is at the start.
                    if (index != 0) {
                        editable.delete(index - 1, index);
                    }
                    break;
                }
                case R.id.btn_num_del2://删除
                {
                    if (index != 0) {
                        editable.delete(index - 1, index);
                    }
                    break;
                }
                case R.id.head_img_soft: {
                    // The panels swap visibility, so only one of headLlSoft and llSoft shows after
                    // each tap.
                    if (isSwich) {
                        llSoft.setVisibility(View.VISIBLE);
                        headLlSoft.setVisibility(View.GONE);
                    } else {
                        llSoft.setVisibility(View.GONE);
                        headLlSoft.setVisibility(View.VISIBLE);
                    }
                    isSwich = !isSwich;
                    break;
                }
            }
        };
    }

    /**
     * 获取所有选中的id
     */
    private String getAllId() {
        // The ids of checked packages are joined with commas, and mSummitList is replaced with
        // those packages as a side effect. Checked ids 3 and 7 give "3,7"; nothing checked gives
        // an empty string, which the caller treats as no selection.
        String ids = "";
        mSummitList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSeclet()) {
                ids = ids + mList.get(i).getId() + ",";
                mSummitList.add(mList.get(i));
            }
        }

        if (!TextUtils.isEmpty(ids)) {
            // This drops the trailing comma, so "3,7," becomes "3,7".
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    private boolean isAllSelect() {
        // It returns false at the first unchecked package. An empty list yields true.
        boolean isAllSelect = false;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSeclet()) {
                return isAllSelect;
            }
        }
        isAllSelect = true;
        return isAllSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 1 with result 101 carries the scanned text in the "value" extra. It
            // replaces whatever was typed and goes through the same length check as the confirm
            // buttons.
            if (requestCode == 1 && resultCode == 101) {
                sancodeCode.setText(data.getStringExtra("value"));

                if (!TextUtils.isEmpty(sancodeCode.getText().toString())
                        && sancodeCode.getText().toString().length() < 4) {
                    DialogUtils.showShortToast(mContext, " 请输入四位数字进行查询");
                    return;
                }
                showDialog(true);
                httpHelper.get_putoff_package(sancodeCode.getText().toString(),
                        this, this);
            }
        }

    }

    /**
     * It is set in onServiceConnected and stays null until the service connects.
     */
    IBackService backService;

    public static String timeStamp() {
        // The current time is returned in whole seconds; milliseconds are dropped by integer
        // division.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String timeStamp2Date(String timestampString, String formats) {
        // The literal text "null" is treated like a missing value and gives an empty string.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        if (formats == null || formats.isEmpty()) formats = "yyyy-MM-dd HH:mm:ss";
        // Appending "000" turns seconds back into milliseconds, so "1700000000" becomes
        // 1700000000000. The date uses the default time zone, and a non-numeric string makes
        // Long.valueOf throw.
        return new SimpleDateFormat(formats).format(new Date(Long.valueOf(timestampString + "000")));
    }

}
