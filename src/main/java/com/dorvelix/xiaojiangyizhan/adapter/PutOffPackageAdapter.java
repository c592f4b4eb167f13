/*
 * Shows parcels with a checkbox each and keeps the checked state in each PutOffPacageBean's seclet
 * flag, so a selection survives scrolling and view reuse. The raw item is cast, so the list must
 * hold only PutOffPacageBean objects. Unlike the pickup list adapter, toggling a row updates only
 * that item's flag and touches no select-all box.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.PutOffPacageBean;

import java.util.List;

/**
 * @fileName 描述：可勾选的包裹列表适配器
 */
public class PutOffPackageAdapter extends BaseQuickAdapter {
    public PutOffPackageAdapter(List data) {
        super(R.layout.adapter_putoff_package, data);
    }

    CheckBox putOffCheckBox;

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindPutOffItem(helper, (PutOffPacageBean) item);
    }

    protected void bindPutOffItem(final BaseViewHolder helper, final PutOffPacageBean item) {
        putOffCheckBox = helper.getView(R.id.item_cb);

        helper
                .setText(R.id.item_title, "快递单号：" + item.getExpress_num() + "(" + item.getExpress_com() + ")")
                .setText(R.id.item_name, "收件人：" + item.getClient_tel() + "(" + item.getClient_name() + ")")
                .setText(R.id.item_num, item.getPcode());
        // 复用的视图仍带着上一项的监听，先移除再设置勾选状态
        putOffCheckBox.setOnCheckedChangeListener(null);
        // The listener is null during this setChecked, so restoring the box from the flag never
        // writes into the item the view showed before.
        if (item.isSeclet()) {
            putOffCheckBox.setChecked(true);
        } else {
            putOffCheckBox.setChecked(false);
        }
        putOffCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setSeclet(true);
                } else {
                    item.setSeclet(false);
                }
            }
        });

    }
}
