/*
 * Connects the activity's fields to views in its layout and sends their clicks to one handler.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target.
 * Views that react to taps get a debounced listener that calls target.onViewClicked with the
 * tapped view. unbind clears the stored references, so it belongs after the last use of the
 * fields.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

/**
 * T is bounded by NewPutawayActivity, so the binder can assign that activity's fields and call its
 * onViewClicked directly.
 */
public class NewPutawayActivity$$ViewBinder<T extends NewPutawayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is not in source, and the quoted text names the field in
    // that error; castView fails likewise when the view is not the field's type.
    target.saveTvPlace = finder.castView(finder.findRequiredView(source, R.id.save_tv_place, "field 'saveTvPlace'"), R.id.save_tv_place, "field 'saveTvPlace'");
    // Holds each view that needs both a field and a click listener, so the lookup runs once and
    // both steps use it.
    View view;
    view = finder.findRequiredView(source, R.id.save_tv_num, "field 'saveTvNum' and method 'onViewClicked'");
    target.saveTvNum = finder.castView(view, R.id.save_tv_num, "field 'saveTvNum'");
    // DebouncingOnClickListener drops a click that arrives before the debounce resets, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so onViewClicked can tell the sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_tv_floor, "field 'saveTvFloor' and method 'onViewClicked'");
    target.saveTvFloor = finder.castView(view, R.id.save_tv_floor, "field 'saveTvFloor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.del_one, "field 'delOne' and method 'onViewClicked'");
    target.delOne = finder.castView(view, R.id.del_one, "field 'delOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.del_two, "field 'delTwo' and method 'onViewClicked'");
    target.delTwo = finder.castView(view, R.id.del_two, "field 'delTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'etNumber'"), R.id.et_number, "field 'etNumber'");
    // The scan icon gets both a field and a listener; its tap leads to the scanner screen.
    view = finder.findRequiredView(source, R.id.scancode, "field 'scancode' and method 'onViewClicked'");
    target.scancode = finder.castView(view, R.id.scancode, "field 'scancode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company field is a tappable view rather than typed input, so it is bound with a click
    // listener as well.
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany' and method 'onViewClicked'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three radio buttons get no listener; their checked state is read only when the form is
    // submitted.
    target.rbOne = finder.castView(finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'"), R.id.rb_one, "field 'rbOne'");
    target.rbTwo = finder.castView(finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'"), R.id.rb_two, "field 'rbTwo'");
    target.rbThree = finder.castView(finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'"), R.id.rb_three, "field 'rbThree'");
    target.etApply = finder.castView(finder.findRequiredView(source, R.id.et_apply, "field 'etApply'"), R.id.et_apply, "field 'etApply'");
    // The list view is stored only, and its adapter is attached later by the activity.
    target.phone_rcv = finder.castView(finder.findRequiredView(source, R.id.phone_rcv, "field 'phone_rcv'"), R.id.phone_rcv, "field 'phone_rcv'");
    target.save_et_pay = finder.castView(finder.findRequiredView(source, R.id.save_et_pay, "field 'save_et_pay'"), R.id.save_et_pay, "field 'save_et_pay'");
    // btn, voice and voice2 are not stored on target, so only a listener is attached and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.saveTvPlace = null;
    target.saveTvNum = null;
    target.saveTvFloor = null;
    target.etPhone = null;
    target.delOne = null;
    target.etName = null;
    target.delTwo = null;
    target.etNumber = null;
    target.scancode = null;
    target.etCompany = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.etApply = null;
    target.phone_rcv = null;
    target.save_et_pay = null;
  }
}
