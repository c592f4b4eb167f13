/*
 * Looks up each required view by id in the source and casts it into the matching field of a
 * RegisterActivity. It also attaches debouncing click listeners to the get-code text, the
 * agreement text and the confirm button, and each listener forwards to the activity's single
 * onViewClicked handler. bind needs the layout to be in place, because findRequiredView rejects an
 * id it cannot find and reports the description string. unbind later clears the nine view fields
 * so the activity no longer holds the views.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // This view both fills tvGetcode and gets a click listener, so its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    // The debouncing listener drops rapid repeat taps, so one tap yields one onViewClicked call
    // and one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.ck_agreement, "field 'ckAgreement'");
    target.ckAgreement = finder.castView(view, R.id.ck_agreement, "field 'ckAgreement'");
    view = finder.findRequiredView(source, R.id.home_img_advantage, "field 'homeImgAdvantage'");
    target.homeImgAdvantage = finder.castView(view, R.id.home_img_advantage, "field 'homeImgAdvantage'");
    view = finder.findRequiredView(source, R.id.home_tv_title_head, "field 'homeTvTitleHead'");
    target.homeTvTitleHead = finder.castView(view, R.id.home_tv_title_head, "field 'homeTvTitleHead'");
    view = finder.findRequiredView(source, R.id.home_tv_title_content, "field 'homeTvTitleContent'");
    target.homeTvTitleContent = finder.castView(view, R.id.home_tv_title_content, "field 'homeTvTitleContent'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    // tv_agreement and btn_confirm are looked up only to attach listeners and get no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etPassword = null;
    target.ckAgreement = null;
    target.homeImgAdvantage = null;
    target.homeTvTitleHead = null;
    target.homeTvTitleContent = null;
    target.smoothRefreshLayout = null;
  }
}
