/*
 * Robolectric tests drive the wallet screens: the balance and SMS ledgers with paging and month
 * filter, SMS recharge from the balance or Alipay, and bank card adding and withdrawal. The
 * server's seeded agent data is changed directly through agent() before a screen opens. Results
 * are read from the RecyclerView adapter's data list via rows(). scrollToEnd brings the load-more
 * row into view so the adapter asks for the next page. Each test signs in first.
 */
package com.dorvelix.xiaojiangyizhan.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.bean.AccountBalanceBean;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.net.HttpCode;
import com.dorvelix.xiaojiangyizhan.ui.mine.AccountBalanceActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.AddBankCardActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.MyBankCardActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.RechargeActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.SMSBalanceActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends StationTestBase {

    /**
     * Takes the first agent in the server's data, which the tests treat as the signed-in one.
     */
    private static JSONObject agent() {
        return server.getState().data.getJSONArray("agents").getJSONObject(0);
    }

    private static List<?> rows(Activity a) {
        // Reads the adapter's backing list rather than the laid-out children, so rows off screen
        // still count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    private static void scrollToEnd(Activity a) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Showing the last item, the load-more row, is what makes the adapter ask for the next
        // page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    @Test
    public void balanceLedgerLoadsOnOpeningPagesToTheEndAndFiltersByMonth() {
        signIn();
        JSONArray log = agent().getJSONArray("balance_log");
        // Adds 22 March rows dated 2019-03-01 to 2019-03-22 (i = 5 gives "2019-03-05 12:00:00").
        // Inserting at index 0 puts the newest first, ahead of the 3 seeded rows, for 25 in all.
        for (int i = 1; i <= 22; i++) {
            JSONObject row = new JSONObject();
            row.put("title", "余额充值");
            row.put("date", "2019-03-" + (i < 10 ? "0" + i : i) + " 12:00:00");
            row.put("price", "+" + i + ".00");
            log.add(0, row);
        }
        AccountBalanceActivity a = start(AccountBalanceActivity.class);
        waitUntil(() -> rows(a).size() == 10);
        assertEquals("128.50", text(a, R.id.tv_price));
        assertEquals("余额可用于短信充值，提现1-7个工作日到账", text(a, R.id.tv_hint));
        // 25 rows: pages of 10, 10 and 5, each asked for when the load-more row shows.
        for (int size : new int[]{20, 25}) {
            scrollToEnd(a);
            waitUntil(() -> rows(a).size() == size);
        }
        ((RecyclerView) a.findViewById(R.id.mRecyclerView)).scrollToPosition(0);
        // The month picker sits in a list row that exists only while the top of the list is laid
        // out, hence the wait after scrolling back.
        waitUntil(() -> a.findViewById(R.id.tv_select) != null);
        click(a, R.id.tv_select);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 selects March 2019; the first page of that month then
        // holds 10 rows.
        picker.updateDate(2019, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(a).size() == 10);
        for (Object row : rows(a))
            assertTrue(((AccountBalanceBean.ListBean) row).getDate().startsWith("2019-03"));
    }

    private static View loadMoreRow(Activity a) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        return rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
    }

    @Test
    public void smsLedgerLoadsOnOpeningAndAsksForAFailedPageAgain() {
        signIn();
        JSONArray log = agent().getJSONArray("sms_log");
        // 12 new rows ahead of the 3 seeded ones make 15: a first page of 10, then 5 more.
        for (int i = 0; i < 12; i++) log.add(0, JSONObject.parseObject("{\"title\":\"短信发送\",\"date\":\"2019-02-01 12:00:00\",\"price\":\"-1\"}"));
        SMSBalanceActivity a = start(SMSBalanceActivity.class);
        waitUntil(() -> rows(a).size() == 10);
        assertEquals("20条", text(a, R.id.tv_price));
        assertEquals("-1", ((AccountBalanceBean.ListBean) rows(a).get(0)).getPrice());
        // page 2 fails with the server out of reach; a tap on the row asks for page 2 again
        SharedPreferencesUtils.saveServiceData(app(), "http://127.0.0.1:1/");
        scrollToEnd(a);
        waitUntil(() -> loadMoreRow(a) instanceof TextView && "加载失败，点击重试".equals(((TextView) loadMoreRow(a)).getText().toString()));
        // Restores the real server address before the retry tap, so the repeated page 2 request
        // succeeds.
        SharedPreferencesUtils.saveServiceData(app(), HttpCode.BASE_ONE_STR[0]);
        assertTrue(loadMoreRow(a).performClick());
        waitUntil(() -> rows(a).size() == 15);
    }

    @Test
    public void smsCreditPaidFromTheBalanceMovesMoneyAndBothLedgersRefresh() {
        signIn();
        AccountBalanceActivity money = start(AccountBalanceActivity.class);
        SMSBalanceActivity sms = start(SMSBalanceActivity.class);
        // Both ledgers stay open, so the test can check that each refreshes after a recharge made
        // from a third screen.
        waitUntil(() -> rows(money).size() == 3 && rows(sms).size() == 3);
        click(sms, R.id.btn_withdraw);
        RechargeActivity r = next(sms, RechargeActivity.class);
        waitUntil(() -> rows(r).size() == 3);
        assertEquals("余额￥128.5", text(r, R.id.tv_yue));
        click(r, R.id.type_yue);
        click(r, R.id.btn_confirm);
        waitUntil(r::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("118.50", agent().getString("balance"));
        // Paying 10.00 from the balance of 128.50 leaves 118.50 and raises the SMS credit from 20
        // to 120 texts. The new rows head both ledgers.
        waitUntil(() -> text(sms, R.id.tv_price).equals("120条") && text(money, R.id.tv_price).equals("118.50"));
        assertEquals("+100", ((AccountBalanceBean.ListBean) rows(sms).get(0)).getPrice());
        assertEquals("-10.00", ((AccountBalanceBean.ListBean) rows(money).get(0)).getPrice());
    }

    @Test
    public void smsRechargeRefusesAShortBalanceAndAnUnpaidAlipayCreditsNothing() {
        signIn();
        // A balance of 5.00 is below the price of the chosen option, so paying from the balance is
        // refused by the server.
        agent().put("balance", "5.00");
        SMSBalanceActivity sms = start(SMSBalanceActivity.class);
        click(sms, R.id.btn_withdraw);
        RechargeActivity r = next(sms, RechargeActivity.class);
        waitUntil(() -> rows(r).size() == 3);
        click(r, R.id.type_yue);
        click(r, R.id.btn_confirm);
        waitUntil(() -> "账户余额不足".equals(toast()));

        click(r, R.id.type_alipay);
        click(r, R.id.btn_confirm);
        // The Alipay payment does not complete here, so the screen stays open and neither balance
        // nor SMS credit changes.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        assertEquals("5.00", agent().getString("balance"));
        assertEquals("20", agent().getString("sms_amount"));
    }

    @Test
    public void balanceRechargeWithNoOptionsIsRefused() {
        signIn();
        // An empty options list leaves nothing to buy, so confirming is refused.
        server.getState().data.put("recharge_options", new JSONArray());
        AccountBalanceActivity money = start(AccountBalanceActivity.class);
        click(money, R.id.btn_withdraw);
        RechargeActivity r = next(money, RechargeActivity.class);
        List<?> before = rows(r);
        // Waits until the adapter's data list is replaced, which shows the options reply was
        // handled even though it was empty.
        waitUntil(() -> rows(r) != before);
        click(r, R.id.btn_confirm);
        assertEquals("信息获取失败，请检查网络后刷新页面。", toast());
    }

    @Test
    public void bankCardsAddCardAndWithdrawShowTheirRowsAndAddCardRefusesEmptyFields() {
        signIn();
        MyBankCardActivity cards = start(MyBankCardActivity.class);
        assertEquals(8, rows(cards).size());
        click(cards, R.id.add_card_title_ll);
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        // Each step pairs the expected refusal with the value typed just before the click. Every
        // click thus exposes the next empty field: holder, card number, bank, then phone. The
        // first entry of fields is never used, since the first step types nothing.
        String[][] steps = {{"请输入持卡人", null}, {"请输入卡号", "张三"}, {"请输入开户行", "6222000011112222"},
                {"请输入预留电话", "中山路支行"}};
        int[] fields = {0, R.id.et_name, R.id.et_num, R.id.et_kaifuhang};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) ((EditText) add.findViewById(fields[i])).setText(steps[i][1]);
            click(add, R.id.btn_confirm);
            // Drains the main looper so the refusal toast is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i][0], toast());
        }

        WithdrawActivity w = start(WithdrawActivity.class);
        RecyclerView tiles = w.findViewById(R.id.withdraw_rv_bank);
        waitUntil(() -> tiles.getChildCount() == 2);
        // Tapping the second tile opens the add-card screen, asserted by the next() call below.
        assertTrue(tiles.getChildAt(1).performClick());
        assertEquals(3, ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData().size());
        next(w, AddBankCardActivity.class);
    }
}
