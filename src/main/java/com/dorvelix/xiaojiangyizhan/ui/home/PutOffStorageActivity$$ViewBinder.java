/*
 * Connects the checkout screen's layout views to the activity's fields and sends every keypad and
 * submit button click to the activity's single onViewClicked handler. bind looks up each required
 * view in the source by id, casts it to the field's type and assigns it to the target. The twelve
 * buttons share the same click path: a debouncing listener forwards the clicked view, and
 * onViewClicked tells them apart by id. unbind reverses the field assignments so the activity
 * stops holding its views.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

/**
 * The type bound T limits this binder to PutOffStorageActivity or a subclass, because it writes
 * that class's package-visible fields and calls its onViewClicked.
 */
public class PutOffStorageActivity$$ViewBinder<T extends com.dorvelix.xiaojiangyizhan.ui.home.PutOffStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it and, for buttons, to attach a listener.
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.img_qrcode, "field 'imgrcode'");
    target.imgrcode = finder.castView(view, R.id.img_qrcode, "field 'imgrcode'");
    view = finder.findRequiredView(source, R.id.tv_qrcode, "field 'tvQrcode'");
    target.tvQrcode = finder.castView(view, R.id.tv_qrcode, "field 'tvQrcode'");
    view = finder.findRequiredView(source, R.id.sancode_code, "field 'sancodeCode'");
    target.sancodeCode = finder.castView(view, R.id.sancode_code, "field 'sancodeCode'");
    view = finder.findRequiredView(source, R.id.sancode_code2, "field 'sancodeCode2'");
    target.sancodeCode2 = finder.castView(view, R.id.sancode_code2, "field 'sancodeCode2'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    // The description names both the field and the click method, because this view is stored on
    // the activity and also gets a listener.
    view = finder.findRequiredView(source, R.id.btn_num_1, "field 'btnNum1' and method 'onViewClicked'");
    target.btnNum1 = finder.castView(view, R.id.btn_num_1, "field 'btnNum1'");
    // DebouncingOnClickListener filters rapid repeated taps, so one press on a digit inserts one
    // character instead of several.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view is passed through so that onViewClicked can switch on its id; all
          // keypad buttons share this one entry point.
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_2, "field 'btnNum2' and method 'onViewClicked'");
    target.btnNum2 = finder.castView(view, R.id.btn_num_2, "field 'btnNum2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_3, "field 'btnNum3' and method 'onViewClicked'");
    target.btnNum3 = finder.castView(view, R.id.btn_num_3, "field 'btnNum3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_4, "field 'btnNum4' and method 'onViewClicked'");
    target.btnNum4 = finder.castView(view, R.id.btn_num_4, "field 'btnNum4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_5, "field 'btnNum5' and method 'onViewClicked'");
    target.btnNum5 = finder.castView(view, R.id.btn_num_5, "field 'btnNum5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_6, "field 'btnNum6' and method 'onViewClicked'");
    target.btnNum6 = finder.castView(view, R.id.btn_num_6, "field 'btnNum6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_7, "field 'btnNum7' and method 'onViewClicked'");
    target.btnNum7 = finder.castView(view, R.id.btn_num_7, "field 'btnNum7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_8, "field 'btnNum8' and method 'onViewClicked'");
    target.btnNum8 = finder.castView(view, R.id.btn_num_8, "field 'btnNum8'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_9, "field 'btnNum9' and method 'onViewClicked'");
    target.btnNum9 = finder.castView(view, R.id.btn_num_9, "field 'btnNum9'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_num_0, "field 'btnNum0' and method 'onViewClicked'");
    target.btnNum0 = finder.castView(view, R.id.btn_num_0, "field 'btnNum0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The delete key takes the same path as the digits; onViewClicked works out the deletion from
    // the id.
    view = finder.findRequiredView(source, R.id.btn_num_del, "field 'btnNumDel' and method 'onViewClicked'");
    target.btnNumDel = finder.castView(view, R.id.btn_num_del, "field 'btnNumDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The submit button is looked up only to attach its listener; the activity has no field for
    // it, so it is absent from unbind.
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Clears every field that bind assigned. A view used after unbind will be null, so callers must
   * not touch these fields once the screen is torn down.
   */
  @Override
  public void unbind(T target) {
    target.imgrcode = null;
    target.tvQrcode = null;
    target.sancodeCode = null;
    target.sancodeCode2 = null;
    target.smoothRefreshLayout = null;
    target.btnNum1 = null;
    target.btnNum2 = null;
    target.btnNum3 = null;
    target.btnNum4 = null;
    target.btnNum5 = null;
    target.btnNum6 = null;
    target.btnNum7 = null;
    target.btnNum8 = null;
    target.btnNum9 = null;
    target.btnNum0 = null;
    target.btnNumDel = null;
  }
}
