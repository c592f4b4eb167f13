/*
 * Exercises parcel storing: choosing a way, the by-hand form, the camera form, the scan screen,
 * shelving a stranded parcel, paging and refreshing the lists, and turning speech into a number.
 * External input comes from three system properties that a test sets before the screen reads them.
 * com.common.zxing names an image file holding the barcode to read, and the other two hold the
 * text that speech recognition or OCR returns. clearStandIns removes all three after each test so
 * one test's input cannot reach the next. Outcomes are checked in the server's parcel data, its
 * SMS outbox and the dialogs shown.
 */
package com.dorvelix.xiaojiangyizhan.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.base.MobileConstants;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.NewPutawayActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.OcrPutInActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.PutawayActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.SelectStyleActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.StrandedInActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.voice.LSpeechManager;
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storing parcels: choosing the way, by hand, by camera, shelving stranded parcels, the stranded list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoringTest extends StationTestBase {

    @After
    public void clearStandIns() {
        // System properties live for the whole JVM, so they are cleared after each test, not only
        // in the tests that set them.
        System.clearProperty("com.common.zxing");
        System.clearProperty("com.baidu.ocr.sdk");
        System.clearProperty("com.iflytek.cloud");
    }

    @Test
    public void theOcrWayGetsTheTokenFirstTheOtherWayOpensTheForm() {
        signIn();
        // Reset so the OCR way has to fetch the token first: the screen toasts while it waits and
        // opens OcrPutInActivity only once the flag is set.
        MobileConstants.hasGotToken = false;
        SelectStyleActivity select = start(SelectStyleActivity.class);
        click(select, R.id.style_one);
        assertEquals("初始化OCR组件中，请稍后。。。", toast());
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertTrue(MobileConstants.hasGotToken);
        next(select, OcrPutInActivity.class);
        click(select, R.id.style_two);
        next(select, NewPutawayActivity.class);

        // a screen left before the token arrives takes it without opening the OCR screen
        MobileConstants.hasGotToken = false;
        ActivityController<SelectStyleActivity> left = Robolectric.buildActivity(SelectStyleActivity.class).setup();
        shadowOf(left.get()).getNextStartedActivity(); // its permission request
        left.get().findViewById(R.id.style_one).performClick();
        left.pause().stop().destroy();
        // Idling after destroy delivers the pending token answer only when the screen is already
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileConstants.hasGotToken);
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void byHandNumberSpokenCompanyPickedRecipientLookedUpShelvedAndStored() {
        signIn();
        NewPutawayActivity form = start(NewPutawayActivity.class);
        // Set before the voice2 click, so the recognized tracking number is this property's value.
        System.setProperty("com.iflytek.cloud", "YT1234567890");
        click(form, R.id.voice2);
        waitUntil(() -> text(form, R.id.et_number).equals("YT1234567890"));
        click(form, R.id.et_company);
        // The company list arrives from the server; item 0 is expected to give the first company.
        pick(0);
        assertEquals("圆通速递", text(form, R.id.et_company));
        // Four digits are enough to bring up matching phone suggestions; two rows are expected,
        // and the second is chosen.
        type(form, R.id.et_phone, "1390");
        RecyclerView phones = form.findViewById(R.id.phone_rcv);
        waitUntil(() -> phones.getChildCount() == 2);
        assertEquals("13900000002  李四", ((TextView) phones.getChildAt(1).findViewById(R.id.popupwindow_list_name)).getText().toString());
        phones.getChildAt(1).performClick();
        assertEquals("13900000002", text(form, R.id.et_phone));
        click(form, R.id.save_tv_num);
        pick(0);
        click(form, R.id.save_tv_floor);
        // The floor picker opens only after a shelf is chosen; item 0 of the shelves and item 1 of
        // the floors give A and 2.
        pick(1);
        assertEquals("A", text(form, R.id.save_tv_num));
        assertEquals("2", text(form, R.id.save_tv_floor));
        ((RadioButton) form.findViewById(R.id.rb_two)).setChecked(true);
        click(form, R.id.btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_num) != null);
        JSONObject stored = last();
        assertEquals(stored.getString("package_code"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_num)).getText().toString());
        // The stored parcel's fields joined by spaces: number, company code, name, rack, floor,
        // state 6 and type 2.
        assertEquals("YT1234567890 yuantong 李四 A 2 6 2", stored.getString("express_num") + " " + stored.getString("comcode") + " "
                + stored.getString("client_name") + " " + stored.getString("rack_num") + " " + stored.getString("floor_num") + " "
                + stored.getString("state") + " " + stored.getString("package_type"));
        // Storing sends one SMS to the recipient carrying the new package code, and the agent's
        // sms_amount is expected to read 19 afterwards.
        assertEquals("13900000002", server.getOutbox().get(0).phone);
        assertTrue(server.getOutbox().get(0).text.contains(stored.getString("package_code")));
        assertEquals("19", server.getState().data.getJSONArray("agents").getJSONObject(0).getString("sms_amount"));
    }

    @Test
    public void byHandRefusesAnEmptyPhoneNumberOrCompanyAndAFloorBeforeTheShelf() {
        signIn();
        NewPutawayActivity form = start(NewPutawayActivity.class);
        // The checks run in a fixed order: a floor before a shelf, an empty phone, an empty number
        // (also when the company field is clicked), then no company. The form stops at the first
        // failing check each time.
        click(form, R.id.save_tv_floor);
        assertEquals("请先选择货架号", toast());
        click(form, R.id.btn);
        assertEquals("请输入收件人电话号码", toast());
        type(form, R.id.et_phone, "139");
        click(form, R.id.btn);
        assertEquals("请输入快递编号或者扫描二维码", toast());
        click(form, R.id.et_company);
        assertEquals("请输入快递编号或者扫描二维码", toast());
        type(form, R.id.et_number, "YT1");
        click(form, R.id.btn);
        assertEquals("请选择快递公司", toast());
        // None of the refused submissions sent an SMS.
        assertTrue(server.getOutbox().isEmpty());
    }

    @Test
    public void byCameraTheBarcodeFillsNumberAndCompanyOcrReadsThePhoneThenStored() throws Exception {
        grantCamera();
        signIn();
        // The image and the OCR text are set before the form starts, so the first frames it reads
        // already find them.
        camera(BarcodeFormat.CODE_128, "YT1234567890");
        // In this first OCR text the form finds no phone it accepts, so the phone stays empty and
        // a second attempt is announced.
        System.setProperty("com.baidu.ocr.sdk", "王五|139-1234-5678");
        OcrPutInActivity form = start(OcrPutInActivity.class);
        waitUntil(() -> text(form, R.id.et_company).equals("圆通速递"));
        assertEquals("YT1234567890", text(form, R.id.et_number));
        waitUntil(() -> "OCR正在进行第2次识别".equals(toast()));
        assertEquals("", text(form, R.id.et_phone));
        // Changing the property mid-run changes what the next OCR pass returns; with the number
        // after a label, the dashes are dropped, so 139-1234-5678 becomes 13912345678.
        System.setProperty("com.baidu.ocr.sdk", "收件人电话 139-1234-5678|王五");
        waitUntil(() -> text(form, R.id.et_name).equals("王五"));
        assertEquals("13912345678", text(form, R.id.et_phone));
        click(form, R.id.btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_num) != null);
        JSONObject stored = last();
        assertEquals(stored.getString("package_code"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_num)).getText().toString());
        // A parcel stored from the camera form is expected in state 66, where the by-hand form
        // gives 6.
        assertEquals("YT1234567890 13912345678 王五 66", stored.getString("express_num") + " " + stored.getString("client_tel") + " "
                + stored.getString("client_name") + " " + stored.getString("state"));
    }

    @Test
    public void aBarcodeReadWhileTheShelfPickerIsOpenLeavesItsShelves() throws Exception {
        grantCamera();
        signIn();
        OcrPutInActivity form = start(OcrPutInActivity.class);
        click(form, R.id.save_tv_num);
        // The shelf picker is already showing when the barcode image appears.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        camera(BarcodeFormat.CODE_128, "YT1234567890");
        waitUntil(() -> text(form, R.id.et_company).equals("圆通速递"));
        // Once the barcode fills the company, the open picker still offers the shelves, and item 1
        // gives B.
        pick(1);
        assertEquals("B", text(form, R.id.save_tv_num));
    }

    @Test
    public void theOcrFormLeftAndReturnedToWatchesItsFieldsOnce() {
        grantCamera();
        signIn();
        ActivityController<OcrPutInActivity> form = Robolectric.buildActivity(OcrPutInActivity.class).setup();
        EditText phone = form.get().findViewById(R.id.et_phone);
        // Counts the phone field's text watchers, runs a full stop and restart, and requires the
        // same count, so returning to the form must not add another watcher.
        int watchers = shadowOf(phone).getWatchers().size();
        form.pause().stop().restart().start().resume();
        assertEquals(watchers, shadowOf(phone).getWatchers().size());
    }

    @Test
    public void theScanScreenHandsTheDecodedTextBackAndTheFormTakesTheFirstCompany() throws Exception {
        grantCamera();
        signIn();
        camera(BarcodeFormat.QR_CODE, "SF123456789012");
        NewPutawayActivity form = start(NewPutawayActivity.class);
        click(form, R.id.scancode);
        // The request intent is peeked before next() takes the started activity, so it can be
        // replayed to the form later.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        QrCodeActivity scan = next(form, QrCodeActivity.class);
        waitUntil(scan::isFinishing);
        assertEquals(101, shadowOf(scan).getResultCode());
        assertEquals("SF123456789012", shadowOf(scan).getResultIntent().getStringExtra("value"));
        // Robolectric does not pass a finished activity's result back by itself, so the scan
        // screen's result code 101 and its intent are handed to the form here.
        shadowOf(form).receiveResult(asked, 101, shadowOf(scan).getResultIntent());
        waitUntil(() -> text(form, R.id.et_company).equals("顺丰速运"));
        assertEquals("SF123456789012", text(form, R.id.et_number));
    }

    @Test
    public void aStrandedParcelIsShelvedWithANewCodeAndTheListsShowItInItsNewPlace() {
        signIn();
        StrandedInActivity stranded = start(StrandedInActivity.class);
        RecyclerView rows = stranded.findViewById(R.id.mRecyclerView);
        // Needs both more than two adapter items and a laid-out child before reading row 0 by
        // child index.
        waitUntil(() -> rows.getAdapter().getItemCount() > 2 && rows.getChildCount() > 0);
        assertEquals("快递单号：73100000000003(中通快递)", rowText(rows, 0, R.id.item_num1));
        assertEquals("滞留件", rowText(rows, 0, R.id.item_type));
        assertEquals("上架", rowText(rows, 0, R.id.item_tab_3));
        // The shelve tab opens PutawayActivity with that parcel's tracking number already filled
        // in.
        rows.getChildAt(0).findViewById(R.id.item_tab_3).performClick();
        PutawayActivity shelve = next(stranded, PutawayActivity.class);
        RecyclerView shelved = shelve.findViewById(R.id.mRecyclerView);
        waitUntil(() -> shelved.getChildCount() > 1);
        assertEquals("73100000000003", text(shelve, R.id.sancode_code));
        click(shelve, R.id.save_tv_num);
        pick(1);
        click(shelve, R.id.save_tv_floor);
        pick(1);
        click(shelve, R.id.btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_num) != null);
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_num)).getText().toString();
        // The parcel at index 5 of the server's list is expected to be the one just shelved: its
        // code differs from 100003, and it now sits at rack B, floor 2, in state 6.
        JSONObject parcel = server.getState().data.getJSONArray("parcels").getJSONObject(5);
        assertEquals(parcel.getString("package_code"), code);
        assertTrue(!code.equals("100003"));
        assertEquals("B 2 6", parcel.getString("rack_num") + " " + parcel.getString("floor_num") + " " + parcel.getString("state"));
        // Closing the code dialog updates both lists: the shelving list shows the new code, and
        // the stranded list drops to two rows with the next parcel first.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_btn).performClick();
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) shelved.getAdapter()).getData().stream()
                .anyMatch(p -> code.equals(((PutawayPackageBean.PackageBean) p).getPackage_code())));
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("快递单号：SF100000000007(顺丰速运)", rowText(rows, 0, R.id.item_num1));
    }

    @Test
    public void theStrandedListIsPaged() {
        signIn();
        com.alibaba.fastjson.JSONArray parcels = server.getState().data.getJSONArray("parcels");
        // Adds ten clones of the parcel at index 2 with distinct ids, numbers and save times,
        // enough for a second page of stranded rows.
        for (int i = 0; i < 10; i++) {
            JSONObject p = (JSONObject) parcels.getJSONObject(2).clone();
            // "10" + i gives pids "100" to "109".
            p.put("pid", "10" + i);
            p.put("express_num", "SF20000000000" + i);
            // Gives seconds 00 to 09, e.g. "2020-01-01 00:00:05" for i = 5; this format only holds
            // while i stays below 10.
            p.put("save_time", "2020-01-01 00:00:0" + i);
            parcels.add(p);
        }
        StrandedInActivity stranded = start(StrandedInActivity.class);
        RecyclerView rows = stranded.findViewById(R.id.mRecyclerView);
        // The item count includes the load-more row, so 11 after page one and 13 after page two,
        // with the end text at position 12.
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // page 2 refused once (the session ended) is asked for again
        session(false);
        rows.scrollToPosition(10);
        waitUntil(() -> "请先登录".equals(toast()));
        session(true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(12);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(12) != null
                && ((TextView) rows.findViewHolderForAdapterPosition(12).itemView).getText().toString().equals("没有更多数据了"));
        // Position 11 holds the clone made with i = 0.
        assertEquals("快递单号：SF200000000000(顺丰速运)", ((TextView) rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_num1)).getText().toString());
    }

    @Test
    public void theShelvingAndStrandedListsEmptyWhenARefreshFindsNothing() {
        signIn();
        StrandedInActivity stranded = start(StrandedInActivity.class);
        PutawayActivity shelve = start(PutawayActivity.class);
        RecyclerView waiting = stranded.findViewById(R.id.mRecyclerView), shelved = shelve.findViewById(R.id.mRecyclerView);
        // scrolled past the three shelved parcels, load-more asks for page 2 and meets the end
        waitUntil(() -> rows(waiting).size() == 2 && shelved.getAdapter().getItemCount() == 5);
        // Scrolling to position 4 brings the end-of-list row into view.
        shelved.scrollToPosition(4);
        waitUntil(() -> shelved.findViewHolderForAdapterPosition(4) != null
                && ((TextView) shelved.findViewHolderForAdapterPosition(4).itemView).getText().toString().equals("没有更多数据了"));
        MaterialSmoothRefreshLayout refresh = shelve.findViewById(R.id.smoothRefreshLayout);
        assertTrue(refresh.isEnabled());
        // State -2 on every parcel leaves both lists with nothing to show. The RxBus post reloads
        // the stranded screen, which gets no refresh call of its own, and autoRefresh reloads the
        // shelving list.
        for (Object p : server.getState().data.getJSONArray("parcels")) ((JSONObject) p).put("state", "-2");
        RxBusHelper.post("");
        refresh.autoRefresh();
        waitUntil(() -> rows(waiting).isEmpty() && rows(shelved).isEmpty());
    }

    @Test
    public void theSpeechManagerTurnsASpokenAmountIntoANumber() {
        // one closing chunk; a many-char count before the unit and one char after; Arabic digits with units
        String[][] amounts = {{"三百二十五元", "325"}, {"二十万零五", "200005"}, {"2千5百", "2500"}};
        for (String[] amount : amounts) {
            // Each phrase becomes the recognized text, and the manager must turn it into digits.
            // For example, 二十万 gives 200000, 零 adds nothing, and 五 adds 5, so the total is 200005.
            System.setProperty("com.iflytek.cloud", amount[0]);
            assertEquals(amount[1], hear());
        }
    }

    /**
     * A new manager per call keeps listeners from one phrase out of the next. The one-element
     * array lets the anonymous listener pass its result to the waiting lambda. An error message
     * also counts as the answer, so a failure shows as an assertEquals mismatch rather than a
     * hang.
     */
    private static String hear() {
        LSpeechManager speech = new LSpeechManager(app());
        String[] heard = new String[1];
        speech.setResultListener(new LSpeechManager.LSpeechResultListener() {
            public void onSuccess(String result) {
                heard[0] = result;
            }

            public void onError(String errorMsg) {
                heard[0] = errorMsg;
            }

            public void onStart() {
            }
        });
        speech.start();
        waitUntil(() -> heard[0] != null);
        return heard[0];
    }

    /**
     * child is an index among laid-out children, not an adapter position, so only rows currently
     * on screen can be read.
     */
    private static String rowText(RecyclerView rv, int child, int id) {
        return ((TextView) rv.getChildAt(child).findViewById(id)).getText().toString();
    }

    /**
     * Grants the camera permission together with vibrate and the two storage permissions.
     */
    private static void grantCamera() {
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.VIBRATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Puts the code in front of the camera stand-in: the image file its setting names. */
    private static void camera(BarcodeFormat format, String text) throws WriterException, IOException {
        // QR codes are encoded at least 400 by 400 and linear codes at least 400 by 120; a
        // 20-pixel white margin is added on every side, so a 400 by 120 matrix becomes a 440 by
        // 160 image.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 120);
        BufferedImage img = new BufferedImage(m.getWidth() + 40, m.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                // A pixel is black only inside the offset matrix area where the matrix bit is set;
                // image point (20, 20) maps to matrix point (0, 0).
                boolean dark = x >= 20 && y >= 20 && x < m.getWidth() + 20 && y < m.getHeight() + 20 && m.get(x - 20, y - 20);
                img.setRGB(x, y, dark ? 0 : 0xFFFFFF);
            }
        // The temp file is removed when the JVM exits, and its path is what the zxing property
        // carries.
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("com.common.zxing", f.getPath());
    }


    /**
     * Sets the text directly instead of typing keys, so the field's text watchers still fire.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Waits for the picker the server's answer opens and picks the item. */
    private static void pick(int item) {
        // Waits for a showing list dialog from the server's answer, clicks the item, and requires
        // that the click closed the dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * The last parcel in the server's list, which is where a newly stored parcel is expected to be
     * appended.
     */
    private static JSONObject last() {
        return server.getState().data.getJSONArray("parcels").getJSONObject(server.getState().data.getJSONArray("parcels").size() - 1);
    }
}
