package com.dorvelix.xiaojiangyizhan.login;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.base.WebViewActivity;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.ui.login.ForgetPsdActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RegisterActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RegisterSussActivity;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stationserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: sign in, register, passwords, real-name certification, the map address, the head picture. */
public class AccountTest extends StationTestBase {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A tap as a user makes it: ButterKnife ignores a second tap until the looper has run. */
    private static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        click(a, id);
    }

    private static LoginActivity login(LoginActivity login, String tel, String password) {
        type(login, R.id.et_phone, tel);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_confirm);
        return login;
    }

    @Test
    public void signInFromTheDrawerShowsTheSignedInHome() {
        ActivityController<MainActivity> ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = ctrl.get();
        waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_btn_login).getVisibility());
        click(home, R.id.mine_btn_login);
        LoginActivity login = next(home, LoginActivity.class);

        login(login, "", PASSWORD);
        assertEquals("请输入手机号", toast());
        login(login, "1380000000", PASSWORD);
        assertEquals("手机号格式不正确", toast());
        login(login, TEL, "");
        assertEquals("请输入密码", toast());
        login(login, TEL, "654321");
        waitUntil(() -> "密码错误".equals(toast()));
        LoginActivity done = login(login, TEL, PASSWORD);
        waitUntil(done::isFinishing);

        ctrl.pause().stop().restart().resume();
        waitUntil(() -> text(home, R.id.mine_tv_account).equals("账号：A10001"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_ll_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_btn_login).getVisibility());
    }

    /** The code the server's SMS outbox last sent to the phone. */
    private static String sentCode(String tel) {
        List<State.Sms> out = server.getOutbox();
        State.Sms sms = out.get(out.size() - 1);
        assertEquals(tel, sms.phone);
        Matcher m = Pattern.compile("验证码是(\\d{6})").matcher(sms.text);
        assertTrue(sms.text, m.find());
        return m.group(1);
    }

    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Registers a new agent from the drawer's "注册"; returns the success screen. */
    private static RegisterSussActivity register(String tel) {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.mine_btn_register);
        RegisterActivity reg = next(home, RegisterActivity.class);
        waitUntil(() -> !text(reg, R.id.home_tv_title_head).isEmpty());
        assertEquals("加盟代理点", text(reg, R.id.home_tv_title_head));
        assertEquals("零加盟费，开通即用\n包裹入库、出库全程可查\n短信通知按条计费", text(reg, R.id.home_tv_title_content));

        type(reg, R.id.et_phone, tel);
        tap(reg, R.id.tv_getcode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        assertFalse(reg.findViewById(R.id.tv_getcode).isEnabled());
        assertTrue(text(reg, R.id.tv_getcode).startsWith("剩（"));
        String code = sentCode(tel);

        type(reg, R.id.et_password, PASSWORD);
        ((CheckBox) reg.findViewById(R.id.ck_agreement)).setChecked(true);
        type(reg, R.id.et_code, wrong(code));
        tap(reg, R.id.btn_confirm);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(reg, R.id.et_code, code);
        tap(reg, R.id.btn_confirm);
        waitUntil(reg::isFinishing);
        assertEquals("注册成功", toast());
        return next(reg, RegisterSussActivity.class);
    }

    @Test
    public void registerWithTheTextedCodeCreatesAndSignsInTheAgent() {
        register("13900000009");
        JSONObject agent = server.getState().data.getJSONArray("agents").getJSONObject(server.getState().data.getJSONArray("agents").size() - 1);
        assertEquals("13900000009", agent.getString("tel"));
        assertEquals(agent.getString("token"), CommonFunction.getToken(app()));
        assertEquals(PASSWORD, agent.getString("password"));
    }

    @Test
    public void registerScreenOpensTheAgreement() {
        RegisterActivity reg = start(RegisterActivity.class);
        waitUntil(() -> !text(reg, R.id.home_tv_title_head).isEmpty());
        click(reg, R.id.tv_agreement);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("注册协议", web.getExtras().getString("title"));
        WebViewActivity page = start(WebViewActivity.class, web);
        assertEquals("注册协议", text(page, R.id.act_title_main_title));
        assertEquals(web.getExtras().getString("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(web.getExtras().getString("url").endsWith("page/agreement"));
    }

    /** Sets the password on the password screen with the texted code. */
    private static void setPassword(ForgetPsdActivity psd, String title, String password) {
        assertEquals(title, text(psd, R.id.act_title_main_title));
        type(psd, R.id.et_phone, TEL);
        tap(psd, R.id.tv_getcode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        String code = sentCode(TEL);
        type(psd, R.id.et_new_password, password);
        type(psd, R.id.et_confir_password, password + "x");
        type(psd, R.id.et_code, code);
        tap(psd, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", toast());
        type(psd, R.id.et_confir_password, password);
        type(psd, R.id.et_code, wrong(code));
        tap(psd, R.id.btn_confirm);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(psd, R.id.et_code, code);
        tap(psd, R.id.btn_confirm);
        waitUntil(psd::isFinishing);
    }

    @Test
    public void changeFromTheDrawerAndResetFromSignInSetTheNewPassword() {
        signIn();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.mine_tv_changge_psd);
        setPassword(next(home, ForgetPsdActivity.class), "修改密码", "654321");
        assertEquals("654321", server.getState().data.getJSONArray("agents").getJSONObject(0).getString("password"));

        CommonFunction.clearLogin(app());
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget);
        setPassword(next(login, ForgetPsdActivity.class), "忘记密码", "abcdef");
        login(login, TEL, "654321");
        waitUntil(() -> "密码错误".equals(toast()));
        login(login, TEL, "abcdef");
        waitUntil(login::isFinishing);
        assertEquals("seedtoken" + TEL, CommonFunction.getToken(app()));
    }
}
