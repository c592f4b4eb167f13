/*
 * Lets a user reset or change an account password with an SMS code. Tapping get-code checks the
 * phone number and requests a code. The reply stores verify_list and starts a timer task on the
 * get-code text. Confirm checks every field, then sends the phone, code, new password and
 * verify_list. handleResponse routes each reply by its action string, and a successful change
 * closes the screen after a hint dialog. The intent extra "code" chooses only the title.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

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
import com.dorvelix.xiaojiangyizhan.utils.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPsdActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_confir_password)
    EditText etConfirPassword;
    /**
     * Read once in initTitle from the intent extras; nothing but the title depends on it.
     */
    private int code;//1-修改密码页面  其他-忘记密码页面
    private MyTimeAsyncTask myTimeAsyncTask;
    /**
     * Holds verify_list from the last send_verify reply. It stays null until a code has been
     * requested, and confirm sends whatever it holds.
     */
    private String verify_list;


    @Override
    protected void handleResponse(JSONObject response, String action, boolean requestOk) {
        // Actions other than these two are ignored, and requestOk is not consulted.
        switch (action) {
            case "public/user_changepass":
                DialogUtils.showHintDialog(mContext, true, "修改成功", new DialogUtils.OnIntentListener() {
                    @Override
                    public void onIntent() {
                        finish();
                    }
                });
                break;
            case "public/send_verify":
                try {
                    DialogUtils.showShortToast(mContext, response.getString("msg"));
                    // If msg or data.verify_list is missing, the JSONException skips the remaining
                    // steps, so no timer starts and verify_list keeps its previous value.
                    verify_list=response.getJSONObject("data").getString("verify_list");
                    myTimeAsyncTask = new MyTimeAsyncTask(tvGetcode, 120, R.string.reget_code);
                    myTimeAsyncTask.execute(1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String action, String msg, JSONObject errorObject) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // getExtras() is used without a null check, so the screen must be started with extras.
        // getInt returns 0 when "code" is absent, which gives the forgot-password title.
        code = getIntent().getExtras().getInt("code");
        if (code == 1) {
            setTitle("修改密码", true);
        } else {
            setTitle("忘记密码", true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psd;
    }


    @OnClick({R.id.tv_getcode, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // Empty is tested before format, so a blank field gets the missing-number hint
                // rather than the invalid-number one.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_hit));
                } else if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_error_hit));
                } else {
                    showDialog(true);
                    httpHelper.sendCode(etPhone.getText().toString(), "agent_repass", this, this);
                }
                break;
            case R.id.btn_confirm:
                // Checks run in a fixed order and stop at the first failure, so each tap shows one
                // hint and sends a request only when all pass.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_hit));
                } else if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_error_hit));
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_phone_code_hit));
                } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.forget_newpassword_hit));
                } else if (TextUtils.isEmpty(etConfirPassword.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.forget_confir_newpassword_hit));
                } else if (etConfirPassword.getText().toString().length() < 6 || etNewPassword.getText().toString().length() < 6) {
                    DialogUtils.showShortToast(mContext, getString(R.string.forget_newpassword_length_hit));
                } else if (!etNewPassword.getText().toString().equals(etConfirPassword.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.forget_different_password_hit));
                } else {
                    showDialog(true);
                    httpHelper.login_forgetpass(etPhone.getText().toString(), etCode.getText().toString(), etNewPassword.getText().toString(),verify_list,this,this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) stops the task so it does not keep working on tvGetcode after the activity
        // is destroyed. The field is null if no code was ever requested.
        if (myTimeAsyncTask != null) {
            myTimeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
