/*
 * Span that draws its text range in fake-bold and puts a solid line UNDERLINE_THICKNESS pixels
 * below the baseline, as wide as the measured text.
 */
package com.brirolio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class BoldUnderlineSpan extends ReplacementSpan {

    private static final float UNDERLINE_THICKNESS = 3f;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the rounded width only; fm is left untouched, so the line height follows the
        // surrounding text.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = paint;
        p.setFakeBoldText(true);  // 设置字体加粗

        // 绘制加粗文本
        float textY = y;
        canvas.drawText(text, start, end, x, textY, p);

        // 绘制下划线
        float underlineY = y + UNDERLINE_THICKNESS;
        // The stroke style and width are set on a copy, so the paint used for the text keeps its
        // own style.
        Paint underlinePaint = new Paint(p);
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(UNDERLINE_THICKNESS);
        canvas.drawLine(x, underlineY, x + paint.measureText(text, start, end), underlineY, underlinePaint);
    }
}
