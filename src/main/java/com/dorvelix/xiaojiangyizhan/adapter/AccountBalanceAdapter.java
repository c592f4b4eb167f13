/*
 * Shows each balance-detail entry in an adapter_account_balance row, filling title, date and price
 * from an AccountBalanceBean.ListBean. convert casts the raw item, so the data list must hold only
 * ListBean objects.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.AccountBalanceBean;

import java.util.List;

/**
 * @fileName 余额明细适配器
 */

public class AccountBalanceAdapter extends BaseQuickAdapter {
    public AccountBalanceAdapter(List data) {
        super(R.layout.adapter_account_balance, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindBalanceItem(helper, (AccountBalanceBean.ListBean) item);
    }

    /**
     * Values are written exactly as the bean returns them; price gets no currency sign or rounding
     * here.
     */
    protected void bindBalanceItem(final BaseViewHolder helper, AccountBalanceBean.ListBean item) {
        helper
                .setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_time, item.getDate())
                .setText(R.id.item_price, item.getPrice());
    }
}
