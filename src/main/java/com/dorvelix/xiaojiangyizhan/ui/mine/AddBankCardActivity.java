/*
 * Collects a card holder's name, card number, bank branch and reserved phone for a new bank card.
 * A confirm tap checks the inputs in a fixed order and toasts the first empty one. A get-code tap
 * needs a phone first, then runs a countdown task on the get-code button, which onDestroy cancels.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.MyTimeAsyncTask;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.et_bank)
    TextView etBank;
    @Bind(R.id.et_kaifuhang)
    EditText etKaifuhang;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Countdown started by the latest get-code tap; it stays null until then, which onDestroy
     * checks.
     */
    private MyTimeAsyncTask myTimeAsyncTask;
    private String verify_list;

    @Override
    protected void handleResponse(JSONObject jsonObject, String url, boolean requestOk) {

    }

    @Override
    protected void handleError(String url, String msg, JSONObject response) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        setTitle("添加银行卡", true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }


    @OnClick({R.id.btn_confirm, R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The chain stops at the first empty field, so one toast shows at a time: with a
                // name but no card number, only the card-number prompt appears.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入持卡人");
                } else if (TextUtils.isEmpty(etNum.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入卡号");
                } else if (TextUtils.isEmpty(etKaifuhang.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入开户行");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入预留电话");
                }
                break;
            case R.id.tv_getcode:
                // Without a phone, only the prompt shows and no countdown task is created.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入预留电话");
                } else {
                    // Countdown of 120 ticks, one per second, on the "get code" button
                    myTimeAsyncTask = new MyTimeAsyncTask(tvGetcode, 120, R.string.reget_code);
                    myTimeAsyncTask.execute(1000);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels with interruption allowed, before super.onDestroy; only the task from the latest
        // tap is referenced here.
        if (myTimeAsyncTask != null) {
            myTimeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
