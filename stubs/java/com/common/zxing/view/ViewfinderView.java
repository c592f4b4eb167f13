// Scanner library's viewfinder (com.common.zxing.view.ViewfinderView): a plain stand-in in stubs/ that
// draws the scan frame, or the frozen result frame once one is set.
package com.common.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

    private final Paint paint = new Paint();
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;
    private boolean square;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setSquare(boolean square) {
        this.square = square;
        invalidate();
    }

    public void drawResultBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int frameWidth = getWidth() * 3 / 4;
        int frameHeight = square ? frameWidth : frameWidth / 2;
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, null);
        } else {
            canvas.drawRect(frame, paint);
        }
    }
}
