/*
 * Stand-in for the ldrawer library's DrawerArrowDrawable, which no registry here serves: a
 * drawable drawn from a progress between 0 (three menu bars) and 1 (an arrow pointing back).
 */
package com.ikimuhendis.ldrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(size / 8f);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public abstract boolean isLayoutRtl();

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY(), half = size / 2f, bar = size / 3f, p = progress;
        canvas.save();
        if (isLayoutRtl()) {
            canvas.scale(-1, 1, cx, cy);
        }
        // Each bar moves in a straight line from its menu position to its place in the arrow.
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx - half, cy - bar + p * bar, cx + half - p * half, cy - bar - p * (half - bar), paint);
        canvas.drawLine(cx - half, cy + bar - p * bar, cx + half - p * half, cy + bar + p * (half - bar), paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
