/*
 * Renders each recharge option into an item_recharge row, as either a money amount or a message
 * count with its price, depending on a mode fixed at construction, and frames the selected option.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.RechargeBean;

import java.util.List;

/**
 * @fileName 描述：充值选项适配器
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    /**
     * 1 余额充值 (the option is an amount of money), otherwise 短信充值 (a number of messages for a price).
     */
    private int code;

    /**
     * The mode holds for the adapter's whole life, so one list shows only one kind of option.
     */
    public RechargeAdapter(List<RechargeBean> data, int code) {
        super(R.layout.item_recharge, data);
        this.code = code;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RechargeBean item) {
        if (code == 1) {
            // Money mode hides the price line because the title already is the price: a price of
            // 50 shows "50元".
            helper.setText(R.id.item_title, item.getPrice() + "元")
                    .setVisible(R.id.item_price, false);
        } else {
            // For example, num 100 and price 10 show "100条" with "售价：10元" beneath.
            helper.setText(R.id.item_title, item.getNum() + "条")
                    .setText(R.id.item_price, "售价：" + item.getPrice() + "元")
                    .setVisible(R.id.item_price, true);
        }
        // The selected option is framed in red, the others in grey.
        helper.setBackgroundRes(R.id.item_ll, item.isSeclet() ? R.drawable.bg_2px_red_white : R.drawable.bg_2px_gray_c)
                .setTextColor(R.id.item_title, mContext.getResources().getColor(item.isSeclet() ? R.color.red : R.color.black));
    }
}
