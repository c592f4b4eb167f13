/*
 * Copies the two views that ExpressageFragment marks with @Bind from the inflated layout into its
 * fields in bind, and clears them again in unbind.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvelix.xiaojiangyizhan.R;

public class ExpressageFragment$$ViewBinder<T extends ExpressageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout lacking either view
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
