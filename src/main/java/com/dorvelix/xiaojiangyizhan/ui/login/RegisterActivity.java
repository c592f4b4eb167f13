/*
 * Drives the registration screen. On start it requests registration info, which fills the advert
 * image, the agreement link and a titled text block. The get-code tap checks the phone number and
 * requests a code, and confirm checks every input before submitting the registration. Each server
 * reply comes back through handleResponse, keyed by its endpoint tag. The verify_list token from
 * the code reply is sent with the registration, so it stays null unless a code was requested
 * first. On success the screen saves the login info, closes the login and registration screens and
 * opens the success screen.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.RegisterBean;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.utils.AppManager;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.GlideImgLoader;
import com.dorvelix.xiaojiangyizhan.utils.MyTimeAsyncTask;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.utils.ValidationUtils;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.ck_agreement)
    CheckBox ckAgreement;
    @Bind(R.id.home_img_advantage)
    ImageView homeImgAdvantage;
    @Bind(R.id.home_tv_title_head)
    TextView homeTvTitleHead;
    @Bind(R.id.home_tv_title_content)
    TextView homeTvTitleContent;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Agreement link taken from the register_info reply; it stays null until that reply is parsed,
     * and the agreement tap checks it.
     */
    private String registrationUrl;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private MyTimeAsyncTask myTimeAsyncTask;
    /**
     * Token read from the send_verify reply and passed unchanged to login_register; it is null
     * until a code reply has been parsed.
     */
    private String verify_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        setTitle("注册", true);
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initData() {
        // The reply arrives in handleResponse under the tag "public/register_info".
        httpHelper.login_register_info(this, this);
    }

    @Override
    protected void handleResponse(JSONObject result, String nameTag, boolean requestOk) {
        switch (nameTag) {
            case "public/send_verify":
                // countdown on the "get code" button before it can be pressed again
                myTimeAsyncTask = new MyTimeAsyncTask(tvGetcode, 120, R.string.reget_code);
                myTimeAsyncTask.execute(1000);
                // The countdown is started before the body is parsed, so it runs even when msg or
                // data is missing and the catch fires.
                try {
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                    // If parsing fails, verify_list keeps whatever value it held before.
                    verify_list = result.getJSONObject("data").getString("verify_list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "public/user_register":
                try {
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                    // The data field is stored as the login info exactly as returned.
                    CommonFunction.saveLoginInfo(mContext, result.getString("data"));
                    // Closes both the login and registration screens before the success screen is
                    // opened.
                    AppManager.getInstance().killActivity(LoginActivity.class, RegisterActivity.class);
                    UIController.toOtherActivity(mContext,RegisterSussActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "public/register_info":
                try {
                    RegisterBean registerBean = ParseUtils.parseJsonObject(result.getString("data"), RegisterBean.class);
                    GlideImgLoader.showAdHit(mContext, homeImgAdvantage, registerBean.getAdimg());
                    registrationUrl = registerBean.getAgree();

                    // Starts empty, so the content view is cleared when no text list comes back.
                    String content = "";
                    // Only the first text entry is used, and both it and its inner list must be
                    // non-null and non-empty.
                    if (registerBean.getText() != null && registerBean.getText().size() > 0
                            && registerBean.getText().get(0).getList() != null && registerBean.getText().get(0).getList().size() > 0) {
                        int count = 0;
                        // Joins the lines with "\n" and leaves no trailing newline, because count
                        // equals the list size only on the last element: ["a","b","c"] gives
                        // "a\nb\nc".
                        for (String str : registerBean.getText().get(0).getList()) {
                            count++;
                            if (count == registerBean.getText().get(0).getList().size()) {
                                content += str;
                            } else {
                                content += str + "\n";
                            }
                        }
                        // The title is set only when the list is non-empty; otherwise the head
                        // view keeps its layout text.
                        homeTvTitleHead.setText(registerBean.getText().get(0).getTitle());
                    }
                    // Runs even when the guard fails, and then sets an empty string.
                    homeTvTitleContent.setText(content);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String nameTag, String msg, JSONObject errorObj) {

    }

    /**
     * One handler serves three views and picks its branch by view id.
     */
    @OnClick({R.id.tv_getcode, R.id.btn_confirm, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The phone is checked for emptiness first and then for format with isMobile;
                // either failure shows a toast and sends nothing.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_hit));
                    return;
                } else if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_error_hit));
                    return;
                }
                showDialog(true);
                // "agent_register" is sent as the purpose of the code; the reply arrives under
                // "public/send_verify".
                httpHelper.sendCode(etPhone.getText().toString(), "agent_register", this, this);

                break;
            case R.id.btn_confirm:
                // Checks run in this order: phone empty, phone format, code empty, password empty,
                // password shorter than 6 characters, agreement unchecked. The first failure shows
                // a toast and returns, so a 5-character password like "12345" stops at the length
                // check.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_hit));
                    return;
                } else if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.register_phone_error_hit));
                    return;
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_phone_code_hit));
                    return;
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_password_hit));
                    return;
                } else if (etPassword.getText().toString().length() < 6) {
                    DialogUtils.showShortToast(mContext, getString(R.string.forget_newpassword_length_hit));
                    return;
                } else if (!ckAgreement.isChecked()) {
                    DialogUtils.showShortToast(mContext, getString(R.string.login_uka_hit));
                    return;
                }
                showDialog(true);
                // verify_list is passed as it stands and may still be null if no code reply was
                // parsed.
                httpHelper.login_register(etPhone.getText().toString(), etCode.getText().toString(), etPassword.getText().toString(),verify_list,this, this);

                break;
            case R.id.tv_agreement:
                // The link is empty until register_info has been parsed, or when that reply
                // carried no agreement.
                if (TextUtils.isEmpty(registrationUrl)) {
                    DialogUtils.showShortToast(mContext, "注册协议获取失败");
                    return;
                }
                UIController.toWebViewActivity(mContext, "注册协议", registrationUrl);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a started countdown so it stops updating tvGetcode after the screen is gone.
        if (null != myTimeAsyncTask) {
            myTimeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

}
