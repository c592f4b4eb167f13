/*
 * Fills the popup list row with one contact line built as tel, two spaces, then name from each
 * AllBean; the row layout is also used by PullListAdapter.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;

import java.util.List;

/**
 * @fileName 描述：电话列表适配器
 */

public class PhoneAdapter extends BaseQuickAdapter<AllBean, BaseViewHolder> {
    public PhoneAdapter(List data) {
        super(R.layout.popupwindow_list_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllBean item) {
        bindPhoneItem(helper, item);
    }

    protected void bindPhoneItem(final BaseViewHolder helper, AllBean item) {
        // A null tel or name is printed as the text null.
        helper.setText(R.id.popupwindow_list_name, item.getTel() + "  " + item.getName());
    }

}
