/*
 * Drives the parcel hand-out screens end to end under Robolectric, against the shared test server
 * and a local receipt printer. Before each test, printerAndService starts the printer and points
 * the app's socket property at it. It also binds VoiceService to a live instance and signs in, and
 * stopPrinter shuts the printer down afterwards. The tests then click or scan through a screen and
 * check the outcome in four places: the toast shown, which media player started, the single
 * printed receipt, and each parcel's state in the server's data.
 */
package com.dorvelix.xiaojiangyizhan.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.socket.VoiceService;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.GetParcelActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.NewPutOffStorageActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.PutOffStorageActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.TakeTheListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import stationserver.ReceiptPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Handing parcels out: the agent's screen, the kiosk, the self-service screen, the overdue list, the scan gun. */
public class HandOutTest extends StationTestBase {
    /**
     * Created fresh before every test and stopped after it, so receipt() can expect exactly one
     * receipt per test.
     */
    private ReceiptPrinter printer;

    @Before
    public void printerAndService() {
        // The printer is started with 0 and its actual port is read back through getPort, so the
        // socket property names whatever port it listens on.
        printer = ReceiptPrinter.start(0);
        // Set before signIn and before any screen starts, so app code running later in the test
        // already sees it.
        System.setProperty("com.dorvelix.xiaojiangyizhan.socket", "127.0.0.1:" + printer.getPort());
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        // Any bindService call from the app naming the VoiceService component then receives this
        // created instance's binder rather than no connection.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), VoiceService.class), service.onBind(null));
        // Robolectric's players need to be told the sounds' length to play them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Every hand-out test begins signed in; a test that needs a refused request flips the
        // session off and back with session().
        signIn();
    }

    @After
    public void stopPrinter() {
        printer.stop();
    }

    /**
     * Reads the screen's private mps array by reflection; only the STARTED state counts, so a
     * player that has moved to any other state reads false. A screen without an mps field, or a
     * slot past the array's end, fails with an exception.
     */
    private static boolean played(Activity screen, int slot) {
        MediaPlayer[] mps = ReflectionHelpers.getField(screen, "mps");
        return shadowOf(mps[slot]).getState() == ShadowMediaPlayer.State.STARTED;
    }


