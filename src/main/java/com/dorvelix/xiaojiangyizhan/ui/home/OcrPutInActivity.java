/*
 * Runs a parcel intake screen on top of a ZXing camera scanner. A barcode decode fills the parcel
 * number and looks up its courier, and camera frames are sent to OCR until the first text line
 * yields an 11-digit mobile number. Text watchers on the number and phone fields switch the camera
 * between scanning and stopped as each field fills or empties. Every server reply arrives in
 * processingData keyed by request tag, and failures arrive in netWork. Shelf, floor and courier
 * come from pickers built from those replies, and camera setup waits for the permission check in
 * onStart.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.zxing.CaptureActivity;
import com.common.zxing.decode.CaptureActivityHandler;
import com.common.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.PhoneAdapter;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;
import com.dorvelix.xiaojiangyizhan.bean.VclassBean;
import com.dorvelix.xiaojiangyizhan.bean.WordOcrBean;
import com.dorvelix.xiaojiangyizhan.net.HttpHelper;
import com.dorvelix.xiaojiangyizhan.net.NetWorkDataProcessingCallBack;
import com.dorvelix.xiaojiangyizhan.net.NetWorkError;
import com.dorvelix.xiaojiangyizhan.ocr.RecognizeService;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.SDCardUtils;
import com.dorvelix.xiaojiangyizhan.utils.ScreenUtils;
import com.dorvelix.xiaojiangyizhan.utils.SoftHideKeyBoardUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.utils.ValidationUtils;
import com.dorvelix.xiaojiangyizhan.view.MyImageView;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;
import com.lzy.okgo.OkGo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation ties the four permissions to initCamera2, onCameraPermissionDenied and
 * showCameraRationale through OcrPutInActivityPermissionsDispatcher. Implementing both callback
 * interfaces lets the activity pass itself as the reply and error handler on every HttpHelper
 * call.
 */
@RuntimePermissions
public class OcrPutInActivity extends CaptureActivity implements NetWorkDataProcessingCallBack, NetWorkError {

