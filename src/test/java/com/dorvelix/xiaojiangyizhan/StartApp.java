/*
 * Walks through the launcher, splash and home screens in turn, starting each from the intent the
 * previous one issued. It drives the looper until the splash moves on and the home screen's server
 * data arrives. It then writes each screen's visible text and the latest toast to standard output.
 */
package com.dorvelix.xiaojiangyizhan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.guide.LucencyActivity;
import com.dorvelix.xiaojiangyizhan.ui.guide.SplashActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the launcher activity under Robolectric, the way the system would start it, through the
 * splash to the home screen, against the station server replacement; prints what each screen shows. Not a test.
 */
public class StartApp extends StationTestBase {

    @Test
    public void start() {
        // Granting these up front keeps runtime permission requests from interrupting the screens.
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE", "android.permission.SEND_SMS", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.VIBRATE");
        System.out.println("station server replacement on " + System.getProperty("com.dorvelix.xiaojiangyizhan.net"));
        LucencyActivity launcher = start(LucencyActivity.class);
        SplashActivity splash = next(launcher, SplashActivity.class);
        show(splash);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity home = next(splash, MainActivity.class);
        // The footer title stays empty until the server's answer has been shown, so it marks the
        // home screen as loaded.
        waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        show(home);
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
        if (toast() != null) System.out.println("  toast: " + toast());
    }

    private static void print(View v) {
        // A hidden view is skipped along with its whole subtree. A text view prints only when it
        // is non-empty, with continuation lines indented to match.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText().toString().replace("\n", "\n  "));
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth first in child order, so the output follows the layout
            // tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
