/*
 * A Button subclass that adds nothing. Its three constructors pass straight to Button, so it can
 * be built in code, inflated from XML or given a style.
 */
package com.dorvelix.xiaojiangyizhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 项目通用 Button
 */
public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