    /**
     * Holds the chosen shelf name. The floor button checks it is non-empty, and its text is
     * submitted as is.
     */
    @Bind(R.id.save_tv_num)
    MyTextView saveTvNum;
    @Bind(R.id.save_tv_floor)
    MyTextView saveTvFloor;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.del_one)
    MyImageView delOne;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.del_two)
    MyImageView delTwo;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.et_company)
    TextView etCompany;
    @Bind(R.id.et_apply)
    EditText etApply;
    /**
     * Shows customers whose phone matches what has been typed so far.
     */
    @Bind(R.id.phone_rcv)
    RecyclerView phone_rcv;


    /**
     * Stays null until the first init, which uses that null to run one-time setup only once.
     */
    PhoneAdapter phoneAdapter;

    /**
     * 选择级别："1" 选择货架号，"2" 选择层号
     */
    private String vCLASS = "1";
    /**
     * 所选货架的 sid，选择层号时使用
     */
    private String sid = "";

    /**
     * mVclassBeanList and stringList are parallel: entry i of stringList is the name of entry i of
     * mVclassBeanList, so a picker index also selects the bean and its sid. Both are cleared and
     * refilled on every shelves reply.
     */
    private List<VclassBean> mVclassBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    /**
     * Only the adapter's starting list, empty here; later contents arrive through setNewData.
     */
    List<AllBean> allBeanList = new ArrayList<>();

    /**
     * Http请求
     */
    protected HttpHelper httpHelper;

    /**
     * 上下文
     */
    protected Context mContext;

    public Dialog dialog;
    /**
     * Records the argument of the latest showDialog call for keylistener to read.
     */
    private boolean mDialogType;
    /**
     * Length of etPhone at its latest change. It is read when a customer lookup answers, not when
     * the lookup was sent.
     */
    private int phoneLength;
    @Bind(R.id.save_et_pay)
    EditText save_et_pay;

    //快递公司编码
    private String comcode = "";
    private RecognizerDialog iatDialog;
    /**
     * When true, the next courier reply takes its first entry directly instead of opening a
     * picker. A barcode decode and voice entry of the number set it; using the reply or tapping
     * the company field clears it.
     */
    private boolean isCode;
    private boolean isOpenFlashlight;
    /**
     * 为 true 时忽略 OCR 识别结果
     */
    private boolean ignoreOcrResults;


    /**
     * Only the release of the back key is handled, and returning true consumes it; other keys
     * return false and keep the dialog's default handling. Every showDialog call in this file
     * passes true, so here back dismisses the dialog and cancels OkGo requests tagged with
     * mContext while the screen stays open.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                if (mDialogType) {
                    OkGo.getInstance().cancelTag(mContext);
                } else {
                    if (!getClass().getSimpleName().equals("MainActivity")) {
                        OkGo.getInstance().cancelTag(mContext);
                        finish();
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * A latch: the phone watcher switches the camera only on the first character after the field
     * was empty, and emptying the field resets it.
     */
    private boolean isScanPhone;
    /**
     * Customer name sent with the submission separately from etName's text. It is set from a
     * lookup or a suggestion tap and cleared after a successful intake; typing in etName does not
     * change it.
     */
    private String client_name_tmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode2);

        ButterKnife.bind(this);
        // mContext must be set before HttpHelper.getInstance and before any request, since
        // requests and toasts use it.
        mContext = this;
        httpHelper = HttpHelper.getInstance(mContext);
        ScreenUtils.setSystemBar(this, R.color.black);


    }

    @SuppressWarnings("all")
    @Override
    public void processingData(JSONObject object, String tag, boolean requestOk) {
        // The loading dialog is closed first for every tag, including get_my_user, which never
        // opened one.
        dismiss();
        try {

            switch (tag) {
                case "agent/get_shelves":
                    mVclassBeanList.clear();
                    stringList.clear();
                    // A missing "data" key throws into the catch below after the dialog is gone,
                    // so a malformed reply changes nothing on screen.
                    List<VclassBean> shelvesBeen = ParseUtils.parseJsonArray(object.getString("data"), VclassBean.class);
                    if (shelvesBeen != null && shelvesBeen.size() > 0) {
                        mVclassBeanList.addAll(shelvesBeen);

                        for (VclassBean bean : mVclassBeanList) {
                            stringList.add(bean.getName());
                        }
                        // vCLASS records which button asked. With "1" the pick writes the shelf
                        // name and keeps its sid for the floor query; with "2" it writes only the
                        // floor. An empty reply shows no picker.
                        switch (vCLASS) {
                            case "1":
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvNum, (options1, option2, options3, v) -> {
                                    saveTvNum.setText(stringList.get(options1));
                                    sid = mVclassBeanList.get(options1).getSid();
                                });
                                break;
                            case "2":
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvFloor, (options1, option2, options3, v) -> saveTvFloor.setText(stringList.get(options1)));
                                break;
                        }
                    }
                    break;
                case "agent/get_my_user":
                    List<AllBean> beanList = ParseUtils.parseJsonArray(object.getString("data"), AllBean.class);

                    // phoneLength is the current length of etPhone when the reply arrives, not when
                    // it was sent. At 11 characters the first match's name, if any, is filled in and
                    // kept in client_name_tmp for submission. Shorter lengths list the matches as
                    // suggestions.
                    if (phoneLength == 11 && beanList != null && beanList.size() > 0) {
                        phoneAdapter.setNewData(null);
                        etName.setText(beanList.get(0).getName());
                        client_name_tmp = beanList.get(0).getName();
                    } else {
                        phoneAdapter.setNewData(beanList);

                    }
                    break;

                case "public/express_company":

                    // Not the shared stringList: a scan may answer while the shelf picker shows it.
                    List<String> companies = new ArrayList<>();
                    List<AllBean> allBeen = ParseUtils.parseJsonArray(object.getString("data"), AllBean.class);
                    if (allBeen != null && allBeen.size() > 0) {
                        // A scan or voice entry takes the first courier and its code without
                        // asking; a tap on the company field always opens the picker.
                        if (isCode) {
                            isCode = false;
                            etCompany.setText(allBeen.get(0).getComname());
                            comcode = allBeen.get(0).getComcode();
                        } else {
                            for (AllBean bean : allBeen) {
                                companies.add(bean.getComname());
                            }
                            PickerUtil.showOptionssPickerView(mContext, companies, etCompany, (options1, option2, options3, v) -> {
                                etCompany.setText(companies.get(options1));
                                // allBeen is captured by the lambda, so options1 indexes the same
                                // list companies was built from.
                                comcode = allBeen.get(options1).getComcode();
                            });
                        }
                    }
                    break;

                case "agent/put_storage_v2":
                    // A reply without data.pcode throws, so then no dialog is shown and nothing is
                    // posted on the bus.
                    String pcode = object.getJSONObject("data").getString("pcode");
                    mPutawayDialog = DialogUtils.showPutawayDialog(mContext, pcode, v -> {
                        mPutawayDialog.dismiss();



                        // Only the parcel fields are cleared; shelf, floor and payment stay filled
                        // for the next parcel. Clearing etNumber first runs its watcher, which
                        // restarts the camera, so when etPhone's watcher then runs it sees no
                        // number and skips its own restart.
                        etNumber.setText("");
                        etCompany.setText("");
                        etApply.setText("");
                        etPhone.setText("");
                        etName.setText("");
                        client_name_tmp = "";
                    });
                    // Posted as soon as the reply arrives, without waiting for the dialog button.
                    RxBusHelper.post("");
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Dialog mPutawayDialog;
    @Override
    public void netWork(String tag, String errorMsg, JSONObject object) {
        // Lookup failures stay silent because lookups fire while typing and open no loading
        // dialog; every other failure closes the dialog and shows the message.
        if (!tag.equals("agent/get_my_user")){
            dismiss();
            DialogUtils.showShortToast(mContext, errorMsg);
        }
    }

    //初始化RecyclerView
    protected void initRecyclerView() {

        phone_rcv.setLayoutManager(new LinearLayoutManager(mContext));
        phoneAdapter = new PhoneAdapter(allBeanList);

        phone_rcv.setAdapter(phoneAdapter);

    }

    private boolean isScanncoding;

    //软键盘弹出时调整布局
    @SuppressWarnings("all")
    protected void initTitle() {

        SoftHideKeyBoardUtil.assistActivity(this);


    }


    //初始化监听
    protected void initListeners() {
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the number restarts the camera and resets the latch. On the first
                // character after empty, a valid phone already present stops the camera, since
                // both values are known. Otherwise the camera restarts for phone OCR with a hint
                // that depends on whether the phone has text, and isScanPhone is reset so the
                // phone watcher reacts again. Later edits skip all this until the field empties.
                if (s.length() == 0) {
                    setSanTel(false);
                    onStartPreView();
                    isScanncoding = false;

                } else {
                    if (!isScanncoding) {
                        if (isMobile(etPhone.getText().toString())) {
                            setSanTel(true);
                            onScanStop();
                        } else {
                            if (!TextUtils.isEmpty(etPhone.getText().toString())) {

                                DialogUtils.showShortToast(mContext, "手机号码有误，请手动修改或者扫描");
                            } else {
                                DialogUtils.showShortToast(mContext, "正在扫描手机号，请将摄像头对准手机号码");
                            }
                            setSanTel(true);

                            onStartPreView(); //手机号码扫描
                            isScanPhone = false;


                        }
                        isScanncoding = true;
                    }
                }


            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any phone change restarts the OCR attempt count shown in the toast.
                ocrNum = 1;
                phoneLength = s.length();

                // Typing "13800000000" key by key sends three lookups, for "1380", "13800000" and
                // the full number. Pasting all 11 digits at once sends one, because the length
                // jumps straight from 0 to 11.
                if (s.length() == 4 || s.length() == 8 || s.length() == 11) {

                    phoneAdapter.setNewData(null);
                    httpHelper.agent_get_my_user(s.toString(), OcrPutInActivity.this, OcrPutInActivity.this);
                }
                // When the phone is emptied while a parcel number exists, the camera is restarted
                // so OCR can read the phone again.
                if (s.length() == 0) {
                    phoneAdapter.setNewData(null);
                    if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                        setSanTel(true);
                        onStartPreView();
                    }


                    isScanPhone = false;
                } else {
                    // On the first character after empty, the camera stops if the number is
                    // already known; otherwise the preview restarts so a barcode can still be
                    // scanned.
                    if (!isScanPhone) {
                        if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                            setSanTel(false);


                            onScanStop();
                        } else {
                            setSanTel(false);
                            onStartPreView();
                        }

                        isScanPhone = true;
                    }
                }


            }
        });

        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                phoneAdapter.setNewData(null);
            }
        });

        // Setting etPhone runs its watcher, so a suggestion with an 11-digit phone sends one more
        // lookup, and its reply fills etName again from the first match.
        phoneAdapter.setOnItemClickListener((adapter, view, position) -> {
            client_name_tmp = phoneAdapter.getData().get(position).getName();
            etName.setText(phoneAdapter.getData().get(position).getName());
            etPhone.setText(phoneAdapter.getData().get(position).getTel());
            phoneAdapter.setNewData(null);
        });
    }


    /**
     * Accepts exactly 11 digits starting with 1: "13800000000" passes, a 10-digit string fails,
     * and "+8613800000000" fails on the plus sign and length. Empty input returns false before the
     * pattern runs.
     */
    public static boolean isMobile(String mobile) {
        if (ValidationUtils.isEmpty(mobile)) {
            return false;
        } else {
            Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$" );
            Matcher m = p.matcher(mobile);
            return m.matches();
        }
    }

    @OnClick({
            R.id.act_title_main_left_img,
            R.id.act_title_main_left_tv,
            R.id.save_tv_num,
            R.id.save_tv_floor,
            R.id.btn,
            R.id.del_one,
            R.id.del_two,
            R.id.del_number,
            R.id.et_company,
            R.id.voice,
            R.id.voice2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_title_main_left_img:
            case R.id.act_title_main_left_tv:
                finish();
                break;
            // A shelf request sends an empty sid. The floor request sends the sid saved when a
            // shelf was picked.
            case R.id.save_tv_num:
                vCLASS = "1";
                showDialog(true);
                httpHelper.getShelves(vCLASS, "", this, this);

                break;
            case R.id.save_tv_floor:
                if (TextUtils.isEmpty(saveTvNum.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请先选择货架号");
                    return;
                }
                vCLASS = "2";
                showDialog(true);
                httpHelper.getShelves(vCLASS, sid, this, this);
                break;
            // Number, company and phone are checked in that order, and the first empty one stops
            // with a toast. Name, shelf, floor and payment may be empty. comcode is whatever the
            // last pick or automatic lookup stored.
            case R.id.btn:
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入快递编号或者扫描");
                    return;
                }
                if (TextUtils.isEmpty(etCompany.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择快递公司");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入收件人电话号码或者扫描");
                    return;
                }
                showDialog(true);

                httpHelper.agent_put_storage_v2(comcode, etName.getText().toString(), etPhone.getText()
                        .toString(), etApply.getText().toString(), etNumber.getText().toString(), "", saveTvNum.getText()
                        .toString(), saveTvFloor.getText().toString(), save_et_pay.getText().toString(),client_name_tmp, this, this);


                break;

            case R.id.del_one:
                etPhone.setText("");
                etName.setText("");

                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                DialogUtils.popupInputMethodWindow(mContext);


                break;
            case R.id.del_two:
                etName.setText("");
                break;
            case R.id.del_number:
                etNumber.setText("");
                break;

            // The courier lookup is keyed by the parcel number, so the number must come first.
            case R.id.et_company:
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入快递编号或者扫描");
                    return;
                }
                showDialog(true);
                // A tap asks for the picker, even when a scan's lookup brought no company.
                isCode = false;
                httpHelper.public_express_company(etNumber.getText()
                        .toString(), this, this);
                break;

            // Both voice buttons share this path: voice fills the phone field, and voice2 fills
            // the number field.
            case R.id.voice:

            case R.id.voice2:
                // A new builder per dialog, so pieces from several onResult calls accumulate.
                final StringBuilder mStringBuilder = new StringBuilder();
                // The init callback ignores its code.
                iatDialog = new RecognizerDialog(this, code -> {

                });

                iatDialog.setListener(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult results, boolean isLast) {

                        try {
                            JSONObject jsonObject = new JSONObject(results.getResultString());

                            JSONArray words = jsonObject.getJSONArray("ws");

                            // Every entry of every "cw" array is appended, not only the first
                            // entry of each word.
                            for (int i = 0; i < words.length(); i++) {
                                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                                for (int j = 0; j < items.length(); j++) {
                                    JSONObject obj = items.getJSONObject(j);
                                    mStringBuilder.append(obj.getString("w"));
                                }
                            }
                            // Each onResult call rewrites the whole field with the text gathered
                            // so far, which also runs that field's watcher. For voice2 each call
                            // also sends a courier lookup with isCode set.
                            if (view.getId() == R.id.voice) {
                                etPhone.setText(mStringBuilder.toString());
                            } else {
                                etNumber.setText(mStringBuilder.toString());
                                isCode = true;
                                httpHelper.public_express_company(etNumber.getText().toString(),OcrPutInActivity.this,OcrPutInActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(SpeechError speechError) {

                        speechError.getPlainDescription(true);
                    }
                });

                iatDialog.show();

                break;

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The check runs on every start, so once permissions are granted init runs, and the camera
        // restarts, each time the screen returns to the foreground.
        OcrPutInActivityPermissionsDispatcher.requestPermissionsWithCheck(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Set before views are unbound, so an OCR callback that arrives late returns before
        // touching any field.
        ignoreOcrResults = true;
        dismiss();
        super.onDestroy();
        // Cancels requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher then calls initCamera2 on grant or onCameraPermissionDenied on refusal.
        OcrPutInActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }


    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void initCamera2() {

        init();
    }

    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        // Any refusal shows a toast, calls UIController.toYingYSet and closes the screen, so no
        // camera scan can run without all four permissions.
        DialogUtils.showShortToast(mContext, "没有相关权限");
        UIController.toYingYSet(mContext);
        finish();
    }

    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCameraRationale(final PermissionRequest request) {
        // The only button continues the permission request; there is no way to decline from this
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage("相机权限请通过" )
                .setPositiveButton("知道了", (dialog, which) -> request.proceed())
                .show();
    }


    /**
     * setSquare comes before initViews. initRecyclerView must precede initListeners, which
     * installs the item click listener on phoneAdapter. Those run on the first start only; a later
     * start only restarts the camera.
     */
    private void init() {
        setSquare(true);
        initViews(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan), (Button)
                findViewById(R.id.ivCameraScanLight));
        if (phoneAdapter == null) {
            initTitle();
            initRecyclerView();
            initListeners();
        }

    }


    /**
     * Every call builds a new dialog and replaces the field, so dismiss only reaches the most
     * recent one. The dialog cannot be closed by an outside touch; back is handled by keylistener.
     */
    public Dialog showDialog(boolean isCanceledOnBackPress) {
        mDialogType = isCanceledOnBackPress;
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);

        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void handleDecode(Result result) {
        super.handleDecode(result);
        // An empty decode is ignored and the scanner state is left unchanged.
        if (!TextUtils.isEmpty(result.getText())) {
            // setText runs the number watcher right away, before setSanTel and the restart below.
            etNumber.setText(result.getText());
            setSanTel(true);
            ((CaptureActivityHandler) getHandler()).restartPreviewAndDecode();
            isCode = true;
            httpHelper.public_express_company(etNumber.getText().toString(), this, this);
        }
    }


    /**
     * Counts OCR attempts since the phone last changed, for the toast only.
     */
    private int ocrNum = 1;

    @Override
    public void handleBitmap(Bitmap bitmap) {
        super.handleBitmap(bitmap);

        Log.e("handleBitmap---", "111111");

                // Once the phone field has text, frames go to setResultBitmap and no OCR runs.
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    setResultBitmap(bitmap);

                } else {
                    // Every attempt overwrites the same file in the CjWord folder.
                    File saveFile = saveBitmapFile(bitmap, SDCardUtils.creatDir("CjWord", "word.png"));

                    DialogUtils.showShortToast(mContext, "OCR正在进行第" + ocrNum + "次识别");
                    if (!TextUtils.isEmpty(saveFile.getAbsolutePath())) {

                        // The callback arrives later, possibly after the screen is gone, hence the
                        // ignoreOcrResults check first.
                        RecognizeService.recGeneralBasic(mContext, saveFile.getAbsolutePath(), json -> {
                            if (ignoreOcrResults) {
                                return;
                            }

                            WordOcrBean ocrBean = ParseUtils.parseJsonObject(json, WordOcrBean.class);
                            if (ocrBean != null) {
                                if (ocrBean.getWords_result() != null && ocrBean.getWords_result().size() > 0) {

                                    //只识别第一行文字
                                    Log.e("scantest", "手机号码：  " + ocrBean.getWords_result().get(0).getWords());
                                    // Only the first recognised line is read, and only its digits
                                    // are kept: "Tel 138 0000 0000" becomes "13800000000", which
                                    // passes isMobile. "Tel 138-0000-000" gives 10 digits, so it
                                    // fails, ocrNum goes up and the preview restarts.
                                    String firstLine = ocrBean.getWords_result().get(0).getWords().trim();

                                    //过滤特殊 字符

                                    String digits = "";

                                    if (firstLine == null || "" .equals(firstLine)) {
                                        ocrNum++;
                                        onStartPreView();
                                        return;
                                    }
                                    for (int j = 0; j < firstLine.length(); j++) {

                                        //这里的firstLine.charAt(j)就是指定的字符

                                        if (firstLine.charAt(j) >= '0' && firstLine.charAt(j) <= '9') {

                                            digits += firstLine.charAt(j);

                                        }

                                    }

                                    if (isMobile(digits)) {
                                        // setText runs the phone watcher, which resets ocrNum to 1
                                        // and starts the 11-digit customer lookup.
                                        etPhone.setText(digits);

                                        setResultBitmap(bitmap);
                                        playSound();
                                        onScanStop();
                                        return;
                                    } else {
                                        ocrNum++;
                                        onStartPreView();
                                    }


                                } else {
                                    // No line recognised: the preview restarts without counting an
                                    // attempt.
                                    onStartPreView();
                                }
                            } else {
                                onStartPreView();
                            }
                        });
                    }


                }
    }

    /**
     * Resumes scanning, then asks CaptureActivityHandler to restart the preview through a
     * restart_preview message.
     */
    private void onStartPreView() {
        /**预览图片**/
        onScanStart();
        Message restart = Message.obtain(((CaptureActivityHandler) getHandler()), R.id.restart_preview);
        ((CaptureActivityHandler) getHandler()).sendMessage(restart);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, and the stream is closed by try-with-resources. On
     * IOException the error is only printed and the File is still returned, so it may be missing
     * or only partly written.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


}
