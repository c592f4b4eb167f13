/*
 * Binds the first style row to the mOcrBtn field and routes clicks on both style rows to
 * onViewClicked through debouncing listeners, which drop rapid repeat taps. unbind clears only
 * mOcrBtn, because the second row has a click handler but no field.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class SelectStyleActivity$$ViewBinder<T extends SelectStyleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.style_one, "field 'mOcrBtn' and method 'onViewClicked'");
    target.mOcrBtn = finder.castView(view, R.id.style_one, "field 'mOcrBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.style_two, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOcrBtn = null;
  }
}
