/*
 * Shared base for Robolectric tests that run the app against a local station server. One server
 * serves the whole run and is reset before every test. Helpers start activities, follow the
 * intents they issue, drive the main looper until a condition holds, and seed or change server
 * state.
 */
package com.dorvelix.xiaojiangyizhan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stationserver.StationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the app against the station server replacement on a loopback port, as the system would run it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StationTestBase {
    /**
     * The seeded agent's phone and password. signIn and session build that agent's token from TEL.
     */
    protected static final String TEL = "13800000001", PASSWORD = "123456";
    protected static StationServer server;

    @Before
    public void startServer() {
        // The server starts only once, on port 0 so the system picks a free port, and later tests
        // only reset its state.
        if (server == null) {
            server = StationServer.start(0);
            // two names of the one server: the home screen's fail-over can turn from the first to the second
            System.setProperty("com.dorvelix.xiaojiangyizhan.net", "http://127.0.0.1:" + server.getPort() + "/,http://localhost:" + server.getPort() + "/");
        }
        // The reset runs before every test, so state changed by one test, such as tokens or
        // parcels, does not carry into the next.
        server.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and the server's answers reaching it) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is ten seconds of wall time. Each round advances the main looper by 100 ms and
        // sleeps 10 ms so the server's threads can answer before the condition is checked again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // Uses a plain intent for the class itself, as a launcher would send.
        return start(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity also removes the intent, so each started activity is followed
        // only once. The same intent is reused so that its extras reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    /** Signs the seeded agent in the way LoginActivity stores a login. */
    protected static void signIn() {
        // Example: the token becomes seedtoken13800000001, the value that session(true) puts back
        // on the server's first agent.
        CommonFunction.saveLoginInfo(app(), "{\"token\":\"seedtoken" + TEL + "\",\"auid\":\"A10001\",\"tel\":\"" + TEL + "\"}");
    }

    /** Ends the seeded agent's session on the server (its token is refused) or gives it back. */
    protected static void session(boolean open) {
        // Only the first agent changes. false blanks its token, and true restores seedtoken
        // followed by TEL, the same value signIn stores.
        server.getState().data.getJSONArray("agents").getJSONObject(0).put("token", open ? "seedtoken" + TEL : "");
    }

    /** Adds n parcels waiting for 13900000002 since 2020, after the seeded ones in every list. */
    protected static void waitingSince2020(int n) {
        JSONArray parcels = server.getState().data.getJSONArray("parcels");
        for (int i = 0; i < n; i++) {
            // Each copy is cloned from the first parcel, so it keeps that parcel's other fields.
            // With n = 3 the new pids are 200, 201 and 202.
            JSONObject p = (JSONObject) parcels.getJSONObject(0).clone();
            p.put("pid", "20" + i);
            p.put("express_num", "SF30000000000" + i);
            p.put("save_time", "2020-01-01 00:00:0" + i);
            parcels.add(p);
        }
    }

    protected static List<?> rows(RecyclerView rv) {
        // This works only for adapters that derive from BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    protected static String toast() {
        // Returns null when no toast has been shown since the last ShadowToast.reset, and
        // otherwise the text of the newest toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns true only when a click listener ran, so a view without a listener
        // fails the test.
        assertTrue(v.performClick());
        // ButterKnife takes one click per turn of the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }
}
