/*
 * Drives a form that puts one parcel into storage: pick shelf and floor, look up the recipient by
 * phone, resolve the courier company from the tracking number, then submit. Taps and text changes
 * send requests through httpHelper with the activity as callback, and each reply comes back to
 * handleResponse, keyed by API path, to fill a picker, a list or fields. Shared fields carry state
 * between request and reply: vCLASS picks which picker a shelves reply opens, sid carries the
 * chosen shelf into the floor request, and isCode picks between auto-fill and picker for the
 * company reply. comcode and client_name_tmp carry looked-up values into the submit call, and a
 * floor can be asked for only after a shelf has text.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.PhoneAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;
import com.dorvelix.xiaojiangyizhan.bean.VclassBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.SoftHideKeyBoardUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyImageView;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代办入库
 */
public class NewPutawayActivity extends BaseActivity {
    @Bind(R.id.save_tv_place)
    TextView saveTvPlace;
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
    @Bind(R.id.scancode)
    MyImageView scancode;
    @Bind(R.id.et_company)
    TextView etCompany;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_two)
    RadioButton rbTwo;
    @Bind(R.id.rb_three)
    RadioButton rbThree;
    @Bind(R.id.et_apply)
    EditText etApply;
    @Bind(R.id.phone_rcv)
    RecyclerView phone_rcv;
    @Bind(R.id.save_et_pay)
    EditText save_et_pay;
    /**
     * True only from a scan result until its company reply arrives; while true, that reply fills
     * in the first company instead of opening a picker.
     */
    private boolean isCode;
    /**
     * Set just before each shelves request and read again when the reply arrives, so the reply
     * fills whichever field was tapped last.
     */
    private String vCLASS = "1";//获取货架号的标志  1：获取货架号  2：获取楼层号
    /**
     * Shelf id taken from the picker; it stays empty until a shelf is picked and is sent with the
     * floor request.
     */
    private String sid = "";
    /**
     * Kept in the same order as stringList, so a picker position indexes both lists.
     */
    private List<VclassBean> mVclassBeanList = new ArrayList<>();
    /**
     * Also reused for company names, so a company reply overwrites any shelf names held here.
     */
    private List<String> stringList = new ArrayList<>();
    private RecognizerDialog iatDialog;
    /**
     * Name from the last lookup or suggestion tap, sent on submit apart from whatever is typed in
     * etName.
     */
    private String client_name_tmp;
    private Dialog mPutawayDialog;
    List<AllBean> allBeanList = new ArrayList<>();
    PhoneAdapter phoneAdapter;
    /**
     * Length of etPhone after its latest edit, read when a lookup reply arrives.
     */
    private int phoneLength;

    /**
     * Courier code sent on submit; it is empty until a company reply or a pick sets it.
     */
    private String comcode = "";

    @Override
    protected void handleResponse(JSONObject response, String api, boolean requestOk) {
        switch (api) {
            case "agent/get_shelves":
                // Both lists are cleared together, so an empty or failed reply leaves no stale
                // names for the picker.
                mVclassBeanList.clear();
                stringList.clear();
                try {
                    List<VclassBean> list = ParseUtils.parseJsonArray(response.getString("data"), VclassBean.class);
                    // On a null or empty list no picker opens and the tap has no visible result.
                    if (list != null && list.size() > 0) {
                        mVclassBeanList.addAll(list);
                        for (VclassBean bean : mVclassBeanList) {
                            stringList.add(bean.getName());
                        }
                        switch (vCLASS) {
                            case "1":
                                // Picking position 2, for example, shows stringList[2] and stores
                                // mVclassBeanList[2]'s sid for the later floor request.
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvNum, (options1, option2, options3, v) -> {
                                    saveTvNum.setText(stringList.get(options1));
                                    sid = mVclassBeanList.get(options1).getSid();
                                });
                                break;
                            case "2":
                                // The floor pick sets only the text; unlike the shelf pick, no id
                                // is kept.
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvFloor, (options1, option2, options3, v) -> saveTvFloor.setText(stringList.get(options1)));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/get_my_user":
                try {
                    List<AllBean> list = ParseUtils.parseJsonArray(response.getString("data"), AllBean.class);
                    // phoneLength is read when the reply arrives, so the branch follows the current
                    // length, not the length that sent the request.
                    if (phoneLength == 11 && list != null && list.size() > 0) {
                        // An exact 11-digit match hides the suggestion list and fills the name
                        // from the first result.
                        phoneAdapter.setNewData(null);
                        etName.setText(list.get(0).getName());
                        client_name_tmp = list.get(0).getName();
                    } else {
                        // For 4 or 8 digits, or when nothing matches, the results replace the
                        // suggestion list; a null list empties it.
                        phoneAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "public/express_company":
                try {
                    stringList.clear();
                    List<AllBean> list = ParseUtils.parseJsonArray(response.getString("data"), AllBean.class);
                    if (list != null && list.size() > 0) {
                        // The scan path takes the first company as the answer and resets the flag
                        // so later replies use the picker.
                        if (isCode) {
                            isCode = false;
                            etCompany.setText(list.get(0).getComname());
                            comcode = list.get(0).getComcode();
                        } else {
                            for (AllBean bean : list) {
                                stringList.add(bean.getComname());
                            }
                            PickerUtil.showOptionssPickerView(mContext, stringList, etCompany, (options1, option2, options3, v) -> {
                                etCompany.setText(stringList.get(options1));
                                // The lambda captures this reply's list, so the picked index maps
                                // to the same company the shown name came from.
                                comcode = list.get(options1).getComcode();
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/put_storage_v2":
                try {
                    // The pcode from the reply is shown in the confirmation dialog.
                    String pcode = response.getJSONObject("data").getString("pcode");
                    // Closing the dialog clears the parcel and recipient fields, while the shelf,
                    // floor, cabinet and payment fields are kept for the next parcel.
                    mPutawayDialog = DialogUtils.showPutawayDialog(mContext, pcode, v -> {
                        mPutawayDialog.dismiss();
                        etNumber.setText("");
                        etCompany.setText("");
                        etApply.setText("");
                        etPhone.setText("");
                        etName.setText("");
                        client_name_tmp = "";
                    });
                    // Posts an empty event on the app's bus once storage succeeds.
                    RxBusHelper.post("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String api, String msg, JSONObject response) {
    }

    @Override
    public void netWork(String url, String msg, JSONObject json) {
        // Phone lookups fire while the user types, so the base class's handling is skipped for
        // them and used for every other API.
        if (!url.equals("agent/get_my_user")) {
            super.netWork(url, msg, json);
        }
    }

    @Override
    protected void initView() {
        phone_rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts over allBeanList; later setNewData calls replace what it shows.
        phoneAdapter = new PhoneAdapter(allBeanList);
        phone_rcv.setAdapter(phoneAdapter);
    }

    @Override
    protected void initTitle() {
        setTitle("入库", true);
        // The place field shows the logged-in agent's name and is never edited on this screen.
        saveTvPlace.setText(currentUser.getAgent().getName());
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void initData() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored before the checks so a reply arriving later can compare against the
                // current length.
                phoneLength = s.length();
                // Lookups run only at 4, 8 and 11 characters: typing "1380" sends one, while 5 to
                // 7 characters send none and keep the old suggestions.
                if (s.length() == 4 || s.length() == 8 || s.length() == 11) {
                    phoneAdapter.setNewData(null);
                    httpHelper.agent_get_my_user(s.toString(), NewPutawayActivity.this, NewPutawayActivity.this);
                }
                if (s.length() == 0) {
                    phoneAdapter.setNewData(null);
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the phone field hides the suggestions.
                if (!hasFocus) {
                    phoneAdapter.setNewData(null);
                }
            }
        });
        // Tapping a suggestion fills name and phone; setting the phone text runs the watcher
        // again, so an 11-digit tel sends an exact lookup that may refill the name.
        phoneAdapter.setOnItemClickListener((adapter, view, position) -> {
            client_name_tmp = phoneAdapter.getData().get(position).getName();
            etName.setText(phoneAdapter.getData().get(position).getName());
            etPhone.setText(phoneAdapter.getData().get(position).getTel());
            phoneAdapter.setNewData(null);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_putaway;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the scanner is closed without a result, changes nothing.
        if (data != null) {
            switch (requestCode) {
                // Request code 1 matches the scanner started by the scan tap, and result 101
                // carries the scanned number under "value".
                case 1:
                    switch (resultCode) {
                        case 101:
                            etNumber.setText(data.getStringExtra("value"));
                            // Set before the request so the company reply auto-fills instead of
                            // opening a picker.
                            isCode = true;
                            httpHelper.public_express_company(etNumber.getText().toString(), this, this);
                            break;
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.save_tv_num, R.id.save_tv_floor, R.id.del_one, R.id.del_two, R.id.scancode, R.id.et_company, R.id.btn, R.id.voice, R.id.voice2})
    public void onViewClicked(View view) {
        // One handler serves every bound click and branches on the view id.
        switch (view.getId()) {
            case R.id.save_tv_num:
                vCLASS = "1";
                showDialog(true);
                httpHelper.getShelves(vCLASS, "", this, this);
                break;
            case R.id.save_tv_floor:
                // The floor list depends on a shelf, so the shelf text must be set first, and sid
                // then goes into the request.
                if (TextUtils.isEmpty(saveTvNum.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请先选择货架号");
                    return;
                }
                vCLASS = "2";
                showDialog(true);
                httpHelper.getShelves(vCLASS, sid, this, this);
                break;
            case R.id.del_one:
                etPhone.setText("");
                etName.setText("");
                // Makes the phone field focusable again, focuses it and opens the keyboard so the
                // user can retype at once.
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                DialogUtils.popupInputMethodWindow(mContext);
                break;
            case R.id.del_two:
                etName.setText("");
                break;
            case R.id.scancode:
                // Request code 1 ties the scanner's result to the case handled in
                // onActivityResult.
                UIController.toOtherActivity(mContext, QrCodeActivity.class, 1);
                break;
            case R.id.et_company:
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入快递编号或者扫描二维码");
                    return;
                }
                showDialog(true);
                // A tap asks for the picker, even when a scan's lookup brought no company.
                isCode = false;
                httpHelper.public_express_company(etNumber.getText().toString(), this, this);
                break;
            case R.id.btn:
                // Phone, tracking number and company are checked in that order and the first empty
                // one stops the submit; the name is not required.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入收件人电话号码");
                    return;
                }
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入快递编号或者扫描二维码");
                    return;
                }
                if (TextUtils.isEmpty(etCompany.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择快递公司");
                    return;
                }
                // Cabinet defaults to "1" when no radio button is checked; the checks run in
                // order, so if several were checked the last one wins.
                String cabinet = "1";
                if (rbOne.isChecked()) {
                    cabinet = "1";
                }
                if (rbTwo.isChecked()) {
                    cabinet = "2";
                }
                if (rbThree.isChecked()) {
                    cabinet = "3";
                }
                showDialog(true);
                httpHelper.agent_put_storage_v2(comcode, etName.getText().toString(), etPhone.getText().toString(), etApply.getText().toString(), etNumber.getText().toString(), cabinet, saveTvNum.getText().toString(), saveTvFloor.getText().toString(), save_et_pay.getText().toString(), client_name_tmp, this, this);
                break;

            case R.id.voice2:
            case R.id.voice:
                // Built once per tap and shared by every result chunk of that dialog session.
                StringBuilder resultText = new StringBuilder();
                //创建识别对话框
                iatDialog = new RecognizerDialog(this, code -> {
                });
                //指定回调接口
                iatDialog.setListener(new RecognizerDialogListener() {
                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                        try {
                            JSONObject jsonObject = new JSONObject(recognizerResult.getResultString());
                            // Each chunk's words are appended, the closing one's ("ls" true) too,
                            // and the field receives the whole accumulated text.
                            JSONArray jsonArray_ws = jsonObject.getJSONArray("ws");
                            for (int i = 0; i < jsonArray_ws.length(); i++) {
                                JSONObject word = jsonArray_ws.getJSONObject(i);
                                JSONArray jsonArray_cw = word.getJSONArray("cw");
                                for (int j = 0; j < jsonArray_cw.length(); j++) {
                                    JSONObject candidate = jsonArray_cw.getJSONObject(j);
                                    resultText.append(candidate.getString("w"));
                                }
                            }
                            // voice fills the phone, which also runs the phone watcher; voice2
                            // fills the tracking number.
                            if (view.getId() == R.id.voice) {
                                etPhone.setText(resultText.toString());
                            } else {
                                etNumber.setText(resultText.toString());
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
                //展示dialog，接收语音输入
                iatDialog.show();
                break;
        }
    }
}
