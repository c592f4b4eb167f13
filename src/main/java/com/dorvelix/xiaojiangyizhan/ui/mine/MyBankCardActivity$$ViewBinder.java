/*
 * Binds the refresh layout (id smoothRefreshLayout to field mRefreshLayout), the card list and the
 * add-card row into the activity. Taps on that row go to the no-argument onViewClicked through a
 * debouncing listener, and unbind nulls all three fields.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'mRefreshLayout'"), R.id.smoothRefreshLayout, "field 'mRefreshLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        // The row is looked up once for both its field and its listener, so a missing row fails
        // with a message naming both.
        View view = finder.findRequiredView(source, R.id.add_card_title_ll, "field 'addCardTitlell' and method 'onViewClicked'");
        target.addCardTitlell = finder.castView(view, R.id.add_card_title_ll, "field 'addCardTitlell'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.addCardTitlell = null;
    }
}
