/*
 * Shows bank-card rows in two layouts. A MultiTypeDelegate reads each AllBean's type and picks
 * adapter_bankcard for type 0 or adapter_add_bankcard for type 1. convert then forwards the item
 * to bindCardListItem, which branches on the view type the delegate chose.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;

import java.util.List;

/**
 * @fileName 描述：银行卡列表适配器
 */
public class BankCardListAdapter extends BaseQuickAdapter<AllBean, BaseViewHolder> {
    public BankCardListAdapter(List data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<AllBean>() {
            @Override
            protected int getItemType(AllBean bean) {
                return resolveItemType(bean);
            }

            protected int resolveItemType(AllBean bean) {
                return bean.getType();
            }
        });
        // Registration has to come after setMultiTypeDelegate, because getMultiTypeDelegate
        // returns the delegate set just above; a bean type other than 0 or 1 has no layout
        // registered.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.adapter_bankcard)
                .registerItemType(1, R.layout.adapter_add_bankcard);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllBean item) {
        bindCardListItem(helper, item);
    }

    protected void bindCardListItem(final BaseViewHolder helper, AllBean item) {
        switch (helper.getItemViewType()) {

        }
    }
}
