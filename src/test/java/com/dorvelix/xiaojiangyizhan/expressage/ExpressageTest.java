package com.dorvelix.xiaojiangyizhan.expressage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.StationTestBase;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ExpressageListActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.FindExpressageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExpressageTest extends StationTestBase {

    @Before
    public void login() {
        signIn();
    }

    private static ExpressageListActivity openList() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.home_ll_list);
        return next(home, ExpressageListActivity.class);
    }

    /** The list page of the given type, or null while the pager has not built it. */
    private static RecyclerView page(ExpressageListActivity list, int type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("cj") == type) return f.getView().findViewById(R.id.mRecyclerView);
        return null;
    }

    /** Tracking numbers of the rows a page shows; null before the page has loaded. */
    private static List<String> numbers(RecyclerView rv) {
        if (rv.getAdapter() == null) return null;
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData())
            out.add(((PutawayPackageBean.PackageBean) o).getExpress_num());
        return out;
    }

    @Test
    public void listTileOpensFiveTabsEachLoadedWhenShownAndPaged() {
        server.getState().data.getJSONObject("settings").put("page_size", 5);
        ExpressageListActivity list = openList();
        String[] labels = {"全部", "滞留件", "待取件", "已取件", "已处理"};
        int[] tabs = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        for (int i = 0; i < 5; i++) assertEquals(labels[i], text(list, tabs[i]));
        waitUntil(() -> page(list, 0) != null && numbers(page(list, 0)) != null && numbers(page(list, 0)).size() == 5);
        assertNull(numbers(page(list, 3)));
        // scrolled to the end: page 2 (the last two parcels), then the server's end code 901
        RecyclerView all = page(list, 0);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil(() -> numbers(all).size() == 7);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil(() -> "没有更多数据了".equals(loadMoreText(all)));

        click(list, R.id.tab_3);
        waitUntil(() -> numbers(page(list, 3)) != null && !numbers(page(list, 3)).isEmpty());
        assertEquals("[YT1000000004]", numbers(page(list, 3)).toString());
        click(list, R.id.tab_4);
        waitUntil(() -> numbers(page(list, -1)) != null && !numbers(page(list, -1)).isEmpty());
        assertEquals("[77100000000005]", numbers(page(list, -1)).toString());
        assertNull(numbers(page(list, 2)));
    }

    private static String loadMoreText(RecyclerView rv) {
        View last = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        return last instanceof android.widget.TextView ? ((android.widget.TextView) last).getText().toString() : null;
    }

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
        click(find, R.id.btn);
        assertEquals("请输入快递编号/收件人电话", toast());

        for (char c : "13900000002".toCharArray()) click(find, KEYS[c - '0']);
        click(find, R.id.btn);
        waitUntil(() -> numbers(results(find)).size() == 2);
        assertEquals("[3110000000006, SF100000000002]", numbers(results(find)).toString());

        click(find, R.id.img_scancode);
        ShadowActivity.IntentForResult scan = shadowOf(find).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent();
        result.putExtra("value", "SF100000000007");
        shadowOf(find).receiveResult(scan.intent, 101, result);
        assertEquals("SF100000000007", text(find, R.id.sancode_code));
        click(find, R.id.btn);
        waitUntil(() -> numbers(results(find)).size() == 1);
        assertEquals("滞留件", text(find, R.id.item_type));
    }
}
