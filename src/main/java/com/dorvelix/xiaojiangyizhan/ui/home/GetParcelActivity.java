/*
 * Runs a pickup screen where a phone number or pickup code is typed on an on-screen keypad or read
 * by a scanner gun. A typed query first fetches the user, and a confirm dialog then fetches that
 * user's package list; a scan fetches the list directly. The selected package ids are then
 * submitted. Server replies come back to handleResponse and handleError keyed by request path, and
 * each reply updates the shared mList, the counter and the WebView showing the URL passed in the
 * intent. The web page is hidden while a list is shown and returns after a pickup or ten seconds
 * after an empty list. Eight MediaPlayer clips in mps are prepared in initData, chosen by reply,
 * and released in onDestroy.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.GetPackageAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.PutOffPacageBean;
import com.dorvelix.xiaojiangyizhan.socket.IBackService;
import com.dorvelix.xiaojiangyizhan.socket.ScanGunKeyEventHelper;
import com.dorvelix.xiaojiangyizhan.socket.VoiceService;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnScanSuccessListener lets ScanGunKeyEventHelper deliver each decoded barcode to
 * onScanSuccess.
 */
public class GetParcelActivity extends BaseActivity implements ScanGunKeyEventHelper.OnScanSuccessListener {
    /**
     * Holds the most recently shown dialog so that dialog's own button listener can dismiss it;
     * each new dialog replaces the reference.
     */
    private Dialog mHintDialog;
    @Bind(R.id.sancode_code)
    EditText sancodeCode;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.rcy)
    RecyclerView mRecyclerView;
    @Bind(R.id.cb_all)
    CheckBox mCbAllSelect;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ll_select_total)
    LinearLayout llSelectTotal;
    /**
     * Keeps the query from the lookup, because the confirm dialog's listener runs later, after the
     * input field has been cleared.
     */
    private String phoneNum;
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;
    /**
     * Mutated in place, never replaced, and each change is followed by
     * mAdapter.notifyDataSetChanged.
     */
    private List<PutOffPacageBean> mList = new ArrayList<>();
    private GetPackageAdapter mAdapter;
    /**
     * Index 5 holds put_off_09, the success clip; put_off_01 to 05 sit at 0 to 4, and put_off_06
     * and 07 at 6 and 7.
     */
    private MediaPlayer[] mps = new MediaPlayer[8];
    /**
     * Brings the web page back after an empty package list; a newer list cancels it.
     */
    private Handler webHandler = new Handler();

    /**
     * Dispatches on the request path; a path not listed falls through and nothing happens.
     */
    @Override
    protected void handleResponse(JSONObject result, String path, boolean requestOk) {
        switch (path) {
            //获取用户信息
            case "agent/pad_out_getuser":
                try {
                    // A missing data, tel or name key throws JSONException, which is caught, so no
                    // dialog appears.
                    String tel = result.getJSONObject("data").getString("tel");
                    String name = result.getJSONObject("data").getString("name");
                    sancodeCode.setText("");

                    mHintDialog = DialogUtils.showGetDialog(mContext, tel, name, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mHintDialog.dismiss();
                            showDialog(true);
                            // Requests the package list with phoneNum saved at lookup time, since
                            // the field is already empty by now.
                            httpHelper.get_putoff_package(phoneNum, GetParcelActivity.this, GetParcelActivity.this);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //获取取货列表
            case "agent/get_putoff_package":
                webview.setVisibility(View.GONE);
                // Cancels a pending re-show left by an earlier empty list, so the old ten-second
                // timer cannot cover this list with the web page.
                webHandler.removeCallbacksAndMessages(null);
                try {
                    // Clearing before parsing means a parse failure leaves an empty list, not a
                    // stale one.
                    mList.clear();
                    List<PutOffPacageBean> list = ParseUtils.parseJsonArray(result.getJSONObject("data").getString("package"), PutOffPacageBean.class);
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        // Every new package starts selected, so isAllSelect is true until the user
                        // unticks one.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setSeclet(true);
                        }
                        llSelectTotal.setVisibility(View.VISIBLE);
                    } else {
                        llSelectTotal.setVisibility(View.GONE);
                        /*列表为空时延迟十秒钟重新显示网页*/
                        webHandler.postDelayed(new Runnable() {
                            public void run() {
                                webview.setVisibility(View.VISIBLE);
                            }
                        }, 10000);
                    }
                    tvNum.setText(list.size() + "");
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //取件
            case "agent/put_off_storage_v2":
                try {
                    // mps[5] is the put_off_09 success clip.
                    mps[5].start();
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                    // After a pickup the list empties and the web page returns at once, with no
                    // ten-second wait.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    webview.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void handleError(String path, String msg, JSONObject error) {
        // Errors without a body play nothing and leave the input text as it is.
        if (error != null) {
            sancodeCode.setText("");
            try {
                String audio = error.getJSONObject("data").getString("sound");
                //语音播报
                switch (audio) {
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_parcel;
    }

    @Override
    protected void initView() {
        registerBoradcastReceiver();
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);
        Intent it = new Intent(this, VoiceService.class);
        startService(it);
        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // and backService is set only once onServiceConnected fires.
        bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both Bluetooth actions show the same toast.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {//显示连接状态
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            }
        }
    };

    /*注册广播*/
    private void registerBoradcastReceiver() {
        // One receiver is registered with two filters, and the single unregisterReceiver call in
        // onDestroy removes both registrations.
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter connectionStateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        registerReceiver(stateChangeReceiver, connectionStateChangeFilter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Scanner keystrokes are consumed here so they never reach the focused input field; all
        // other keys go through normally.
        if (mScanGunKeyEventHelper.isScanGunEvent(event)) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateChangeReceiver);
        mScanGunKeyEventHelper.onDestroy();
        releseMps();
        unbindService(mServiceConnection);
    }


    /**
     * Stops any clip still playing and releases all eight, so no clip in mps can be played after
     * onDestroy.
     */
    private void releseMps() {
        for (int i = 0; i < mps.length; i++) {
            if (mps[i].isPlaying()) {
                mps[i].stop();
            }
            mps[i].release();
        }
    }

    /**
     * 初始化title信息
     */
    @Override
    protected void initTitle() {
        setTitle("取件", true);
    }

    @Override
    protected void initData() {
        // MediaPlayer.create returns an already prepared player, so start can be called directly
        // later.
        mps[0] = MediaPlayer.create(mContext, R.raw.put_off_01);
        mps[1] = MediaPlayer.create(mContext, R.raw.put_off_02);
        mps[2] = MediaPlayer.create(mContext, R.raw.put_off_03);
        mps[3] = MediaPlayer.create(mContext, R.raw.put_off_04);
        mps[4] = MediaPlayer.create(mContext, R.raw.put_off_05);
        mps[5] = MediaPlayer.create(mContext, R.raw.put_off_09);
        mps[6] = MediaPlayer.create(mContext, R.raw.put_off_06);
        mps[7] = MediaPlayer.create(mContext, R.raw.put_off_07);
        // The adapter is set up before the web view, so the list is ready before the page starts
        // loading.
        initAdapter();
        init(webview);
    }

    /**
     * Adds a thin progress bar, 3 pixels tall, inside the web view, configures settings, loads the
     * page and handles special links.
     */
    private void init(final WebView webView) {
        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
        Drawable drawable = getResources().getDrawable(R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        webView.addView(progressBar);
        //设置WebChromeClient类
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //设置进度值
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(wvcc);
        WebSettings webSettings = webView.getSettings();
        //开启Application Cache功能
        webSettings.setAppCacheEnabled(true);
        //使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启定位功能
        webSettings.setGeolocationEnabled(true);
        //隐藏垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//是否使用 DOM 存储 API。默认值为 false。请注意，需要为此 API 提供持久存储空间。
        webView.requestFocus();
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        //是否使用内置的缩放机制。 如果使用，使用在屏幕上显示的缩放机制WebView.setBuiltInZoomControls(boolean)。 默认值为false。
        webSettings.setBuiltInZoomControls(true);
        //是否将密码存储在WebView中。默认为true。不要使用，没有加密 忽略。
        webSettings.setSavePassword(false);
        //是否保存WebView中的表单数据。默认为true。
        webSettings.setSaveFormData(false);
        //设置是否支持缩放。默认为真。这适用于内置缩放机制以及屏幕上的缩放控制
        webSettings.setSupportZoom(false);
        //允许混合内容（兼容模式，仅允许图片等被动内容）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //加载网页
        webView.loadUrl(getIntent().getExtras().getString("url"));
        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                if (url.startsWith("go:")) {
                    if (url.startsWith("go:back")) {
                        if (webView.canGoBack()) {
                            webView.stopLoading();
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
                // Tells the WebView the app handled the URL, so it does not load it again itself.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key only steps back through web history; leaving the screen goes through the
        // title-bar left button in onClick.
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @Override
    public void onClick(View v) {
        // The left title button steps back in the web page while it has history and closes the
        // activity otherwise.
        if (v == getBtnLeft()) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    /*初始化adapter*/
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GetPackageAdapter(mList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a row flips that package's selection, and the row redraws with its new state.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getData().get(position).isSeclet()) {
                mAdapter.getData().get(position).setSeclet(false);
            } else {
                mAdapter.getData().get(position).setSeclet(true);
            }
            adapter.notifyDataSetChanged();
        });

        mCbAllSelect.setOnClickListener(v -> {
            // The checkbox has already toggled when the click arrives, so its new state decides
            // whether every package is selected or every one is cleared.
            if (!mCbAllSelect.isChecked()) {
                mCbAllSelect.setChecked(false);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSeclet(false);
                }
            } else {
                mCbAllSelect.setChecked(true);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSeclet(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Refilled by each call to getAllId with the beans that are selected at that moment.
     */
    private List<PutOffPacageBean> mSummitList = new ArrayList<>();

    /**
     * Joins the ids of selected packages with commas; selected ids 12 and 15 give "12,15", and no
     * selection gives an empty string.
     */
    private String getAllId() {
        String ids = "";
        mSummitList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSeclet()) {
                ids = ids + mList.get(i).getId() + ",";
                mSummitList.add(mList.get(i));
            }
        }
        // Drops the trailing comma; the empty check keeps substring from running on an empty
        // string.
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    private boolean isAllSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSeclet()) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4, R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9, R.id.btn_num_clear, R.id.btn_num_0, R.id.btn_num_del, R.id.btn, R.id.btn_get})
    public void onViewClicked(View view) {
        // The cursor position is read before the switch, so digits are inserted at the cursor and
        // delete removes the character just before it.
        int pos = sancodeCode.getSelectionStart();
        Editable mEdit = sancodeCode.getText();
        switch (view.getId()) {
            case R.id.btn:
                //普通请求查询此用户快递
                if (TextUtils.isEmpty(sancodeCode.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入电话号码或者取件码查询快递");
                } else {
                    phoneNum = sancodeCode.getText().toString();
                    showDialog(true);
                    httpHelper.agent_pad_out_getuser(phoneNum, this, this);
                }
                break;
            //确认取件
            case R.id.btn_get:
                // With nothing selected, the submit stops here with a prompt.
                if (TextUtils.isEmpty(getAllId())) {
                    DialogUtils.showShortToast(mContext, "请选择！");
                    return;
                }
                if (!isAllSelect()) {
                    // A partial selection asks for confirmation, and the request is sent only from
                    // the dialog's confirm button.
                    mHintDialog = DialogUtils.showMyHintDialog(mContext, "尚未全部选中，是否确认取件？", view1 -> {
                        mHintDialog.dismiss();
                        showDialog(true);
                        // getAllId runs again at confirm time, so the ids sent match the selection
                        // when the user confirms.
                        httpHelper.putOffStorage(getAllId(), "pad", this, this);
                    });
                } else {
                    showDialog(true);
                    httpHelper.putOffStorage(getAllId(), "pad", this, this);
                }
                break;
            case R.id.btn_num_clear:
                sancodeCode.setText("");
                break;
            case R.id.btn_num_del:
                // At position 0 there is no character before the cursor to remove.
                if (pos == 0)
                    break;
                mEdit.delete(pos - 1, pos);
                break;
            case R.id.btn_num_0:
                mEdit.insert(pos, "0");
                break;
            case R.id.btn_num_1:
                mEdit.insert(pos, "1");
                break;
            case R.id.btn_num_2:
                mEdit.insert(pos, "2");
                break;
            case R.id.btn_num_3:
                mEdit.insert(pos, "3");
                break;
            case R.id.btn_num_4:
                mEdit.insert(pos, "4");
                break;
            case R.id.btn_num_5:
                mEdit.insert(pos, "5");
                break;
            case R.id.btn_num_6:
                mEdit.insert(pos, "6");
                break;
            case R.id.btn_num_7:
                mEdit.insert(pos, "7");
                break;
            case R.id.btn_num_8:
                mEdit.insert(pos, "8");
                break;
            case R.id.btn_num_9:
                mEdit.insert(pos, "9");
                break;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            backService = IBackService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Stays null until the service connects and is not reset on disconnect.
     */
    IBackService backService;

    /**
     * Scans shorter than four characters get a prompt; for example "123" is refused and "1234"
     * fetches that package list at once, skipping the user lookup and its dialog.
     */
    @Override
    public void onScanSuccess(String barcode) {
        if (!TextUtils.isEmpty(barcode)) {
            if (!TextUtils.isEmpty(barcode) && barcode.length() < 4) {
                DialogUtils.showShortToast(mContext, "请输入四位数字进行查询");
            } else {
                showDialog(true);
                sancodeCode.setText(barcode);
                httpHelper.get_putoff_package(sancodeCode.getText().toString(), this, this);
                phoneNum = barcode;
                // The field is cleared once the request is sent, while phoneNum keeps the scanned
                // value.
                sancodeCode.setText("");
            }
        }
    }
}
