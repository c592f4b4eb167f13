/*
 * Lists setting links; tapping a row passes its title and URL to UIController.toWebViewActivity,
 * which opens the page on a screen titled like the row.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.SettingBean;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import java.util.List;

/**
 * @fileName 描述：设置列表适配器
 */
public class SettingAdapter extends BaseQuickAdapter<SettingBean.UrlBean, BaseViewHolder> {
    public SettingAdapter(List<SettingBean.UrlBean> data) {
        super(R.layout.item_setting, data);
    }

    /**
     * Each row opens its page in the web view, titled with the row's text.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final SettingBean.UrlBean item) {
        // Each bind sets a new listener that replaces the one from the row's previous item, so a
        // recycled row opens its current item's URL.
        helper.setText(R.id.item_title, item.getTitle())
                .setOnClickListener(R.id.item_ll, view -> {
                    UIController.toWebViewActivity(mContext, item.getTitle(), item.getUrl());
                });
    }
}
