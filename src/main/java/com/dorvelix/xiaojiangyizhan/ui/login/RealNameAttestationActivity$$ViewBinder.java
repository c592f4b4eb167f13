/*
 * Wires the views of RealNameAttestationActivity's layout into its fields and routes taps on them
 * to its single click handler. bind looks up each id in source through the finder, casts the view
 * to the field's type and stores it on target. Ten of those views also get a debouncing listener
 * that forwards the clicked view to target.onViewClicked, which then switches on its id. unbind
 * nulls the same twenty fields, so after it runs the activity must not touch those views until
 * bind runs again.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

/**
 * Bound to the activity subclass type T so that it can assign the activity's package-visible view
 * fields directly without reflection.
 */
public class RealNameAttestationActivity$$ViewBinder<T extends com.dorvelix.xiaojiangyizhan.ui.login.RealNameAttestationActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in a fixed order, and findRequiredView fails at the first id it cannot find in source,
     * so a layout missing any of these ids stops binding there. The description strings only
     * appear in that failure's message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each view that needs both a field and a listener, so the
        // listener is attached to the same view just stored on target.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        // The debouncing wrapper drops a second click that arrives before the first has been
        // handled, so a quick double tap on a view causes one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field are found and cast in one expression because no listener is
        // attached to them.
        target.etAreaName = finder.castView(finder.findRequiredView(source, R.id.et_area_name, "field 'etAreaName'"),
                R.id.et_area_name, "field 'etAreaName'");
        target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"),
                R.id.et_title, "field 'etTitle'");
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"),
                R.id.et_name, "field 'etName'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"),
                R.id.et_phone, "field 'etPhone'");
        target.etIdcardNum = finder.castView(finder.findRequiredView(source, R.id.et_idcard_num, "field 'etIdcardNum'"),
                R.id.et_idcard_num, "field 'etIdcardNum'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAddressDetail = finder.castView(finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'"),
                R.id.et_address_detail, "field 'etAddressDetail'");
        target.tvIntro = finder.castView(finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'"),
                R.id.tv_intro, "field 'tvIntro'");
        target.cbTabOne = finder.castView(finder.findRequiredView(source, R.id.cb_tab_one, "field 'cbTabOne'"),
                R.id.cb_tab_one, "field 'cbTabOne'");
        target.cbTabTwo = finder.castView(finder.findRequiredView(source, R.id.cb_tab_two, "field 'cbTabTwo'"),
                R.id.cb_tab_two, "field 'cbTabTwo'");
        view = finder.findRequiredView(source, R.id.img_idcard_z, "field 'imgIdcardZ' and method 'onViewClicked'");
        target.imgIdcardZ = finder.castView(view, R.id.img_idcard_z, "field 'imgIdcardZ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_idcard_b, "field 'imgIdcardB' and method 'onViewClicked'");
        target.imgIdcardB = finder.castView(view, R.id.img_idcard_b, "field 'imgIdcardB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_idcard_s, "field 'imgIdcardS' and method 'onViewClicked'");
        target.imgIdcardS = finder.castView(view, R.id.img_idcard_s, "field 'imgIdcardS'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_story_1, "field 'imgStory1' and method 'onViewClicked'");
        target.imgStory1 = finder.castView(view, R.id.img_story_1, "field 'imgStory1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_story_2, "field 'imgStory2' and method 'onViewClicked'");
        target.imgStory2 = finder.castView(view, R.id.img_story_2, "field 'imgStory2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_story_3, "field 'imgStory3' and method 'onViewClicked'");
        target.imgStory3 = finder.castView(view, R.id.img_story_3, "field 'imgStory3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_story_4, "field 'imgStory4' and method 'onViewClicked'");
        target.imgStory4 = finder.castView(view, R.id.img_story_4, "field 'imgStory4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The refresh layout is bound last; the activity passes it to setOverScroll in initTitle,
        // so binding has to finish before that call.
        target.smoothRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"),
                R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    }

    /**
     * Clears exactly the fields that bind set, leaving the listeners on the views themselves; a
     * field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.tvType = null;
        target.etAreaName = null;
        target.etTitle = null;
        target.etName = null;
        target.etPhone = null;
        target.etIdcardNum = null;
        target.tvAddress = null;
        target.etAddressDetail = null;
        target.tvIntro = null;
        target.cbTabOne = null;
        target.cbTabTwo = null;
        target.imgIdcardZ = null;
        target.imgIdcardB = null;
        target.imgIdcardS = null;
        target.imgStory1 = null;
        target.imgStory2 = null;
        target.imgStory3 = null;
        target.imgStory4 = null;
        target.btn = null;
        target.smoothRefreshLayout = null;
    }
}
