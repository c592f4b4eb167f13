/*
 * Checks that starting from the launcher reaches the home screen through the splash, and that the
 * home header shows the texts the station server supplies.
 */
package com.dorvelix.xiaojiangyizhan;

import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.guide.LucencyActivity;
import com.dorvelix.xiaojiangyizhan.ui.guide.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends StationTestBase {

    @Test
    public void launcherOpensTheHomeScreenFilledFromTheServer() {
        // These are the same grants as in StartApp, so no permission prompt holds up the start.
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE", "android.permission.SEND_SMS", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.VIBRATE");
        SplashActivity splash = next(start(LucencyActivity.class), SplashActivity.class);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity home = next(splash, MainActivity.class);
        // Waiting on the footer means the server's answer has been applied before both texts are
        // read.
        waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        assertEquals("小站代理点服务热线 400-000-0000", text(home, R.id.home_tv_title_foot));
        assertEquals("代理点须知", text(home, R.id.home_tv_title_head));
    }
}
