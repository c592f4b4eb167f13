/*
 * Adapter over the layout_bank_card row. Its convert casts each raw item to AllBean and passes it
 * to bindCardItem, so any other element type fails with ClassCastException when the row is bound.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;

import java.util.List;

/**
 * @fileName 描述：银行卡适配器
 */
public class BankCardAdapter extends BaseQuickAdapter {
    public BankCardAdapter(List data) {
        super(R.layout.layout_bank_card, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindCardItem(helper, (AllBean) item);
    }

    protected void bindCardItem(final BaseViewHolder helper, AllBean item) {

    }
}
