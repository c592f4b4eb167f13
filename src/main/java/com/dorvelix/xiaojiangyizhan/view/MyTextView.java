/*
 * A TextView subclass that adds nothing. Its three constructors pass straight to TextView, so it
 * can be built in code, inflated from XML or given a style.
 */
package com.dorvelix.xiaojiangyizhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目通用 TextView
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
