/*
 * Looks up the activity's recycler view and refresh layout in the given source through
 * ButterKnife's finder, casts them into the target's package-visible fields, and clears both
 * fields again on unbind.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvelix.xiaojiangyizhan.R;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class ExpressageDetailActivity$$ViewBinder<T extends ExpressageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so renaming the id breaks binding.
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.smoothRefreshLayout = null;
    }
}
