/*
 * Exercises the parcel screens against the station server with the seeded agent signed in. It
 * covers the five-tab list with lazy loading and paging, search by keypad and by scan, details,
 * moving between shelves, handling, SMS reminders, calling, and putting back a wrongly picked-up
 * parcel. Helpers find a tab's RecyclerView, read tracking numbers or states from its adapter,
 * bring a parcel's row on screen and pick from the newest dialog. Assertions check both the screen
 * and the server's JSON.
 */
package com.dorvelix.xiaojiangyizhan.expressage;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.net.HttpCode;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.bean.PacketInfoBean;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ExpressageDetailActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ExpressageListActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.MoveExpressageActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ReturnExpressageActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.FindExpressageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stationserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpressageTest extends StationTestBase {

    @Before
    public void login() {
        // Signs in before every test, which runs after the base class has reset the server.
        signIn();
    }

    private static ExpressageListActivity openList() {
        // Starting at MainActivity and clicking its tile checks that the list opens from the home
        // screen, as a user would open it.
        MainActivity home = start(MainActivity.class);
        click(home, R.id.home_ll_list);
        return next(home, ExpressageListActivity.class);
    }

    /** The list page of the given type, or null while the pager has not built it. */
    private static RecyclerView page(ExpressageListActivity list, int type) {
        // Fragments are matched by their cj argument. The tests below look up the fifth tab's page
        // under -1.
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("cj") == type) return f.getView().findViewById(R.id.mRecyclerView);
        return null;
    }

    /** Tracking numbers of the rows a page shows; null before the page has loaded. */
    private static List<String> numbers(RecyclerView rv) {
        if (rv.getAdapter() == null) return null;
        List<String> out = new ArrayList<>();
        // Every row is assumed to be a PutawayPackageBean.PackageBean.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData())
            out.add(((PutawayPackageBean.PackageBean) o).getExpress_num());
        return out;
    }

    @Test
    public void listTileOpensFiveTabsEachLoadedWhenShownAndPaged() {
        // With a page size of 5, the 7 parcels of the all tab arrive in two pages.
        server.getState().data.getJSONObject("settings").put("page_size", 5);
        ExpressageListActivity list = openList();
        String[] labels = {"全部", "滞留件", "待取件", "已取件", "已处理"};
        int[] tabs = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        for (int i = 0; i < 5; i++) assertEquals(labels[i], text(list, tabs[i]));
        waitUntil(() -> page(list, 0) != null && numbers(page(list, 0)) != null && numbers(page(list, 0)).size() == 5);
        // The picked-up tab has not been shown yet, so its page has no data.
        assertNull(numbers(page(list, 3)));
        // scrolled to the end with the server out of reach: page 2 fails, and a tap on the row asks for it again
        RecyclerView all = page(list, 0);
        // Nothing listens on port 1 of the loopback address, so the next page request fails.
        SharedPreferencesUtils.saveServiceData(app(), "http://127.0.0.1:1/");
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil(() -> "加载失败，点击重试".equals(loadMoreText(all)));
        // The first server address is restored before the retry tap.
        SharedPreferencesUtils.saveServiceData(app(), HttpCode.BASE_ONE_STR[0]);
        // The footer sits at the last adapter position, and tapping it retries the failed page.
        assertTrue(all.getLayoutManager().findViewByPosition(all.getAdapter().getItemCount() - 1).performClick());
        // page 2 (the last two parcels), then the server's end code 901
        waitUntil(() -> numbers(all).size() == 7);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil(() -> "没有更多数据了".equals(loadMoreText(all)));

        click(list, R.id.tab_3);
        waitUntil(() -> numbers(page(list, 3)) != null && !numbers(page(list, 3)).isEmpty());
        assertEquals("[YT1000000004]", numbers(page(list, 3)).toString());
        click(list, R.id.tab_4);
        waitUntil(() -> numbers(page(list, -1)) != null && !numbers(page(list, -1)).isEmpty());
        assertEquals("[77100000000005]", numbers(page(list, -1)).toString());
        // The waiting tab was never shown, so its page stays unloaded.
        assertNull(numbers(page(list, 2)));
    }

    private static String loadMoreText(RecyclerView rv) {
        // Returns the footer's text, or null when the last position holds a parcel row.
        View last = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    /**
     * The array is indexed by digit, so KEYS[c - '0'] is the key for character c.
     */
    private static final int[] KEYS = {R.id.btn_num_0, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4,
            R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9};

    /** The rows the search screen lists (its adapter is the only one on the screen). */
    private static RecyclerView results(FindExpressageActivity find) {
        return find.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void searchFindsByPhoneTypedOnTheKeypadAndByAScannedNumber() {
        ExpressageListActivity list = openList();
        click(list, R.id.search);
        FindExpressageActivity find = next(list, FindExpressageActivity.class);
        waitUntil(() -> find.findViewById(R.id.btn) != null);
        // Searching with nothing entered only shows a hint toast.
        click(find, R.id.btn);
        assertEquals("请输入快递编号/收件人电话", toast());

        // Eleven key taps enter the phone number one digit at a time.
        for (char c : "13900000002".toCharArray()) click(find, KEYS[c - '0']);
        click(find, R.id.btn);
        waitUntil(() -> numbers(results(find)).size() == 2);
        assertEquals("[3110000000006, SF100000000002]", numbers(results(find)).toString());

        click(find, R.id.img_scancode);
        // The scan button opens QrCodeActivity for a result. The test answers with request code
        // 101 and the number in the value extra.
        ShadowActivity.IntentForResult scan = shadowOf(find).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent();
        result.putExtra("value", "SF100000000007");
        shadowOf(find).receiveResult(scan.intent, 101, result);
        // The scanned number lands in the search field.
        assertEquals("SF100000000007", text(find, R.id.sancode_code));
        click(find, R.id.btn);
        waitUntil(() -> numbers(results(find)).size() == 1);
        assertEquals("滞留件", text(find, R.id.item_type));
    }

    @Test
    public void aRefusedSearchPageIsAskedForAgainAndASearchWithNoMatchEmptiesTheList() {
        // The ten added parcels for 13900000002 join its two seeded ones, so 12 match and the
        // first page shows 10.
        waitingSince2020(10);
        FindExpressageActivity find = start(FindExpressageActivity.class);
        ((EditText) find.findViewById(R.id.sancode_code)).setText("13900000002");
        click(find, R.id.btn);
        waitUntil(() -> numbers(results(find)).size() == 10);
        // With the token refused, loading the second page ends in the login toast. Restoring the
        // session lets that page load, which brings the list to 12.
        session(false);
        results(find).scrollToPosition(11);
        waitUntil(() -> "请先登录".equals(toast()));
        session(true);
        waitUntil(() -> numbers(results(find)).size() == 12);
        results(find).scrollToPosition(13);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        // Clearing the toasts makes the next wait see a new toast rather than this one.
        ShadowToast.reset();
        // Scrolls back to the start before reaching the search controls again.
        results(find).scrollToPosition(0);
        waitUntil(() -> find.findViewById(R.id.btn) != null);
        ((EditText) find.findViewById(R.id.sancode_code)).setText("99999");
        click(find, R.id.btn);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals("[]", numbers(results(find)).toString());
    }

    /** The list row of the parcel with this tracking number, laid out on screen. */
    private static View row(RecyclerView rv, String number) {
        // Waits for the data first, then scrolls one position at a time until a laid-out row's
        // item_num1 contains the number. Positions without item_num1 are skipped.
        waitUntil(() -> numbers(rv) != null && numbers(rv).contains(number));
        for (int i = 0; ; i++) {
            int pos = i;
            rv.scrollToPosition(pos);
            // scrollToPosition lays out only on a later looper turn, so the test waits for the
            // view holder.
            waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
            View v = rv.findViewHolderForAdapterPosition(pos).itemView;
            if (v.findViewById(R.id.item_num1) != null && ((TextView) v.findViewById(R.id.item_num1)).getText().toString().contains(number))
                return v;
        }
    }

    private static String statecn(RecyclerView rv, String number) {
        // Reads the state label from the adapter data rather than the screen, so the row need not
        // be visible. Returns null when the number is absent.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData())
            if (((PutawayPackageBean.PackageBean) o).getExpress_num().equals(number))
                return ((PutawayPackageBean.PackageBean) o).getStatecn();
        return null;
    }

    private static void tap(View row, int tab) {
        assertTrue(row.findViewById(tab).performClick());
    }

    private static JSONObject parcel(String pid) {
        // Looks the parcel up by pid in the server's own JSON, and returns null when no parcel has
        // that pid.
        for (Object o : server.getState().data.getJSONArray("parcels"))
            if (((JSONObject) o).getString("pid").equals(pid)) return (JSONObject) o;
        return null;
    }

    /** Waits for a picker newer than the given one and picks the item at index. */
    private static AlertDialog pick(AlertDialog before, int index) {
        // Passing null accepts any dialog. Passing the previous picker waits for a newly shown
        // one, because the latest dialog may still be the old picker.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        return picker;
    }

    @Test
    public void detailsShowTheParcelAndItsHistory() {
        ExpressageListActivity list = openList();
        // The details screen opens from a row on the picked-up tab through item_tab_4.
        click(list, R.id.tab_3);
        tap(row(page(list, 3), "YT1000000004"), R.id.item_tab_4);
        ExpressageDetailActivity detail = next(list, ExpressageDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.header_type) != null && !text(detail, R.id.header_type).isEmpty());
        assertEquals("已取件", text(detail, R.id.header_type));
        assertEquals("快递单号：YT1000000004(圆通速递)", text(detail, R.id.header_num1));
        assertEquals("收件人：张三", text(detail, R.id.header_name));
        List<String> history = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getAdapter()).getData())
            history.add(((PacketInfoBean.RunningBean) o).getRemark());
        // The check covers the order in which the adapter holds the remarks, not only their
        // content.
        assertEquals("[包裹入库, 包裹已取件]", history.toString());
    }

    @Test
    public void moveTakesAParcelToTheChosenShelfAndFloor() {
        ExpressageListActivity list = openList();
        tap(row(page(list, 0), "YT1000000001"), R.id.item_tab_1);
        MoveExpressageActivity move = next(list, MoveExpressageActivity.class);
        // The parcel's current rack is shown before anything is picked.
        assertEquals("A", text(move, R.id.save_et_num));
        click(move, R.id.move_et_num);
        AlertDialog racks = pick(null, 0);
        click(move, R.id.move_et_floor);
        AlertDialog floors = pick(racks, 2);
        // Floor index 2 shows 3, so the floors are listed starting from 1.
        assertEquals("3", text(move, R.id.move_et_floor));
        // another rack: rack A's floor 3 is not kept for rack B, which has two floors
        click(move, R.id.move_et_num);
        racks = pick(floors, 1);
        assertEquals("B", text(move, R.id.move_et_num));
        click(move, R.id.btn);
        // Changing the rack cleared the floor, so submitting is refused until a floor is picked.
        assertEquals("请选择要移动到的货架层号", toast());
        click(move, R.id.move_et_floor);
        pick(racks, 1);
        click(move, R.id.btn);
        waitUntil(move::isFinishing);
        assertEquals("移动成功", toast());
        // Parcel pid 7 is the row YT1000000001 tapped above, and the server now records rack B,
        // floor 2.
        assertEquals("B-2", parcel("7").getString("rack_num") + "-" + parcel("7").getString("floor_num"));
    }

    @Test
    public void handlingWithAReasonTakesTheParcelOutOfStock() {
        ExpressageListActivity list = openList();
        RecyclerView all = page(list, 0);
        tap(row(all, "YT1000000001"), R.id.item_tab_4);
        ReturnExpressageActivity handle = next(list, ReturnExpressageActivity.class);
        click(handle, R.id.tv_reason);
        // Reason index 1 is stored as 客户拒收, as the server check below shows.
        pick(null, 1);
        click(handle, R.id.btn);
        waitUntil(handle::isFinishing);
        assertEquals("处理成功", toast());
        assertEquals("客户拒收", parcel("7").getString("reason"));
        // The row changes to 已处理 without the list being reopened, so the list refreshes after
        // handling.
        waitUntil(() -> "已处理".equals(statecn(all, "YT1000000001")));
    }

    @Test
    public void smsReminderTakesACreditAndIsRefusedWithNoneLeft() {
        ExpressageListActivity list = openList();
        View row = row(page(list, 0), "YT1000000001");
        tap(row, R.id.item_tab_2);
        waitUntil(() -> "短信已发送".equals(toast()));
        List<State.Sms> outbox = server.getOutbox();
        // The reminder goes to the parcel's recipient and takes one SMS credit, leaving 19.
        assertEquals("13900000001", outbox.get(outbox.size() - 1).phone);
        JSONObject agent = server.getState().data.getJSONArray("agents").getJSONObject(0);
        assertEquals("19", agent.getString("sms_amount"));

        // With no credits left, the app shows the recharge toast and the outbox gains nothing.
        agent.put("sms_amount", "0");
        tap(row, R.id.item_tab_2);
        waitUntil(() -> "短信余额不足，请先充值".equals(toast()));
        assertEquals(outbox.size(), server.getOutbox().size());
    }

    @Test
    public void callOpensTheDialerAndIsRefusedWithoutANumber() {
        // Clears the phone number of parcel pid 1, which is the row SF100000000002 below, while
        // YT1000000001 keeps its number.
        parcel("1").put("client_tel", "");
        ExpressageListActivity list = openList();
        tap(row(page(list, 0), "YT1000000001"), R.id.item_tab_3);
        Intent dial = shadowOf(list).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        tap(row(page(list, 0), "SF100000000002"), R.id.item_tab_3);
        assertEquals("手机号为空", toast());
        // No intent is started when the number is empty.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void putBackAfterAWrongPickupMakesTheParcelWaitAgainAndRefreshesTheLists() {
        ExpressageListActivity list = openList();
        RecyclerView all = page(list, 0);
        // Waiting for the all tab and the picked-up tab to load first lets the test see both of
        // them refresh after the put-back.
        waitUntil(() -> "已取件".equals(statecn(all, "YT1000000004")));
        click(list, R.id.tab_3);
        waitUntil(() -> numbers(page(list, 3)) != null && !numbers(page(list, 3)).isEmpty());
        click(list, R.id.search);
        FindExpressageActivity find = next(list, FindExpressageActivity.class);
        waitUntil(() -> find.findViewById(R.id.sancode_code) != null);
        ((EditText) find.findViewById(R.id.sancode_code)).setText("13900000001");
        click(find, R.id.btn);
        // On a picked-up row, item_tab_2 puts the parcel back in stock.
        tap(row(results(find), "YT1000000004"), R.id.item_tab_2);
        waitUntil(() -> "已重新入库".equals(toast()));
        // The server marks parcel pid 5, which is YT1000000004, with state 6.
        assertEquals("6", parcel("5").getString("state"));
        waitUntil(() -> "待取件".equals(statecn(all, "YT1000000004")));
        // it was the only one picked up: that list is left empty
        waitUntil(() -> numbers(page(list, 3)).isEmpty());
        waitUntil(() -> "待取件".equals(statecn(results(find), "YT1000000004")));
        // Both parcels of 13900000001 stay in the search results, with the put-back one after
        // YT1000000001.
        assertEquals("[YT1000000001, YT1000000004]", numbers(results(find)).toString());
    }
}
