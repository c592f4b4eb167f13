/*
 * Connects MoveExpressageActivity's view fields and click handler to its inflated layout. bind
 * looks up each view by id in source and casts it into the matching field. It gives the two target
 * fields, the scan button and the submit button a debounced listener that forwards to
 * onViewClicked. unbind clears the field references, so bind must run before the activity touches
 * those fields.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class MoveExpressageActivity$$ViewBinder<T extends MoveExpressageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure, so renaming a field or id means changing both strings.
    view = finder.findRequiredView(source, R.id.save_et_place, "field 'saveEtPlace'");
    target.saveEtPlace = finder.castView(view, R.id.save_et_place, "field 'saveEtPlace'");
    view = finder.findRequiredView(source, R.id.save_et_num, "field 'saveEtNum'");
    target.saveEtNum = finder.castView(view, R.id.save_et_num, "field 'saveEtNum'");
    view = finder.findRequiredView(source, R.id.save_et_floor, "field 'saveEtFloor'");
    target.saveEtFloor = finder.castView(view, R.id.save_et_floor, "field 'saveEtFloor'");
    view = finder.findRequiredView(source, R.id.move_et_place, "field 'moveEtPlace'");
    target.moveEtPlace = finder.castView(view, R.id.move_et_place, "field 'moveEtPlace'");
    view = finder.findRequiredView(source, R.id.move_et_num, "field 'moveEtNum' and method 'onViewClicked'");
    target.moveEtNum = finder.castView(view, R.id.move_et_num, "field 'moveEtNum'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.move_et_floor, "field 'moveEtFloor' and method 'onViewClicked'");
    target.moveEtFloor = finder.castView(view, R.id.move_et_floor, "field 'moveEtFloor'");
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
    // scancode and btn have no field; they are looked up only to attach the listener.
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
    // Only the seven field references are reset; the click listeners set in bind are not removed
    // here.
    target.saveEtPlace = null;
    target.saveEtNum = null;
    target.saveEtFloor = null;
    target.moveEtPlace = null;
    target.moveEtNum = null;
    target.moveEtFloor = null;
    target.smoothRefreshLayout = null;
  }
}
