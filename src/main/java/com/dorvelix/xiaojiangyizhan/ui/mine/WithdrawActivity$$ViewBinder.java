/*
 * Binds five WithdrawActivity view fields to views looked up by id in the given source, and
 * forwards clicks on the confirm button to the activity's onViewClicked. bind must run before the
 * activity reads any of these fields, and unbind clears them again afterwards.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field in that error; castView then casts to the field's declared type.
        view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        view = finder.findRequiredView(source, R.id.withdraw_tv_price, "field 'withdrawTvPrice'");
        target.withdrawTvPrice = finder.castView(view, R.id.withdraw_tv_price, "field 'withdrawTvPrice'");
        view = finder.findRequiredView(source, R.id.withdraw_et_price, "field 'withdrawEtPrice'");
        target.withdrawEtPrice = finder.castView(view, R.id.withdraw_et_price, "field 'withdrawEtPrice'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.withdraw_rv_bank, "field 'withdrawRvBank'");
        target.withdrawRvBank = finder.castView(view, R.id.withdraw_rv_bank, "field 'withdrawRvBank'");
        // The confirm button is not kept in a field; it only gets a listener, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listener set in bind stays on the button.
        target.smoothRefreshLayout = null;
        target.withdrawTvPrice = null;
        target.withdrawEtPrice = null;
        target.cardView = null;
        target.withdrawRvBank = null;
    }
}
