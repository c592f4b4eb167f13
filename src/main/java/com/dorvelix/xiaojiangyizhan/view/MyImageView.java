/*
 * An ImageView subclass that adds nothing. Its three constructors pass straight to ImageView, so
 * it can be built in code, inflated from XML or given a style.
 */
package com.dorvelix.xiaojiangyizhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 项目通用 ImageView
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
