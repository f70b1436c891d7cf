/*
 * Line chart renderer that draws the library's highlight first, then for each highlight adds a
 * dashed vertical line from the bottom of the content area to the highlighted point, and a white
 * dot of radius 6px with a 1.5px ring in a fixed color.
 */
package com.brirolio.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomLineChartRenderer extends LineChartRenderer {
    public CustomLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);

        // 绘制竖直线
        Paint linePaint = mRenderPaint;
        linePaint.setColor(Color.parseColor("#383231"));
        linePaint.setStrokeWidth(0.5f);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10,5},0));

        // 绘制点的填充
        Paint fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        // 绘制外圆的边框
        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FF7A47")); // 设置外圆边框的颜色
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f);

        // Draws in the order line, fill, ring, so the white fill covers the top end of the line
        // and the ring sits over the fill.
        for (Highlight highlight : indices) {
            float x = highlight.getX();
            // Uses the highlight's own y, so the marker sits where the highlight points rather
            // than at a looked-up entry.
            float y = highlight.getY();

            // Both coordinates are mapped on the left axis scale.
            float yValue = (float) mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, y).y;
            float xValue = (float) mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, 0f).x;

            // 绘制竖直线
            c.drawLine(xValue, mViewPortHandler.contentBottom(), xValue, yValue, linePaint);

            // 绘制填充圆
            c.drawCircle(xValue, yValue, 6f, fillPaint);

            // 绘制外圆边框
            c.drawCircle(xValue, yValue, 6f, strokePaint);
        }
    }
}
