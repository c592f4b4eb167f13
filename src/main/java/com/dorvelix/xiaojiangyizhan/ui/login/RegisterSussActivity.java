/*
 * Shows the screen that the registration screen opens after a successful registration. It loads no
 * data and handles no server replies, and its confirm button opens the real-name attestation
 * screen.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import org.json.JSONObject;

public class RegisterSussActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_suss;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        setTitle("注册成功", true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleResponse(JSONObject result, String nameTag, boolean requestOk) {

    }

    @Override
    protected void handleError(String nameTag, String msg, JSONObject errorObj) {

    }

    /**
     * Called with no view argument by the binder on each debounced confirm tap.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        UIController.toOtherActivity(mContext,RealNameAttestationActivity.class);
    }
}
