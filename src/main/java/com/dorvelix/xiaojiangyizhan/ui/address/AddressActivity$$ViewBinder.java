/*
 * Binds AddressActivity's layout views to its fields and wires its click handlers. bind looks up
 * each view by id on the source, casts it and stores it on the target, and unbind clears those
 * field references.
 */
package com.dorvelix.xiaojiangyizhan.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;
import com.dorvelix.xiaojiangyizhan.R;

/**
 * Assigns the activity's package-visible fields directly, so those fields cannot be private.
 */
public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout without
    // any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
    target.mMapView = finder.<TextureMapView>castView(view, R.id.mMapView, "field 'mMapView'");
    // This view is both a field and a click source, so its description names both.
    view = finder.findRequiredView(source, R.id.iv_current_poi, "field 'ivCurrentPoi' and method 'onViewClicked'");
    target.ivCurrentPoi = finder.<ImageView>castView(view, R.id.iv_current_poi, "field 'ivCurrentPoi'");
    // The debouncing listener drops a click that comes too soon after another, then forwards to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgs_datouzheng, "field 'imgsDatouzheng'");
    target.imgsDatouzheng = finder.<ImageView>castView(view, R.id.imgs_datouzheng, "field 'imgsDatouzheng'");
    view = finder.findRequiredView(source, R.id.tv_search_city, "field 'tvSearchCity'");
    target.tvSearchCity = finder.<TextView>castView(view, R.id.tv_search_city, "field 'tvSearchCity'");
    view = finder.findRequiredView(source, R.id.et_search_address, "field 'etSearchAddress'");
    target.etSearchAddress = finder.<EditText>castView(view, R.id.et_search_address, "field 'etSearchAddress'");
    // The search button is only a click source, so no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Click listeners stay on the views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.ivCurrentPoi = null;
    target.imgsDatouzheng = null;
    target.tvSearchCity = null;
    target.etSearchAddress = null;
  }
}
