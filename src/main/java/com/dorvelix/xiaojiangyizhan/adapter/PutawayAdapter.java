/*
 * Shows each shelving-list PutawayPackageBean.PackageBean in an adapter_putaway row with its
 * tracking number and company, phone and package code. convert casts the raw item, so the list
 * must hold only that bean type.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;

import java.util.List;

/**
 * @fileName 描述：上架列表适配器
 */

public class PutawayAdapter extends BaseQuickAdapter {
    public PutawayAdapter(List data) {
        super(R.layout.adapter_putaway, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindPutawayItem(helper, (PutawayPackageBean.PackageBean) item);
    }
    /**
     * Null fields print literally; a missing company, for example, yields 快递单号：123(null).
     */
    protected void bindPutawayItem(final BaseViewHolder helper, PutawayPackageBean.PackageBean item) {
        helper
                .setText(R.id.item_num1, "快递单号：" + item.getExpress_num() + "(" + item.getExpress_company() + ")")
                .setText(R.id.item_phone, "电话号码：" + item.getClient_tel())
                .setText(R.id.item_num2, "快递编号：" + item.getPackage_code());

    }
}
