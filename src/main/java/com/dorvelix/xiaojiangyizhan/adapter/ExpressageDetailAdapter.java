/*
 * Shows each tracking step of a parcel, a PacketInfoBean.RunningBean, as one
 * adapter_expressage_detail row with its remark, person and time. convert casts the raw item, so
 * the list must contain only RunningBean objects.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.PacketInfoBean;

import java.util.List;

/**
 * @fileName 快递详情适配器
 */
public class ExpressageDetailAdapter extends BaseQuickAdapter {
    public ExpressageDetailAdapter(List data) {
        super(R.layout.adapter_expressage_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindDetailItem(helper, (PacketInfoBean.RunningBean) item);
    }

    /**
     * No sorting or formatting is done here; rows appear in the order of the data list.
     */
    protected void bindDetailItem(final BaseViewHolder helper, PacketInfoBean.RunningBean item) {
        helper
                .setText(R.id.item_detail_title, item.getRemark())
                .setText(R.id.item_detail_name, item.getPeople())
                .setText(R.id.item_detail_time, item.getTime());
    }
}
