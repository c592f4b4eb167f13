/*
 * Connects ReturnExpressageActivity's fields and click handler to its layout. bind finds each view
 * by id in source and casts it into its field. It attaches debounced listeners that forward to
 * onViewClicked for the reason field, the scan button and the submit button. unbind nulls the ten
 * view fields.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class ReturnExpressageActivity$$ViewBinder<T extends ReturnExpressageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is missing from the layout, naming the field from the quoted
    // text, so keep these strings in step with the field names.
    view = finder.findRequiredView(source, R.id.save_et_place, "field 'saveEtPlace'");
    target.saveEtPlace = finder.castView(view, R.id.save_et_place, "field 'saveEtPlace'");
    view = finder.findRequiredView(source, R.id.save_et_num, "field 'saveEtNum'");
    target.saveEtNum = finder.castView(view, R.id.save_et_num, "field 'saveEtNum'");
    view = finder.findRequiredView(source, R.id.save_et_floor, "field 'saveEtFloor'");
    target.saveEtFloor = finder.castView(view, R.id.save_et_floor, "field 'saveEtFloor'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_save_num, "field 'etSaveNum'");
    target.etSaveNum = finder.castView(view, R.id.et_save_num, "field 'etSaveNum'");
    // tv_reason is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onViewClicked'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    // The debounced listener ignores a second tap until the first has been handled, so one burst
    // of taps does not request the reason list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    // scancode and btn are not stored in fields; they only receive listeners.
    view = finder.findRequiredView(source, R.id.scancode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field references are reset.
    target.saveEtPlace = null;
    target.saveEtNum = null;
    target.saveEtFloor = null;
    target.etNumber = null;
    target.etCompany = null;
    target.etName = null;
    target.etPhone = null;
    target.etSaveNum = null;
    target.tvReason = null;
    target.smoothRefreshLayout = null;
  }
}
