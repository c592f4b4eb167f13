/*
 * Copies the balance screen's list and pull-to-refresh views into the activity's fields.
 * ButterKnife's required lookup throws if either id is absent from the layout, and unbind clears
 * both references.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import butterknife.ButterKnife;

import com.dorvelix.xiaojiangyizhan.R;

public class AccountBalanceActivity$$ViewBinder<T extends AccountBalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.smoothRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"), R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields so the activity no longer holds its views after unbinding.
        target.mRecyclerView = null;
        target.smoothRefreshLayout = null;
    }
}
