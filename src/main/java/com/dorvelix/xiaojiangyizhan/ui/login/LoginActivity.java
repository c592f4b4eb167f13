/*
 * Handles sign-in. Confirm validates the phone and password and calls httpHelper.land.
 * handleResponse saves the reply's data string through CommonFunction.saveLoginInfo and leaves
 * with a success message. The other two buttons open the registration and forgot-password screens.
 * Coming back from registration under request code 1 with any result data also counts as logged
 * in.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.utils.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;


    @Override
    protected void handleResponse(JSONObject response, String action, boolean requestOk) {
        // The action is not checked, so every response here is treated as the login reply; land is
        // the only request this screen sends. If data is missing, nothing is saved and the screen
        // stays open.
        try {
            CommonFunction.saveLoginInfo(mContext, response.getString("data"));
            UIController.onBack(mContext,"登录成功");
        } catch (JSONException e) {
            e.printStackTrace();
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
        setTitle("登录", true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @OnClick({R.id.tv_apply_acount, R.id.tv_forget, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_acount:
                // The 1 here is the same value onActivityResult tests for when it treats a
                // finished registration as a login.
                UIController.toOtherActivity(mContext, RegisterActivity.class,1);
                break;
            case R.id.tv_forget:
                // 2 is not 1, and ForgetPsdActivity treats any code other than 1 as
                // forgot-password, so that screen opens with the forgot-password title.
                UIController.toForgetPsdActivity(mContext,2);
                break;
            case R.id.btn_confirm:
                // Checks stop at the first failure. Unlike the reset screen, the password is
                // tested only for being empty, not for length.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_phone_hit));
                } else if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_error_hit));
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_password_hit));
                } else {
                    showDialog(true);
                    httpHelper.land(etPhone.getText().toString(), etPassword.getText().toString(),this,this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any non-null result from request 1 closes this screen as a
        // successful login.
        if (data != null) {
            if (requestCode == 1) {//注册后，直接登录
                UIController.onBack(mContext,"登录成功");
            }
        }
    }
}
