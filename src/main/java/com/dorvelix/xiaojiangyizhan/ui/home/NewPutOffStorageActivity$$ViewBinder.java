/*
 * Binds the activity's views and its button through ButterKnife. The recycler view and refresh
 * layout are looked up as required views and cast to their field types. Clicks on the btn view go
 * to the activity's onViewClicked. unbind clears only the two fields; the click listener stays on
 * the view.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;

public class NewPutOffStorageActivity$$ViewBinder<T extends NewPutOffStorageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.smoothRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"), R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        View view;
        view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        // A debouncing listener ignores a second click that arrives before the first one's
        // re-enable runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.smoothRefreshLayout = null;
    }
}
