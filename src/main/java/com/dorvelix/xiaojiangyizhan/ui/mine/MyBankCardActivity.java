/*
 * Lists the user's bank cards from the list that MainActivity.getList returns, shown through
 * BankCardAdapter. An add-card row opens AddBankCardActivity. The pull-to-refresh handler only
 * calls dismiss, and both response callbacks are empty.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.BankCardAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;
import com.dorvelix.xiaojiangyizhan.ui.MainActivity;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity {


    BankCardAdapter bankCardAdapter;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout mRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Starts empty but is replaced in initView by the list MainActivity.getList returns, which the
     * adapter then displays.
     */
    List<AllBean> mList = new ArrayList<>();
    @Bind(R.id.add_card_title_ll)
    MyLinearLayout addCardTitlell;

    @Override
    protected void handleResponse(JSONObject jsonObject, String url, boolean requestOk) {

    }

    @Override
    protected void handleError(String url, String msg, JSONObject response) {

    }

    @Override
    protected void initView() {
        // Shows the add-card row whose tap is bound to onViewClicked.
        addCardTitlell.setVisibility(View.VISIBLE);
        // Fetched before the adapter is created, so the adapter shows this list rather than the
        // empty one made at construction.
        mList = MainActivity.getList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bankCardAdapter = new BankCardAdapter(mList);
        mRecyclerView.setAdapter(bankCardAdapter);

    }

    @Override
    protected void initTitle() {
        setTitle("我的银行卡", true);
    }

    @Override
    protected void initData() {
        //刷新加载
        setRefresh(mRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // Each pull only calls this activity's dismiss.
                MyBankCardActivity.this.dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }


    /**
     * A tap on the add-card row, routed here by the view binder, opens the add-card form.
     */
    @OnClick(R.id.add_card_title_ll)
    public void onViewClicked() {
        //添加银行卡
        UIController.toOtherActivity(mContext, AddBankCardActivity.class);
    }
}
