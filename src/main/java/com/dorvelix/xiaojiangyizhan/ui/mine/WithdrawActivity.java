/*
 * Runs the withdraw screen: a two-column grid of bank card items, a pull-to-refresh layout, and a
 * confirm button. initView seeds the grid and wires item taps, initData hooks up refreshing, and
 * the confirm click shows a hint dialog whose callback closes the screen. The network callbacks
 * handleResponse and handleError are left empty, so no response changes this screen.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.BankCardListAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;
import com.dorvelix.xiaojiangyizhan.decoration.GridSpacingItemDecoration;
import com.dorvelix.xiaojiangyizhan.utils.DensityUtils;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.fullymanage.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.withdraw_tv_price)
    TextView withdrawTvPrice;
    @Bind(R.id.withdraw_et_price)
    EditText withdrawEtPrice;
    @Bind(R.id.card_view)
    CardView cardView;
    @Bind(R.id.withdraw_rv_bank)
    RecyclerView withdrawRvBank;
    /**
     * Backing list passed to the adapter in initView; the tap handler reads items back through
     * bankCardAdapter.getData().
     */
    List<AllBean> mList = new ArrayList<>();
    BankCardListAdapter bankCardAdapter;
    @Override
    protected void initView() {
        // The list starts as one type-0 item followed by one type-1 item; type 1 is the only type
        // the tap handler treats specially.
        AllBean cardItem = new AllBean();
        cardItem.setType(0);
        AllBean addCardItem = new AllBean();
        addCardItem.setType(1);
        mList.add(cardItem);
        mList.add(addCardItem);
        // Two columns here must match the span count of 2 given to GridSpacingItemDecoration
        // below.
        withdrawRvBank.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        bankCardAdapter = new BankCardListAdapter(mList);
        withdrawRvBank.setAdapter(bankCardAdapter);
        // A spacing of 30 goes through DensityUtils.piWPx and is truncated to int before the
        // decoration gets it.
        withdrawRvBank.addItemDecoration(new GridSpacingItemDecoration(2,
                (int) DensityUtils.piWPx(mContext, 30), true));
        bankCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a type-1 item adds a new type-0 item, with the tapped position passed to
            // addData; starting from [0, 1], a tap at position 1 adds one more type-0 item.
            if (bankCardAdapter.getData().get(position).getType() == 1) {
                AllBean bean = new AllBean();
                bean.setType(0);
                bankCardAdapter.addData(position, bean);
            }
            // Runs for every tap, whatever the item type, so tapping any item also opens
            // AddBankCardActivity.
            UIController.toOtherActivity(mContext, AddBankCardActivity.class);
        });
    }

    @Override
    protected void initTitle() {
        setTitle("提现", true);
    }

    @Override
    protected void initData() {
        // setRefresh comes from BaseActivity; when a refresh starts, this listener only calls the
        // activity's dismiss.
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                WithdrawActivity.this.dismiss();
            }
        });
    }


    /**
     * Returns the inflated root with click as its listener; the parent cast requires
     * withdrawRvBank to sit inside a ViewGroup when this runs.
     */
    private View getView(int id, View.OnClickListener click) {
        // 以列表的父布局为参照加载布局，但不添加到父布局中
        View inflate = getLayoutInflater().inflate(id, (ViewGroup) withdrawRvBank.getParent(), false);
        inflate.setOnClickListener(click);
        return inflate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void handleResponse(JSONObject jsonObject, String flag, boolean requestOk) {

    }

    @Override
    protected void handleError(String flag, String msg, JSONObject jsonObject) {

    }

    /**
     * Nothing is read from withdrawEtPrice here; the dialog's callback simply finishes the
     * activity.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        DialogUtils.showHintDialog(mContext, true, "操作成功", "提现金额1-7个工作日到账", () -> {
            finish();
        });
    }
}
