/*
 * Draws a circular progress ring: a faint full circle as the track, and over it a round-capped
 * arc. The arc starts at the top and sweeps clockwise in proportion to progress / maxProgress.
 * setProgress stores the value and requests a redraw.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;

    private int progress = 0;
    private int maxProgress = 100;
    private int strokeWidth = 3;

    public CircularProgressView(Context context) {
        super(context);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0x1AFF7A47); // 10% opaque of 0xFFFF7A47
        backgroundPaint.setStrokeWidth(dpToPx(strokeWidth));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFFFF7A47);
        progressPaint.setStrokeWidth(dpToPx(strokeWidth));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Insets the ring by one stroke width so the stroke stays inside the view: a 100px square
        // at density 2 gives a 6px stroke and a radius of 44.
        int radius = (int) (Math.min(width, height) / 2 - dpToPx(strokeWidth));

        RectF rectF = new RectF(
                width / 2 - radius,
                height / 2 - radius,
                width / 2 + radius,
                height / 2 + radius
        );

        // Draw background circle
        canvas.drawArc(rectF, 0, 360, false, backgroundPaint);

        // Draw progress arc
        float sweepAngle = (float) progress / maxProgress * 360f;
        // Casting before the division keeps the fraction: progress 25 of 100 gives 90 degrees,
        // starting at -90, which is the top, and ending at the right.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);

    }

    public void setProgress(int progress) {
        // Only the upper bound is clamped, so a value above maxProgress draws a full circle.
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

}
