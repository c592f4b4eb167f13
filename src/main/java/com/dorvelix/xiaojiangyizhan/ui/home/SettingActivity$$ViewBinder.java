/*
 * Binds the refresh layout, recycler, exit row, version row and version label to SettingActivity
 * fields. The exit and version rows also send their clicks to onViewClicked through debouncing
 * listeners that drop rapid repeat taps. Every lookup is required, so a layout missing any of
 * these ids makes bind fail. unbind sets all five fields back to null.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mine_ll_exit, "field 'mineLlExit' and method 'onViewClicked'");
    target.mineLlExit = finder.castView(view, R.id.mine_ll_exit, "field 'mineLlExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_version, "field 'mineLlVersion' and method 'onViewClicked'");
    target.mineLlVersion = finder.castView(view, R.id.mine_ll_version, "field 'mineLlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_is_version, "field 'mineTvIsVersion'");
    target.mineTvIsVersion = finder.castView(view, R.id.mine_tv_is_version, "field 'mineTvIsVersion'");
  }

  @Override public void unbind(T target) {
    target.smoothRefreshLayout = null;
    target.mRecyclerView = null;
    target.mineLlExit = null;
    target.mineLlVersion = null;
    target.mineTvIsVersion = null;
  }
}
