/*
 * Keeps content above the soft keyboard in a full-screen activity. It watches every global layout
 * and shrinks the root content view to the visible height while the keyboard is up.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏界面弹出软键盘时，把内容高度缩到键盘上方
 */
public class SoftHideKeyBoardUtil {

    private View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * Call this after setContentView, because the first child of android.R.id.content is the view
     * being resized. The registered layout listener keeps the instance alive.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChildOfContent);
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout always runs. After that, only a
        // change triggers requestLayout, which keeps the layout pass this causes from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // 可见高度少了四分之一以上，视为键盘弹出
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                // Example: a root height of 1920 and a visible bottom of 1100 differ by 820, which
                // is over 480, so the content is made 1100 tall. A bottom of 1800 differs by only
                // 120 and restores MATCH_PARENT.
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
