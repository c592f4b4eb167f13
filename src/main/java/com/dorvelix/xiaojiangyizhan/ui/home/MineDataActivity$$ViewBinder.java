/*
 * Copies seven views from a layout into the matching TextView fields of a MineDataActivity when
 * bound, and clears those same fields when unbound. Bind must therefore run before the activity
 * reads the fields, and unbind only once it no longer uses them.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvelix.xiaojiangyizhan.R;

public class MineDataActivity$$ViewBinder<T extends MineDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks each id up in source and fails with the quoted field name if the view
   * is absent; castView then gives the view the field's TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.idcard_num, "field 'idcardNum'");
    target.idcardNum = finder.castView(view, R.id.idcard_num, "field 'idcardNum'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'addressDetail'");
    target.addressDetail = finder.castView(view, R.id.address_detail, "field 'addressDetail'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'serviceContent'");
    target.serviceContent = finder.castView(view, R.id.service_content, "field 'serviceContent'");
    view = finder.findRequiredView(source, R.id.charge_introduced, "field 'chargeIntroduced'");
    target.chargeIntroduced = finder.castView(view, R.id.charge_introduced, "field 'chargeIntroduced'");
  }

  /**
   * Sets back to null exactly the seven fields that bind filled, dropping the activity's
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.name = null;
    target.idcardNum = null;
    target.address = null;
    target.addressDetail = null;
    target.serviceContent = null;
    target.chargeIntroduced = null;
  }
}
