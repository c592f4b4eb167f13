/*
 * Binds RechargeActivity's mRecyclerView and smoothRefreshLayout fields to the views with those
 * ids found from source, with findRequiredView reporting a field whose view is absent, and
 * castView converting each view to the field's type; unbind sets both fields back to null.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvelix.xiaojiangyizhan.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
