/*
 * A LinearLayout with a switch, setTouch, that makes both touch hooks claim every event while
 * touch is turned off.
 */
package com.dorvelix.xiaojiangyizhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可整体禁止触摸的 LinearLayout
 */
public class MyLinearLayout extends LinearLayout {

    private boolean isTouch = true;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param touch false 时拦截并吞掉所有触摸（自身和子控件都不响应）
     */
    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while disabled takes the gesture away from the children before they see
        // it, and super is then not called.
        return !isTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so it does not bubble up to the parent either.
        return !isTouch || super.onTouchEvent(event);
    }
}
