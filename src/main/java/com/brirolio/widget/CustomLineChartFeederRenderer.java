/*
 * Line chart renderer that first runs the library's own highlight drawing, then marks each
 * highlighted x on every data set. For each entry whose x exactly equals the highlight's x, it
 * draws a dashed vertical line from the bottom of the content area up to the entry, then a white
 * dot with a 6px ring. Every data set is mapped to pixels with the left-axis transformer.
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomLineChartFeederRenderer extends LineChartRenderer {
    public CustomLineChartFeederRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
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

        for (Highlight highlight : indices) {
            float x = highlight.getX();

            for (int i = 0; i < mChart.getLineData().getDataSetCount(); i++) {
                ILineDataSet dataSet = mChart.getLineData().getDataSetByIndex(i);

                for (int j = 0; j < dataSet.getEntryCount(); j++) {
                    // Exact float comparison: an entry whose x differs from the highlight's at all
                    // is skipped, and several entries that share the x are each marked.
                    if (dataSet.getEntryForIndex(j).getX() == x) {
                        float y = dataSet.getEntryForIndex(j).getY();
                        float yValue = (float) mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, y).y;
                        // Pixel x comes from (x, 0), since the horizontal position depends on x
                        // alone.
                        float xValue = (float) mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(x, 0f).x;

                        // 设置外圆边框的颜色
                        strokePaint.setColor(dataSet.getColor(i));
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setStrokeWidth(1.5f);

                        // 绘制竖直线
                        c.drawLine(xValue, mViewPortHandler.contentBottom(), xValue, yValue, linePaint);

                        // 绘制填充圆
                        c.drawCircle(xValue, yValue, 6f, fillPaint);

                        // 绘制外圆边框
                        c.drawCircle(xValue, yValue, 6f, strokePaint);
                    }
                }
            }
        }
    }
}
