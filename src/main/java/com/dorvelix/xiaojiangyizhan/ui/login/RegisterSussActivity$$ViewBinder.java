/*
 * Attaches a debouncing click listener to the confirm button of a RegisterSussActivity that calls
 * its no-argument onViewClicked; no fields are bound, so unbind has nothing to clear.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class RegisterSussActivity$$ViewBinder<T extends RegisterSussActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
