/*
 * Binds the bank-card form's five input views, the get-code button and the refresh layout into the
 * activity. Clicks on the get-code and confirm views go to onViewClicked through ButterKnife's
 * debouncing listener, which drops clicks that follow too closely on one just handled. Confirm
 * gets only a listener and no field. unbind nulls the fields but leaves the listeners on the
 * views.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etNum = finder.castView(finder.findRequiredView(source, R.id.et_num, "field 'etNum'"), R.id.et_num, "field 'etNum'");
        target.etBank = finder.castView(finder.findRequiredView(source, R.id.et_bank, "field 'etBank'"), R.id.et_bank, "field 'etBank'");
        target.etKaifuhang = finder.castView(finder.findRequiredView(source, R.id.et_kaifuhang, "field 'etKaifuhang'"), R.id.et_kaifuhang, "field 'etKaifuhang'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        // One lookup serves both the field and the click listener, and its message names both so a
        // missing-view error says which binding failed.
        View view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.smoothRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"), R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        // Reuses the same local for the confirm view, which is looked up only to attach its
        // listener.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etName = null;
        target.etNum = null;
        target.etBank = null;
        target.etKaifuhang = null;
        target.etPhone = null;
        target.tvGetcode = null;
        target.smoothRefreshLayout = null;
    }
}