    /**
     * Presses one keypad button per character, found by the resource name btn_num_ plus that
     * character; "123" clicks btn_num_1, btn_num_2 and btn_num_3. A character with no such button
     * looks up id 0.
     */
    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray())
            click(a, a.getResources().getIdentifier("btn_num_" + c, "id", a.getPackageName()));
    }

    /**
     * The footer title gaining text is the signal that home has loaded, so its entries can be
     * clicked.
     */
    private static MainActivity home() {
        MainActivity home = start(MainActivity.class);
        waitUntil(() -> !text(home, R.id.home_tv_title_foot).isEmpty());
        return home;
    }

    /**
     * Linear scan of the server's parcels for the matching pid. It returns null when none matches,
     * so a wrong id fails the assertEquals instead of throwing.
     */
    private static String parcelState(String pid) {
        JSONArray parcels = server.getState().data.getJSONArray("parcels");
        for (int i = 0; i < parcels.size(); i++)
            if (pid.equals(parcels.getJSONObject(i).getString("pid"))) return parcels.getJSONObject(i).getString("state");
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; for a view that is
     * not a ViewGroup the loop ends on its first check.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Waits until exactly one receipt has arrived and returns the data object of that receipt; if
     * two arrive before the check runs, the size is 2 and the wait never succeeds.
     */
    private JSONObject receipt() {
        waitUntil(() -> printer.getReceipts().size() == 1);
        return JSON.parseObject(printer.getReceipts().get(0)).getJSONObject("data");
    }

    @Test
    public void agentHandsOutTheWaitingParcelsOfAPhoneAndPrintsTheReceipt() {
        MainActivity home = home();
        click(home, R.id.home_ll_join);
        NewPutOffStorageActivity a = next(home, NewPutOffStorageActivity.class);
        type(a, "13900000002");
        // The confirm key submits the typed phone number as the query; the matching rows arrive
        // asynchronously, hence the wait for item_title.
        click(a, R.id.btn_num_confirm2);
        waitUntil(() -> a.findViewById(R.id.item_title) != null);
        // With the rows shown, btn hands out both waiting parcels of that number, pids 1 and 4,
        // which is why the receipt's amount is 2.
        click(a, R.id.btn);
        waitUntil(() -> "出库成功，共2件".equals(toast()));
        assertTrue(played(a, 5));
        JSONObject receipt = receipt();
        assertEquals(2, receipt.getIntValue("amount"));
        assertEquals("13900000002", receipt.getString("tel"));
        assertEquals("7", parcelState("1"));
        assertEquals("7", parcelState("4"));
    }

    @Test
    public void agentScreenRefusesShortCodesAnEmptySelectionAndUnknownCodes() {
        NewPutOffStorageActivity a = start(NewPutOffStorageActivity.class);
        // No external keyboard device is registered here, so the screen toasts as soon as it
        // opens; compare the scan-gun test, where a registered device means no toast.
        assertEquals("未检测到扫码枪设备", toast());
        type(a, "123");
        // Three digits are refused before any request is made.
        click(a, R.id.btn_num_confirm2);
        assertEquals("请输入四位数字进行查询", toast());
        // Handing out with nothing selected is refused with a toast, not sent to the server.
        click(a, R.id.btn);
        assertEquals("请选择！", toast());
        click(a, R.id.img_scancode);
        Intent scanned = new Intent().putExtra("value", "999999");
        // The scan screen started for a result is answered by hand with result code 101 and the
        // code in the value extra, the same shape QrCodeActivity is shown returning in
        // StoringTest.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 101, scanned);
        waitUntil(() -> "没有找到待取的包裹".equals(toast()));
        // An unknown code finds no parcel; player slot 0 must have started.
        assertTrue(played(a, 0));
    }

    @Test
    public void kioskShowsTheAdPageFindsTheRecipientAndHandsTheParcelsOut() {
        MainActivity home = home();
        click(home, R.id.home_ll_recommend);
        GetParcelActivity a = next(home, GetParcelActivity.class);
        WebView web = a.findViewById(R.id.webview);
        // The kiosk's page is loaded from the test server's own port, so the URL carries the port
        // read at runtime.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/page/pad_ad", shadowOf(web).getLastLoadedUrl());
        // a tapped link is the app's alone: the page loads it once, the dialer takes a number
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:" + server.getPort() + "/page/invite"));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/page/invite", shadowOf(web).getLastLoadedUrl());
        // A tel: link also returns true, but instead of loading into the page it starts an
        // activity whose data is the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals("tel:4000000000", shadowOf(a).getNextStartedActivity().getDataString());
        // A six-digit pickup code typed on the keypad looks up the recipient, who is shown in a
        // dialog that must be confirmed before the parcel rows load.
        type(a, "100001");
        click(a, R.id.btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_phone) != null);
        assertEquals("13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_phone)).getText().toString());
        assertEquals("张三", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_btn_confire).performClick();
        waitUntil(() -> a.findViewById(R.id.item_title) != null);
        assertEquals("快递单号：YT1000000001(圆通速递)", text(a, R.id.item_title));
        // The ad page is hidden while parcel rows are shown and made visible again after the
        // hand-out.
        assertEquals(View.GONE, web.getVisibility());
        click(a, R.id.btn_get);
        waitUntil(() -> "出库成功，共1件".equals(toast()));
        assertTrue(played(a, 5));
        assertEquals(View.VISIBLE, web.getVisibility());
        // The kiosk hands pid 7 out to state 8, where the agent screen gives 7 and the
        // self-service screen 9.
        assertEquals("8", parcelState("7"));
    }

    @Test
    public void selfServiceScreenHandsOutByTrackingNumberAndPickupCode() {
        PutOffStorageActivity a = start(PutOffStorageActivity.class);
        waitUntil(() -> !text(a, R.id.tv_qrcode).isEmpty());
        // Focus is moved before each entry because the keypad is expected to write into the
        // focused field: first the tracking number, then the pickup code.
        a.findViewById(R.id.sancode_code).requestFocus();
        type(a, "3110000000006");
        a.findViewById(R.id.sancode_code2).requestFocus();
        type(a, "100002");
        click(a, R.id.btn);
        // A confirmation dialog comes before any request; its right button sends it.
        assertEquals("确认出库吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_syxmjhs_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_syxmjhs_right).performClick();
        // A pickup code that does not belong to that tracking number is refused by the server, and
        // player slot 4 starts.
        waitUntil(() -> "取件码不正确".equals(toast()));
        assertTrue(played(a, 4));
        a.findViewById(R.id.sancode_code).requestFocus();
        type(a, "3110000000006");
        a.findViewById(R.id.sancode_code2).requestFocus();
        type(a, "100006");
        click(a, R.id.btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_syxmjhs_right).performClick();
        waitUntil(() -> "出库成功，共1件".equals(toast()));
        assertTrue(played(a, 5));
        // With the right code, parcel 4 moves to state 9.
        assertEquals("9", parcelState("4"));
    }

    @Test
    public void overdueListPagesToItsEndAndPrintsARowsReceipt() {
        MainActivity home = home();
        click(home, R.id.home_ll_taketheList);
        TakeTheListActivity a = next(home, TakeTheListActivity.class);
        // page 1 holds the three parcels stored more than three days ago; page 2 answers 101, the list's end
        waitUntil(() -> a.findViewById(R.id.item_print) != null);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Scrolling to the last row triggers load-more for page 2; the wait ends once the
        // end-of-list text appears anywhere in the window, footer included.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> shows(a.getWindow().getDecorView(), "没有更多数据了"));
        // Scrolling back lays out the first row again, so item_num and item_print below refer to
        // it.
        list.scrollToPosition(0);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The end of the list appears in the footer, not as a toast.
        assertEquals(null, toast());
        assertEquals("100002", text(a, R.id.item_num));
        // Printing a row asks for confirmation in an AlertDialog; its positive button sends one
        // receipt whose list holds only that row's parcel.
        click(a, R.id.item_print);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JSONObject receipt = receipt();
        assertEquals("100002", receipt.getJSONArray("list").getJSONObject(0).getString("num"));
        assertEquals("SF100000000002(顺丰速运)", receipt.getJSONArray("list").getJSONObject(0).getString("com"));
    }

    @Test
    public void overdueListAsksForARefusedPageAgainAndEmptiesWhenNothingIsOverdue() {
        waitingSince2020(10);
        TakeTheListActivity a = start(TakeTheListActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // The first page holds ten of the parcels added by waitingSince2020(10), so page two is
        // still to come.
        waitUntil(() -> rows(list).size() == 10);
        // With the session off, load-more for page 2 is refused with a toast; once it is back on,
        // the list asks for the same page again by itself and grows to 13 rows.
        session(false);
        list.scrollToPosition(10);
        waitUntil(() -> "请先登录".equals(toast()));
        session(true);
        waitUntil(() -> rows(list).size() == 13);
        // Setting every parcel to state 7 leaves nothing overdue, so a refresh must clear the old
        // rows rather than keep them.
        for (Object p : server.getState().data.getJSONArray("parcels")) ((JSONObject) p).put("state", "7");
        ((MaterialSmoothRefreshLayout) a.findViewById(R.id.smoothRefreshLayout)).autoRefresh();
        waitUntil(() -> rows(list).isEmpty());
    }

    @Test
    public void scanGunCodeListsTheParcelsAndTheSameCodeTwiceHandsOutTheFirst() {
        // Registers an external alphabetic keyboard with id 7, which the screen treats as a scan
        // gun, so no toast appears on start.
        InputManager im = app().getSystemService(InputManager.class);
        ((ShadowInputManager) Shadow.extract(im)).addInputDevice(new InputDevice.Builder().setId(7).setName("scanner")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).setExternal(true).build());
        NewPutOffStorageActivity a = start(NewPutOffStorageActivity.class);
        assertTrue(toast() == null);
        // The first scan of a phone number lists its parcels, and the same code scanned again
        // hands out only the first one: pid 1 reaches state 9 while pid 4 stays at 6.
        scan(a, "13900000002");
        waitUntil(() -> a.findViewById(R.id.item_title) != null);
        assertEquals("快递单号：SF100000000002(顺丰速运)", text(a, R.id.item_title));
        scan(a, "13900000002");
        waitUntil(() -> "出库成功，共1件".equals(toast()));
        JSONObject receipt = receipt();
        assertEquals(1, receipt.getIntValue("amount"));
        assertEquals("100002", receipt.getJSONArray("list").getJSONObject(0).getString("num"));
        assertEquals("9", parcelState("1"));
        assertEquals("6", parcelState("4"));
    }

    /**
     * Sends a DOWN and an UP per character and ends with ENTER. Digits map by offset, so '5'
     * becomes KEYCODE_0 + 5, which is KEYCODE_5; any non-digit maps wrongly the same way.
     */
    private static void scan(Activity a, String code) {
        for (char c : (code + "\n").toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // The seventh constructor argument, 7, is the device id of the keyboard registered
                // in the scan-gun test.
                KeyEvent event = new KeyEvent(0, 0, action, key, 0, 0, 7, 0);
                // Robolectric's events carry the device they are given, not the one of their id.
                shadowOf(event).setDevice(InputDevice.getDevice(7));
                a.dispatchKeyEvent(event);
            }
        }
    }
}
