/*
 * Draws a one-pixel line under every visible row of a RecyclerView. getItemOffsets reserves mSize
 * pixels below each item, and onDraw paints a rectangle of that height into the gap. The rectangle
 * is inset by the list's left and right padding and coloured with the line colour resource, which
 * the constructor reads once.
 */
package com.dorvelix.xiaojiangyizhan.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvelix.xiaojiangyizhan.R;

/**
 * 列表分割线（1px，颜色 line）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * Both methods use this value, so the reserved gap and the drawn line always have the same
     * height.
     */
    private final int mSize = 1;

    /**
     * @param orientation LinearLayoutManager.VERTICAL（竖直列表）
     */
    public DividerItemDecoration(Context context, int orientation) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
