/*
 * A grid layout manager that refuses vertical scrolling, leaving vertical scrolling to whatever
 * contains the RecyclerView.
 */
package com.dorvelix.xiaojiangyizhan.view.fullymanage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在滚动布局里的网格：按内容量出全部行，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
