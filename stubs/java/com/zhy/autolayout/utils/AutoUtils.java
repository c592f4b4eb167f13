// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils.AutoUtils), a replacement in stubs/: scales a view's sizes from the manifest's design size to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";
    private static int designWidth;
    private static int designHeight;

    /**
     * Takes the view's fixed width, height, margins, padding and (for a TextView) text size as
     * pixels of the design (meta-data design_width x design_height in the manifest) and turns them
     * into screen pixels: horizontal values and text by the width ratio, vertical values by the
     * height ratio.
     */
    public static void auto(View view) {
        readDesignSize(view.getContext());
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        float rw = metrics.widthPixels / (float) designWidth;
        float rh = metrics.heightPixels / (float) designHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) params.width = scale(params.width, rw);
            if (params.height > 0) params.height = scale(params.height, rh);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = scale(margins.leftMargin, rw);
                margins.rightMargin = scale(margins.rightMargin, rw);
                margins.topMargin = scale(margins.topMargin, rh);
                margins.bottomMargin = scale(margins.bottomMargin, rh);
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scale(view.getPaddingLeft(), rw), scale(view.getPaddingTop(), rh),
                scale(view.getPaddingRight(), rw), scale(view.getPaddingBottom(), rh));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * rw);
        }
    }

    private static int scale(int px, float ratio) {
        return Math.round(px * ratio);
    }

    /**
     * The design size is read on first use here; AutoLayout reads it in its config's init, which
     * must run beforehand.
     */
    private static void readDesignSize(Context context) {
        if (designWidth > 0 && designHeight > 0) return;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            designWidth = Integer.parseInt(String.valueOf(metaData.get(KEY_DESIGN_WIDTH)));
            designHeight = Integer.parseInt(String.valueOf(metaData.get(KEY_DESIGN_HEIGHT)));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
