/*
 * Connects GetParcelActivity's layout to its view fields and its click handler through
 * ButterKnife. bind looks up each required view in source by resource id and casts it into the
 * matching field on target. It then attaches a debouncing click listener to each of fourteen
 * buttons, and every listener forwards to target.onViewClicked. unbind clears the six view fields
 * but leaves the listeners attached to their views.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

/**
 * Binds any GetParcelActivity subclass; T lets castView infer the type of each field it assigns.
 */
public class GetParcelActivity$$ViewBinder<T extends GetParcelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is consumed right away.
        View view;
        // findRequiredView fails with an exception naming the quoted description when the id is
        // absent from source, so a layout missing this view stops binding here.
        view = finder.findRequiredView(source, R.id.sancode_code, "field 'sancodeCode'");
        // castView casts the found view to the declared type of sancodeCode, an EditText, and
        // reports the same description if the cast fails.
        target.sancodeCode = finder.castView(view, R.id.sancode_code, "field 'sancodeCode'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.rcy, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rcy, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.cb_all, "field 'mCbAllSelect'");
        target.mCbAllSelect = finder.castView(view, R.id.cb_all, "field 'mCbAllSelect'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.ll_select_total, "field 'llSelectTotal'");
        target.llSelectTotal = finder.castView(view, R.id.ll_select_total, "field 'llSelectTotal'");
        // The description names the method rather than a field, because these buttons are not
        // stored on the target and only get a listener.
        view = finder.findRequiredView(source, R.id.btn_num_1, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a quick double tap inserts one digit, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so each anonymous listener can capture it; onViewClicked tells
                // the buttons apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_3, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_4, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_5, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_6, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_7, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_8, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_9, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Clear, zero and delete complete the on-screen keypad, and the activity treats them as
        // editing commands on the input field.
        view = finder.findRequiredView(source, R.id.btn_num_clear, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_0, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_num_del, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // btn starts the user lookup from the typed text in the activity's handler.
        view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // btn_get submits the selected packages for pickup.
        view = finder.findRequiredView(source, R.id.btn_get, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are reset, so the activity must not touch these views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.sancodeCode = null;
        target.webview = null;
        target.mRecyclerView = null;
        target.mCbAllSelect = null;
        target.tvNum = null;
        target.llSelectTotal = null;
    }
}
