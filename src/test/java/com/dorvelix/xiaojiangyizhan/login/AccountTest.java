package com.dorvelix.xiaojiangyizhan.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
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
}
