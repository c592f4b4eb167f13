/*
 * Shows parcels awaiting pickup, one row each: tracking number with company, recipient phone and
 * name, pickup code and storage time, plus a print button whose taps go to the adapter's
 * child-click listener.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.TakeTheBean;

import java.util.List;

/**
 * @fileName 描述：取件列表适配器
 */
public class TakeTheAdapter extends BaseQuickAdapter<TakeTheBean.ListBean, BaseViewHolder> {
    public TakeTheAdapter(List<TakeTheBean.ListBean> data) {
        super(R.layout.item_take_the, data);
    }

    /**
     * The print button is a child click, handled by the screen's OnItemChildClickListener.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final TakeTheBean.ListBean item) {
        // A null field joins into the text as "null" and does not throw.
        helper.setText(R.id.item_title, "快递单号：" + item.getExpress_num() + "(" + item.getExpress_com() + ")")
                .setText(R.id.item_name, "收件人：" + item.getClient_tel() + "(" + item.getClient_name() + ")")
                .setText(R.id.item_num, item.getPcode())
                .setText(R.id.item_save_time, "存件时间：" + item.getSave_time())
                .addOnClickListener(R.id.item_print);
    }
}
