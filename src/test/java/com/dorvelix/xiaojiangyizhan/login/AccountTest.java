/*
 * Robolectric tests drive the sign-in, registration, password, real-name certification, map
 * address and head-picture screens against the in-process test server from StationTestBase. Each
 * test types into fields, clicks, and waits for the screens' toasts and finishes. It then checks
 * the server's stored agent record and the app's cached login and location through CommonFunction.
 * The helpers type, login, sentCode, agent, wrong, register and setPassword are chained so one
 * test can walk a full flow. Refusals made on the device are asserted at once, while replies from
 * the server are awaited with waitUntil.
 */
package com.dorvelix.xiaojiangyizhan.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.base.WebViewActivity;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.net.HttpHelper;
import com.dorvelix.xiaojiangyizhan.net.NetWorkDataProcessingCallBack;
import com.dorvelix.xiaojiangyizhan.net.NetWorkError;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.address.AddressActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.ForgetPsdActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RealNameAttestationActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RegisterActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RegisterSussActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stationserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: sign in, register, passwords, real-name certification, the map address, the head picture. */
public class AccountTest extends StationTestBase {

    /**
     * Replaces the whole text of the EditText with that id; a wrong id or a view of another type
     * fails with a cast or null error.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }


    /**
     * Fills the phone and password and presses confirm, returning the same screen so a test can
     * chain several attempts on it.
     */
    private static LoginActivity login(LoginActivity login, String tel, String password) {
        type(login, R.id.et_phone, tel);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_confirm);
        return login;
    }

    @Test
    public void aGuestsTileAsksForTheSignInFirst() {
        // A guest's tap on a home tile is refused with a toast and routes to the sign-in screen
        // instead.
        MainActivity home = start(MainActivity.class);
        click(home, R.id.home_ll_find);
        assertEquals("请先登录", toast());
        next(home, LoginActivity.class);
    }

    @Test
    public void signInFromTheDrawerShowsTheSignedInHome() {
        ActivityController<MainActivity> ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = ctrl.get();
        // The head title comes from the server, so its being filled shows the first load has
        // finished before the drawer is checked.
        waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_btn_login).getVisibility());
        click(home, R.id.mine_btn_login);
        LoginActivity login = next(home, LoginActivity.class);

        // The screen checks its fields in order: empty phone, then the phone's format (ten digits
        // here), then empty password. Only after these does it ask the server, which is why just
        // the wrong-password reply needs waiting for.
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

        // Cycling the home screen through pause, stop, restart and resume makes it redraw its
        // drawer, which now shows the signed-in account.
        ctrl.pause().stop().restart().resume();
        waitUntil(() -> text(home, R.id.mine_tv_account).equals("账号：A10001"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_ll_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_btn_login).getVisibility());
    }

    /** The code the server's SMS outbox last sent to the phone. */
    private static String sentCode(String tel) {
        // With an empty outbox, out.size() - 1 is -1 and get throws, so this must follow a request
        // that sent a code.
        List<State.Sms> out = server.getOutbox();
        State.Sms sms = out.get(out.size() - 1);
        assertEquals(tel, sms.phone);
        // Takes the first six digits after "验证码是"; if there is no match, the assertion fails and
        // shows the full text.
        Matcher m = Pattern.compile("验证码是(\\d{6})").matcher(sms.text);
        assertTrue(sms.text, m.find());
        return m.group(1);
    }

    /** The server's record of the agent with that phone. */
    private static JSONObject agent(String tel) {
        // Linear scan of the server's agents array by phone; the first match wins, and a missing
        // phone fails the test.
        for (Object a : server.getState().data.getJSONArray("agents"))
            if (tel.equals(((JSONObject) a).getString("tel"))) return (JSONObject) a;
        throw new AssertionError("no agent " + tel);
    }

    /**
     * Returns a six-digit code that surely differs from the real one: "000000" gives "111111", and
     * any other code gives "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Registers a new agent from the drawer's "注册", first meeting the screen's refusals if asked; returns the success screen. */
    private static RegisterSussActivity register(String tel, boolean refusals) {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.mine_btn_register);
        RegisterActivity reg = next(home, RegisterActivity.class);
        // Waits for the screen's server-loaded title before checking the fixed banner texts.
        waitUntil(() -> !text(reg, R.id.home_tv_title_head).isEmpty());
        assertEquals("加盟代理点", text(reg, R.id.home_tv_title_head));
        assertEquals("零加盟费，开通即用\n包裹入库、出库全程可查\n短信通知按条计费", text(reg, R.id.home_tv_title_content));

        type(reg, R.id.et_phone, tel);
        click(reg, R.id.tv_getcode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // After sending, the code button is disabled and shows a countdown starting with "剩（".
        assertFalse(reg.findViewById(R.id.tv_getcode).isEnabled());
        assertTrue(text(reg, R.id.tv_getcode).startsWith("剩（"));
        String code = sentCode(tel);

        type(reg, R.id.et_password, PASSWORD);
        if (refusals) {
            // The agreement is checked on the device before the code is sent, so the wrong code
            // first meets the agreement refusal. Once the box is ticked, the same wrong code
            // reaches the server and is refused there.
            type(reg, R.id.et_code, wrong(code));
            click(reg, R.id.btn_confirm);
            assertEquals("请先阅读并同意注册协议", toast());
            ((CheckBox) reg.findViewById(R.id.ck_agreement)).setChecked(true);
            click(reg, R.id.btn_confirm);
            waitUntil(() -> "验证码错误".equals(toast()));
        }
        ((CheckBox) reg.findViewById(R.id.ck_agreement)).setChecked(true);
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_confirm);
        waitUntil(reg::isFinishing);
        assertEquals("注册成功", toast());
        return next(reg, RegisterSussActivity.class);
    }

    @Test
    public void registerWithTheTextedCodeCreatesAndSignsInTheAgent() {
        // Uses a phone number the seeded data lacks, so the agent() lookup below finds only the
        // newly created record.
        register("13900000009", true);
        JSONObject agent = agent("13900000009");
        // Registration also signs in: the token cached on the device matches the one the server
        // stored for the new agent.
        assertEquals(agent.getString("token"), CommonFunction.getToken(app()));
        assertEquals(PASSWORD, agent.getString("password"));
    }

    @Test
    public void registerScreenOpensTheAgreement() {
        RegisterActivity reg = start(RegisterActivity.class);
        waitUntil(() -> !text(reg, R.id.home_tv_title_head).isEmpty());
        click(reg, R.id.tv_agreement);
        // The click only starts an intent, so the test checks it and then opens WebViewActivity
        // itself with that intent.
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("注册协议", web.getExtras().getString("title"));
        WebViewActivity page = start(WebViewActivity.class, web);
        assertEquals("注册协议", text(page, R.id.act_title_main_title));
        assertEquals(web.getExtras().getString("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(web.getExtras().getString("url").endsWith("page/agreement"));
    }

    /** Sets the password on the password screen with the texted code, first meeting the screen's refusals if asked. */
    private static void setPassword(ForgetPsdActivity psd, String title, String password, boolean refusals) {
        // One screen serves both change and reset; only its title, set by whoever opened it, tells
        // them apart.
        assertEquals(title, text(psd, R.id.act_title_main_title));
        type(psd, R.id.et_phone, TEL);
        click(psd, R.id.tv_getcode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        String code = sentCode(TEL);
        type(psd, R.id.et_new_password, password);
        if (refusals) {
            // The confirm field differs by one trailing character, so the mismatch is refused on
            // the device before any server call. The wrong code is refused only by the server.
            type(psd, R.id.et_confir_password, password + "x");
            type(psd, R.id.et_code, code);
            click(psd, R.id.btn_confirm);
            assertEquals("两次输入的密码不一致", toast());
            type(psd, R.id.et_confir_password, password);
            type(psd, R.id.et_code, wrong(code));
            click(psd, R.id.btn_confirm);
            waitUntil(() -> "验证码错误".equals(toast()));
        }
        type(psd, R.id.et_confir_password, password);
        type(psd, R.id.et_code, code);
        click(psd, R.id.btn_confirm);
        waitUntil(psd::isFinishing);
    }

    @Test
    public void changeFromTheDrawerAndResetFromSignInSetTheNewPassword() {
        signIn();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.mine_tv_changge_psd);
        // A changed password is stored on the server at once, as the next line checks.
        setPassword(next(home, ForgetPsdActivity.class), "修改密码", "654321", true);
        assertEquals("654321", agent(TEL).getString("password"));

        // Clearing the cached login lets the sign-in screen be used for the reset path.
        CommonFunction.clearLogin(app());
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        setPassword(next(login, ForgetPsdActivity.class), "忘记密码", "abcdef", false);
        // After the reset, the password set by the change above no longer works; only the reset
        // one does.
        login(login, TEL, "654321");
        waitUntil(() -> "密码错误".equals(toast()));
        login(login, TEL, "abcdef");
        waitUntil(login::isFinishing);
        // The expected token is the test server's seeded form, "seedtoken" followed by the phone
        // number.
        assertEquals("seedtoken" + TEL, CommonFunction.getToken(app()));
    }

    @Test
    public void certificationFromTheSuccessScreenIsStoredAndAudited() throws Exception {
        RegisterSussActivity suss = register("13900000009", false);
        click(suss, R.id.btn_confirm);
        RealNameAttestationActivity real = next(suss, RealNameAttestationActivity.class);

        // Submitting with nothing chosen is refused first for the missing type.
        click(real, R.id.btn);
        assertEquals("请选择类型", toast());
        click(real, R.id.tv_type);
        // Item 2 of the type dialog is the one that shows "商铺".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("商铺", text(real, R.id.tv_type));
        type(real, R.id.et_area_name, "幸福里小区");
        type(real, R.id.et_title, "幸福里驿站");
        type(real, R.id.et_name, "李四");
        type(real, R.id.et_phone, "13900000009");
        type(real, R.id.et_idcard_num, "110101199001011234");
        type(real, R.id.et_address_detail, "幸福路1号");
        type(real, R.id.tv_intro, "代收各家快递");
        click(real, R.id.tv_address);
        Intent pick = shadowOf(real).getNextStartedActivity();
        // The address picker's reply is fed back by hand with request code 101, and its "value"
        // extra fills tv_address.
        shadowOf(real).receiveResult(pick, 101, new Intent().putExtra("value", "北京市北京市东城区"));
        ((CheckBox) real.findViewById(R.id.cb_tab_one)).setChecked(true);
        ((CheckBox) real.findViewById(R.id.cb_tab_two)).setChecked(true);
        // Ticking the second tab box unticks the first, so at most one stays checked.
        assertFalse(((CheckBox) real.findViewById(R.id.cb_tab_one)).isChecked());

        // a photo slot: the album's picture, cropped, is shown in the slot
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(real, R.id.img_idcard_z);
        // Item 1 of the photo dialog starts an ACTION_PICK album intent; both storage permissions
        // and mounted storage are set beforehand.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(real).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(real).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(real).getNextStartedActivity();
        // The crop intent asks for 664-pixel-wide output. Its output Uri is a temp file that the
        // test must fill, since no real cropper runs.
        assertEquals(664, crop.getIntExtra("outputX", 0));
        writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(real).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView slot = real.findViewById(R.id.img_idcard_z);
        waitUntil(() -> slot.getDrawable() instanceof BitmapDrawable);
        // with storage unmounted there is no temp file for the crop: none is started, and nothing crashes
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(real, R.id.img_idcard_z);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The pick result is delivered again, but with storage unmounted no crop intent follows.
        shadowOf(real).receiveResult(shadowOf(real).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNull(shadowOf(real).getNextStartedActivity());

        click(real, R.id.btn);
        waitUntil(real::isFinishing);
        assertEquals("认证资料已提交，请等待审核", toast());
        // A successful submit closes both the certification screen and the registration success
        // screen beneath it.
        assertTrue(suss.isFinishing());
        JSONObject agent = agent("13900000009");
        assertEquals("1", agent.getString("auditing"));
        assertEquals("幸福里驿站", agent.getString("name"));
        assertEquals("幸福里小区", agent.getString("building_name"));
        assertEquals("商铺", agent.getString("shop_type"));
        assertEquals("代收代寄", agent.getString("service_intro"));
        assertEquals("幸福路1号", agent.getString("address"));
        assertEquals("代收各家快递", agent.getString("intro"));
        // The audit flag is also written into the cached user, not only on the server.
        assertEquals("1", CommonFunction.getUser(app()).getAgent().getAuditing());
    }

    private static void writeJpeg(File f) throws Exception {
        // The crop's output path may sit in a directory that does not exist yet, so it is created
        // first.
        f.getParentFile().mkdirs();
        // Writes a blank 40 by 30 RGB JPEG, enough for the app to decode into a bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }

    @After
    public void noFix() {
        // Runs after every test so a location fix set by one test never carries into the next.
        System.clearProperty("com.baidu.location");
    }

    @Test
    public void mapCentreFillsTheCertificationAddressAndTheCachedLocationAndAFailedFixKeepsIt() {
        // This property supplies the location fix the map screen reads; it is cleared again later
        // in this test and after it.
        System.setProperty("com.baidu.location", "39.915119,116.403963,北京市,北京市,东城区,东长安街1号");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn();
        RealNameAttestationActivity real = start(RealNameAttestationActivity.class);
        click(real, R.id.tv_address);
        Intent pick = shadowOf(real).getNextStartedActivity();
        AddressActivity map = start(AddressActivity.class, pick);
        // The city label fills once the fix arrives, which shows the map is ready for a search.
        waitUntil(() -> text(map, R.id.tv_search_city).equals("北京市"));

        click(map, R.id.btn_search);
        assertEquals("请输入详细地址", toast());
        type(map, R.id.et_search_address, "中关村");
        click(map, R.id.btn_search);
        BaiduMap baiduMap = ((TextureMapView) map.findViewById(R.id.mMapView)).getMap();
        // Compares the latitude exactly: the search result is expected to land precisely on
        // 39.983424.
        waitUntil(() -> baiduMap.getMapStatus().target.latitude == 39.983424);
        click(map, R.id.act_title_main_right);
        assertTrue(map.isFinishing());
        // The map's result code and intent are passed back to the certification screen by hand, as
        // Robolectric does not deliver them.
        shadowOf(real).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // Confirming the centre both fills the address text and caches latitude, longitude,
        // province, city and district on the device.
        assertEquals("北京市北京市海淀区", text(real, R.id.tv_address));
        assertEquals(39.983424, CommonFunction.getLocData(app(), "user_loc_lat"), 0);
        assertEquals(116.316586, CommonFunction.getLocData(app(), "user_loc_lon"), 0);
        assertEquals("北京市", CommonFunction.getLocProvinceData(app()));
        assertEquals("北京市", CommonFunction.getLocCityData(app()));
        assertEquals("海淀区", CommonFunction.getLocDistrictData(app()));

        // no fix to be had (location off): the map stays on the cached place
        System.clearProperty("com.baidu.location");
        click(real, R.id.tv_address);
        AddressActivity again = start(AddressActivity.class, shadowOf(real).getNextStartedActivity());
        // Drains pending main-thread work so the map has settled before its position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.983424, ((TextureMapView) again.findViewById(R.id.mMapView)).getMap().getMapStatus().target.latitude, 0);
        assertEquals("北京市", text(again, R.id.tv_search_city));
    }

    /** Collects what HttpHelper hands back: the answer, or the refusal's message. */
    private static class Answer implements NetWorkDataProcessingCallBack, NetWorkError {
        /**
         * Both fields are volatile so the waitUntil poll sees values written by whichever thread
         * runs the callbacks.
         */
        volatile org.json.JSONObject json;
        volatile String error;

        @Override
        public void processingData(org.json.JSONObject jsonObject, String methodName, boolean requestOk) {
            json = jsonObject;
        }

        @Override
        public void netWork(String methodName, String msg, org.json.JSONObject jsonObject) {
            error = msg;
        }
    }

    @Test
    public void uploadHeadFileStoresTheAgentsPicture() throws Exception {
        signIn();
        MainActivity home = start(MainActivity.class);
        File pic = new File(app().getCacheDir(), "head.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", pic);
        Answer answer = new Answer();
        HttpHelper.getInstance(home).uploadHeadFile(pic, answer, answer);
        // Stops at the first callback of either kind; a null error then means the upload
        // succeeded.
        waitUntil(() -> answer.json != null || answer.error != null);
        assertEquals(null, answer.error);
        // The server stores the head picture under a path built from the agent's account.
        assertEquals("headpic/A10001", agent(TEL).getString("headpic"));
    }
}
