/*
 * Checks the signed-in profile screen, the settings screen's version check, and sign-out against
 * the test server. signedInHome signs in, brings MainActivity fully up and waits for the agent's
 * name before keeping that screen in the static home field. It returns the controller so a test
 * can drive home's lifecycle later. settingsWithList waits for the settings list and the exit row
 * before a test goes on, and the dialog helpers read the latest dialog's message text.
 */
package com.dorvelix.xiaojiangyizhan.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.MineDataActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingTest extends StationTestBase {

    /**
     * Static so the waiting lambda and the tests share it; it holds the screen from the most
     * recent signedInHome call.
     */
    private static MainActivity home;

    private static ActivityController<MainActivity> signedInHome() {
        signIn();
        // setup runs create, start and resume, so the screen is live before the wait for the
        // agent's name.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        home = c.get();
        waitUntil(() -> text(home, R.id.mine_tv_name).equals("代理点：幸福里驿站"));
        return c;
    }

    private static SettingActivity settingsWithList(SettingActivity s) {
        RecyclerView list = s.findViewById(R.id.mRecyclerView);
        // Exactly two rows must be laid out; the first row's title and the visible exit row are
        // what the sign-out test relies on.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("使用帮助", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.mine_ll_exit).getVisibility());
        return s;
    }

    private static AlertDialog latestDialog() {
        // An unchecked cast: a dialog of another type throws ClassCastException here, while null
        // passes through and fails later in message.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // android.R.id.message is the platform id of an AlertDialog's message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void myDataShowsTheSignedInAgentsCertificationFields() {
        signedInHome();
        click(home, R.id.mine_tv_minedata);
        MineDataActivity d = next(home, MineDataActivity.class);
        assertEquals("幸福里小区", text(d, R.id.title));
        assertEquals("王小明", text(d, R.id.name));
        assertEquals("110101199001011234", text(d, R.id.idcard_num));
        assertEquals("代收快递", text(d, R.id.service_content));
        assertEquals("短信通知0.1元/条", text(d, R.id.charge_introduced));
    }

    @Test
    public void versionRowOffersTheNewerApkAndElseSaysItIsTheLatest() {
        signIn();
        SettingActivity s = settingsWithList(start(SettingActivity.class));
        click(s, R.id.mine_ll_version);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("1.修复已知问题\n2.出库更快", message(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts, after a server round trip, an install intent of the
        // package-archive type whose data ends in the file name the server offers.
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/huimayi1.1.0.apk"));

        // Setting every version code to 1 leaves nothing newer on the server; idling the main
        // looper drains work from the first check before the second click.
        for (Object v : server.getState().data.getJSONArray("versions")) ((JSONObject) v).put("versioncode", 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(s, R.id.mine_ll_version);
        waitUntil(() -> "您已经是最新新版本了".equals(toast()));
    }

    @Test
    public void signOutClearsTheLoginAndHomeShowsTheSignedOutState() {
        ActivityController<MainActivity> c = signedInHome();
        click(home, R.id.mine_tv_set);
        SettingActivity s = settingsWithList(next(home, SettingActivity.class));
        // Home is paused and stopped as it would be behind settings, so restarting and resuming it
        // later makes it show the signed-out state that the last asserts check.
        c.pause().stop();
        click(s, R.id.mine_ll_exit);
        assertEquals("点击确定注销登陆！", message(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes the settings screen and leaves the stored token empty.
        assertTrue(s.isFinishing());
        assertTrue(TextUtils.isEmpty(CommonFunction.getToken(app())));
        c.restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_btn_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_ll_login).getVisibility());
    }
}
