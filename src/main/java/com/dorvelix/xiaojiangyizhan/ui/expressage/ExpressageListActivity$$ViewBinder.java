/*
 * Connects ExpressageListActivity's layout to its fields and click handler. It fills the title
 * containers, the five tab views and the view pager, and routes clicks on the tabs and on the
 * search and search_finish views to onViewClicked. Each listener is a DebouncingOnClickListener,
 * so a click that follows another too closely is dropped. unbind nulls the eight fields, while the
 * click listeners stay set on their views.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class ExpressageListActivity$$ViewBinder<T extends ExpressageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_title_main, "field 'actTitleMain'");
        target.actTitleMain = finder.castView(view, R.id.act_title_main, "field 'actTitleMain'");
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        // The description names both the field and the method, so a missing tab id reports both in
        // the error.
        view = finder.findRequiredView(source, R.id.tab_0, "field 'tab0' and method 'onViewClicked'");
        target.tab0 = finder.castView(view, R.id.tab_0, "field 'tab0'");
        // All tabs share the single onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onViewClicked'");
        target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onViewClicked'");
        target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_3, "field 'tab3' and method 'onViewClicked'");
        target.tab3 = finder.castView(view, R.id.tab_3, "field 'tab3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onViewClicked'");
        target.tab4 = finder.castView(view, R.id.tab_4, "field 'tab4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        // search and search_finish bind only a click handler and no field, so the activity holds
        // no reference to them.
        view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.search_finish, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the view references so the target no longer holds views after unbinding; the two
        // click-only views have nothing to clear.
        target.actTitleMain = null;
        target.titleView = null;
        target.tab0 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.viewpager = null;
    }
}
