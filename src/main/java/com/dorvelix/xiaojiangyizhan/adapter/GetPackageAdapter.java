/*
 * Lists parcels waiting for pickup, with a checkbox per row. The checked state lives in each
 * PutOffPacageBean's seclet flag rather than in the view. Binding detaches the old listener,
 * restores the box from the flag, then attaches a listener that writes the flag back and keeps the
 * Activity's cb_all box in step by scanning packageList through isAllSect.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.PutOffPacageBean;

import java.util.List;

/**
 * @fileName 描述：待取包裹列表适配器
 */
public class GetPackageAdapter extends BaseQuickAdapter<PutOffPacageBean, BaseViewHolder> {
    List<PutOffPacageBean> packageList;

    public GetPackageAdapter(List data) {
        super(R.layout.adapter_get_package, data);
        this.packageList = data;
    }

    CheckBox checkBox;

    @Override
    protected void convert(final BaseViewHolder helper, final PutOffPacageBean item) {
        bindPackageItem(helper, item);
    }

    protected void bindPackageItem(final BaseViewHolder helper, PutOffPacageBean item) {
        checkBox = helper.getView(R.id.item_cb);
        helper
                .setText(R.id.item_title, "快递单号：" + item.getExpress_num() + "(" + item.getExpress_com() + ")")
                .setText(R.id.item_name, "收件人：" + item.getClient_tel() + "(" + item.getClient_name() + ")")
                .setText(R.id.item_num, item.getPcode());

        // Precondition: mContext is an Activity whose layout contains a cb_all CheckBox.
        CheckBox allCheckBox = (CheckBox) ((Activity) mContext).findViewById(R.id.cb_all);
        // 复用的视图仍带着上一项的监听，先移除再设置勾选状态
        checkBox.setOnCheckedChangeListener(null);
        if (item.isSeclet()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setSeclet(true);
                } else {
                    item.setSeclet(false);
                }
                // Every toggle rescans the whole list; with three items all checked, unchecking
                // one sets cb_all to false, and checking it again sets cb_all to true.
                if (isAllSect()) {
                    allCheckBox.setChecked(true);
                } else {
                    allCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Returns false at the first unselected item and true otherwise, including for an empty list,
     * where zero items count as all selected.
     */
    private boolean isAllSect() {
        boolean all = false;
        for (int i = 0; i < packageList.size(); i++) {
            if (!packageList.get(i).isSeclet()) {
                return all;
            }
        }
        all = true;
        return all;
    }
}
